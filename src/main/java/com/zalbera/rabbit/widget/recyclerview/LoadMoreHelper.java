/*
 * Sets up a RecyclerView with a vertical LinearLayoutManager and holds the shared state for paged
 * loading. That state is the adapter, the load-more listener, the loading and enabled flags, the
 * page size and the last seen item count. LoadMoreScrollListener, DataChangeObserver and the two
 * click listeners read or write these package-private fields. enableLoadMore and setAdapter work
 * in either order: whichever runs when both an adapter and enabled are present attaches a fresh
 * footer view with its retry listener.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadMoreHelper {

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    HandleAdapter adapter;

    boolean loading = false;
    boolean enabled = false;
    /**
     * Total item count the scroll listener saw when it last cleared loading; a larger count means
     * new items arrived.
     */
    int lastItemCount = 0;
    int pageSize = 8;
    public interface OnLoadMoreListener{
        void onLoadMore(RecyclerView recyclerView);
    }

    OnLoadMoreListener loadMoreListener;

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    public LoadMoreHelper(RecyclerView recyclerView){
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(recyclerView.getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * With an adapter already set, the footer is attached here; otherwise setAdapter attaches it
     * later. Any earlier footer on the adapter is replaced by a new one.
     */
    public void enableLoadMore(int pageSize){
        recyclerView.addOnScrollListener(scrollListener);
        if (adapter != null){
            adapter.setLoadMoreView(new LoadMoreView(recyclerView.getContext()));
            adapter.getLoadMoreView().setRetryClickListener(new FooterClickListener(this));
        }
        enabled = true;
        this.pageSize = pageSize;
    }

    /**
     * The observer registered here resets loading and the footer visibility on every data change.
     * A null adapter is still passed to the RecyclerView but gets no footer or observer.
     */
    public void setAdapter(HandleAdapter adapter){
        recyclerView.setAdapter(adapter);
        this.adapter = adapter;

        if(adapter != null){
            if (enabled){
                adapter.setLoadMoreView(new LoadMoreView(recyclerView.getContext()));
                adapter.getLoadMoreView().setRetryClickListener(new RetryClickListener(this));
            }
            adapter.registerAdapterDataObserver(new DataChangeObserver(this,adapter));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }
}
