/*
 * Wraps a RecyclerView with a vertical linear layout and adds scroll-driven paging. enableLoadMore
 * adds the scroll listener and gives an already set adapter a footer; setAdapter gives the footer
 * when paging is already enabled, so the two calls work in either order. The scroll listener calls
 * onLoadMore once when the list reaches its last rows, then blocks repeats through isLoadMore
 * until the item count grows or the adapter reports a change. An observer on the adapter clears
 * that flag and hides the footer when there are fewer data items than the threshold.
 */
package com.zalbera.rabbit.utils.widget.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.lib.util.Logger;

/**
 * RecyclerView 包装类
 * 该类完好的封装了Recyclerview,提供了相应的API:{@link #setAdapter(HandleAdapter)},{@link #enableLoadMore(int)}等
 * <p/>
 * 使用时需要注意给RecyclerView设置了Handler时，一定要使用{RecyclerViewWapper#setAdapter(HandleAdapter)}来setAdapter不然将丢失LoadMore功能,固不要为mainView 设置Adapter,
 * 当然如果不需要LoadMore功能可以使用mainView.setAdapter();
 */
public class RecyclerViewWapper {
    private RecyclerView mainView;//主View

    private HandleAdapter adapter; //与RecyclerView 绑定的适配器

    private LinearLayoutManager layoutManager;

    private OnLoadMoreListener onLoadMoreListener; //加载更多监听器

    /**
     * Set when a page is requested from scrolling; cleared when the total count grows or the
     * adapter sends any notification, which lets the next scroll request again.
     */
    private boolean isLoadMore = false; //标记是否正在加载更多

    private boolean isEnableLoadMore = false; //标记是否可以加载更多

    /**
     * Largest total count the scroll listener has seen; it is never lowered, so only a count above
     * it counts as new rows.
     */
    private int previousTotal = 0; //记录之前的总item数

    /**
     * Compared with getAdapterItemCount, so the handle and footer rows are not counted; the
     * default is 8.
     */
    private int showLoadMoreNum = 8; //当RecyclerView Item小于该数量时，加载更多将不显示

    public RecyclerViewWapper(RecyclerView mainView) {
        this.mainView = mainView;
        mainView.setHasFixedSize(true);//固定大小
        // Vertical and not reversed; the scroll listener reads its counts and first visible
        // position from this layout manager.
        layoutManager = new LinearLayoutManager(mainView.getContext(), LinearLayoutManager.VERTICAL, false);
        mainView.setLayoutManager(layoutManager);
    }

    /**
     * 启动加载更多功能,如果使用此功能则调用
     *
     * @param showMoreNum 当Items 少于该数量时将不显示，最小为0(建议为默认数量的一半，比如PageSize=15时，可以设置为8)
     */
    public void enableLoadMore(int showMoreNum) {
        mainView.addOnScrollListener(onScrollListener);//添加滚动监听器
        if (adapter != null) {
            // Only runs when an adapter is already set; otherwise setAdapter creates the footer
            // later because isEnableLoadMore is true.
            adapter.setLoadMoreViewWapper(new LoadMoreViewWapper(mainView.getContext()));
            adapter.getLoadMoreViewWapper().setTextOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the hint text switches the footer back to the spinner and asks the
                    // listener for the next page again.
                    adapter.getLoadMoreViewWapper().showProgressBar();
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(RecyclerViewWapper.this.mainView);
                    }
                }
            });
        }
        isEnableLoadMore = true;
        // The new threshold is only checked the next time the adapter sends a notification.
        this.showLoadMoreNum = showMoreNum;
    }

    /**
     * 注意：如果使用loadMore功能请使用此方法来setAdapter
     *
     * @param adapter
     */
    public void setAdapter(HandleAdapter adapter) {
        // The adapter is attached before the footer is created; getItemCount reads the footer
        // field on each call, so the footer row is counted from then on.
        mainView.setAdapter(adapter);
        this.adapter = adapter;
        if (adapter != null) {
            if (isEnableLoadMore) { //当调用该方法添加adapter时检查是否启动了加载更多功能
                adapter.setLoadMoreViewWapper(new LoadMoreViewWapper(mainView.getContext()));
                adapter.getLoadMoreViewWapper().setTextOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecyclerViewWapper.this.adapter.getLoadMoreViewWapper().showProgressBar();
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore(mainView);
                        }
                    }
                });
            }
            // Registered even when paging is off; update() does nothing until isEnableLoadMore is
            // true.
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    update();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    super.onItemRangeChanged(positionStart, itemCount);
                    update();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    super.onItemRangeInserted(positionStart, itemCount);
                    update();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    super.onItemRangeRemoved(positionStart, itemCount);
                    update();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                    update();
                }

                /**
                 * 当adapter 数量发生变化是调用
                 */
                private void update() {
                    // Any adapter notification ends the current load, so a listener that appends
                    // nothing still gets another request on a later scroll. With a threshold of 8,
                    // five data items hide the footer and eight show it; the footer row is still
                    // counted, only its view is hidden.
                    if (isEnableLoadMore) {
                        isLoadMore = false;
                        //当adapter的数量小于showLoadMoreNum时，加载更多不显示
                        if (adapter.getAdapterItemCount() < showLoadMoreNum) {
                            adapter.getLoadMoreViewWapper().hide();
                        } else {
                            adapter.getLoadMoreViewWapper().show();
                        }
                    }
                }
            });
        }

    }

    /**
     * 设置加载更多的监听器
     *
     * @param onLoadMoreListener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //根据totalItemCount，visibleItemCount和firstVisibleItem 计算
            //只有当totalItemCount > previousTotal 说明数据集已经改变，便会将isLoading设置为false
            int totalItemCount = layoutManager.getItemCount();//总数量
            // A larger total means the requested rows arrived, so a new request is allowed.
            if (totalItemCount > previousTotal) {
                isLoadMore = false;
                previousTotal = totalItemCount;
            }
            if (!isLoadMore) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();//第一个显示的item
                int visibleItemCount = layoutManager.getChildCount(); //显示item数量
                //如果剩下的children数目(totalItemCount - visibleItemCount)<= 第一个可见item值(firstVisibleItem)时，回弹加载数据，即滑到底部
                //这里要注意Handle 的问题
                if (totalItemCount - visibleItemCount <= firstVisibleItem && dy > 0) {
                    Logger.error("totalCount = " + totalItemCount + " ; visibleItemCount = " + visibleItemCount + " ; firstVisibleItem = " + firstVisibleItem);
                    // Set before the callback, so further scroll events send no new request until
                    // the flag is cleared.
                    isLoadMore = true;
                    //加载回调
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore(recyclerView);
                    }

                }
            }
        }
    };

    /**
     * 加载更多接口
     */
    public interface OnLoadMoreListener {
        /**
         * list滑到底部时回调
         */
        void onLoadMore(RecyclerView view);
    }
}
