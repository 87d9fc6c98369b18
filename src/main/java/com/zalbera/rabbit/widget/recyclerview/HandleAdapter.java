/*
 * Base RecyclerView adapter that mixes subclass data rows with an optional header row and an
 * optional load-more footer row. View types are plain ints: 0 for data rows, which the abstract
 * subclass methods create and bind, 1 for the header inflated from headerLayoutRes, and 2 for the
 * footer, whose view comes from the LoadMoreView set by LoadMoreHelper. getItemCount adds the
 * extra rows to getDataItemCount, and data positions after the header are shifted by one between
 * adapter and subclass.
 */
package com.zalbera.rabbit.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class HandleAdapter<T extends HandleViewHolder> extends RecyclerView.Adapter {

    private OnItemClickListener itemClickListener;
    private LoadMoreView loadMoreView;

    private int headerLayoutRes;
    /**
     * -1 means no header; notifyDataItemChanged, getItemCount and getItemViewType all compare
     * against this adapter position.
     */
    private int headerPosition = -1;

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((HandleViewHolder)holder,position);
    }

    /**
     * Turns a data index into an adapter position that skips the header row: with the header at 3,
     * data index 2 notifies position 2 and data index 3 notifies position 4.
     */
    public void notifyDataItemChanged(int position) {
        if (headerPosition == -1 || position < headerPosition) {
            notifyItemChanged(position);
        } else {
            notifyItemChanged(position + 1);
        }
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /**
     * Type 2 reuses the single view held by loadMoreView, so that field must be set before a
     * footer row is created.
     */
    public HandleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        HandleViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new HandleViewHolder(createHeaderView(parent.getContext(), parent));
                break;
            case 2:
                holder = new HandleViewHolder(loadMoreView.getView());
                break;
            default:
                holder = createDataViewHolder(parent);
                break;
        }
        return holder;
    }

    /**
     * For data rows after a header at a positive position, the index is lowered by one: with the
     * header at 2, adapter position 5 binds data index 4. Header rows get no data binding; instead
     * the item click listener, when present, is called with position - 1.
     */
    public void bindItemViewHolder(HandleViewHolder holder, final int position) {
        int itemType = getItemViewType(position);
        if (itemType == 0) {
            if (headerPosition > 0 && position > headerPosition) {
                bindDataViewHolder((T) holder, position - 1);
            } else {
                bindDataViewHolder((T) holder, position);
            }
        } else if (itemType == 1) {
            if (itemClickListener != null){
                itemClickListener.onItemClick(holder.itemView,position - 1);
            }
        }
    }

    /**
     * A headerLayoutRes of zero or below yields a null view, which is what createItemViewHolder
     * then wraps.
     */
    private View createHeaderView(Context context, ViewGroup parent) {
        if (headerLayoutRes <= 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
    }

    @Override
    public int getItemCount() {
        // An empty data set shows no rows at all, not even the header or footer.
        int count = getDataItemCount();
        if (count == 0) {
            return 0;
        }

        // With a footer, the header is counted when headerPosition is 0 or more; without one, only
        // when it is above 0. For example, 10 items with a footer and a header at 4 give 12 rows.
        if (loadMoreView != null) {
            if (headerPosition < 0) {
                return count + 1;
            } else {
                return count + 2;
            }
        } else {
            if (headerPosition > 0) {
                return count + 1;
            } else {
                return count;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is never reported as the header. The footer is matched at getDataItemCount(),
        // which is right after the data rows when there is no header.
        if (position != 0 && position == headerPosition) {
            return 1;
        } else if (loadMoreView != null && position == getDataItemCount()) {
            return 2;
        }
        return 0;
    }

    public abstract int getDataItemCount();

    public abstract T createDataViewHolder(ViewGroup parent);

    public abstract void bindDataViewHolder(T holder, int position);



}
