package com.zalbera.rabbit.motorcade.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.rabbit.base.BaseListFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * One page of a ViewPagerFragment: a list whose adapter, loader, row clicks, decoration and page
 * number come from the owning fragment. A lazy page loads when it is first shown.
 */
public class PagerFragment extends BaseListFragment {

    public interface AdapterFactory {
        UltimateViewAdapter createAdapter(int page);
    }

    public interface PageCountProvider {
        int getPageCount(int page);
    }

    public interface DecorationProvider {
        RecyclerView.ItemDecoration getDecoration(int page);
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, int pageIndex);
    }

    private AdapterFactory adapterFactory;
    private PageLoader pageLoader;
    private ItemClickListener itemClickListener;
    private DecorationProvider decorationProvider;
    private PageCountProvider pageCountProvider;
    private UltimateViewAdapter pageAdapter;
    private boolean lazyLoad = true;
    private boolean loaded;

    public static PagerFragment newInstance(int index, String tag) {
        PagerFragment fragment = new PagerFragment();
        Bundle args = new Bundle();
        args.putInt("page_index", index);
        args.putString("page_tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!lazyLoad || getUserVisibleHint()) {
            loadFirst();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && recyclerView != null) {
            loadFirst();
        }
    }

    private void loadFirst() {
        if (!loaded) {
            loadData(getPage());
        }
    }

    public String getPageTag() {
        return getArguments().getString("page_tag");
    }

    public int getCurrentIndex() {
        return getArguments().getInt("page_index");
    }

    public void setAdapterFactory(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDecorationProvider(DecorationProvider decorationProvider) {
        this.decorationProvider = decorationProvider;
    }

    public void setPageCountProvider(PageCountProvider pageCountProvider) {
        this.pageCountProvider = pageCountProvider;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void initViews() {
        if (decorationProvider != null) {
            RecyclerView.ItemDecoration decoration = decorationProvider.getDecoration(getCurrentIndex());
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, getCurrentIndex());
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void loadData(int page) {
        loaded = true;
        if (pageLoader != null) {
            pageLoader.load(page, getCurrentIndex());
        }
    }

    /** A pull to refresh starts again from page 1. */
    @Override
    public void reloadData() {
        page = 1;
        loadData(1);
    }

    /** The adapter made once by the factory; the owner fills it. */
    @Override
    public UltimateViewAdapter createAdapter() {
        if (pageAdapter == null && adapterFactory != null) {
            pageAdapter = adapterFactory.createAdapter(getCurrentIndex());
        }
        return pageAdapter;
    }

    /** The page the loader has reached for this tab, when the owner keeps count. */
    @Override
    public int getPage() {
        return pageCountProvider != null ? pageCountProvider.getPageCount(getCurrentIndex()) : super.getPage();
    }
}
