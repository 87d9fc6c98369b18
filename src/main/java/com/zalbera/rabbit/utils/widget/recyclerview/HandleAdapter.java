package com.zalbera.rabbit.utils.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView.Adapter的包装类
 * 可以使RecyclerView在指定的位置显示一个Handle View,如果加载更多的处理(注意：Handle View距离顶部一般有个padding,所以LoadMore的位置也有点变动)
 * <p/>
 * 含有4个和Handle View相关的方法：{@link #showHandle},{@link #hideHandle},{@link #getHandleIndex},{@link #isSHowHandle}
 * <p/>
 * <p/>
 * 这里提供了几个notifyXXX方法来封装，使用时务必注意,如果在重写notifyXXXChanged方法时,必须要调用父类的notifyAdapterChanged方法来使Handle和LoadMore相正确反应
 */
public abstract class HandleAdapter<T extends HandleViewHolder> extends RecyclerView.Adapter<HandleViewHolder> {

    private static final int VIEW_TYPE_HANDLE = 1;//标记Handle View item

    private static final int VIEW_TYPE_LOADMORE = 2;//标记LoadMore View item

    private static final int VIEW_TYPE_NOMAIL = 0;//标记主View item

    private LoadMoreViewWapper loadMoreViewWapper; //加载更多View

    /**
     * Adapter position of the handle row, one past the data item it follows; -1 means no handle.
     * Data items at or after this position appear one row lower in the RecyclerView.
     */
    private int HandleIndex = -1; //显示Handle View的位置，-1 为不显示Handle View

    private int handleLayoutResId; //handle viewRes

    private OnHandleChangedListener onHandleChangedListener; //Handle被渲染时触发


    /**
     * 使adapter改变(注意：所有notifyXXX方法必须调用notifyAdapterXXX相应方法，这样才能保证RecyclerView中有Handle的正确性)
     */
    public void notifyAdapterChanged() {
        notifyDataSetChanged();
    }

    /**
     * 使适配器在该position的地方改变(position是实际appterView)
     *
     * @param position 在adapterView中的位置
     */
    public void notifyAdapterChanged(int position) {
        // Data positions from HandleIndex on are shifted past the handle row. With the handle at
        // row 3, data item 3 is shown at adapter row 4; with no handle (-1) nothing shifts.
        if (isSHowHandle() && position >= HandleIndex) {
            notifyItemChanged(position + 1);
        } else {
            notifyItemChanged(position);
        }
    }

    /**
     * 使适配器在该范围内改变
     *
     * @param positionStart 在adapterView 开始位置
     * @param itemCount     改变的子项数量
     */
    public void notifyAdapterRangeChanged(int positionStart, int itemCount) {
        // A changed range that reaches the handle also covers the handle row, so one extra row is
        // reported.
        if (positionStart < HandleIndex && (positionStart + itemCount) >= HandleIndex) {
            notifyItemRangeChanged(positionStart, itemCount + 1);
        } else if (isSHowHandle() && positionStart >= HandleIndex) {
            notifyItemRangeChanged(positionStart + 1, itemCount);
        } else {
            notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    /**
     * 在position 处插入一个元素
     *
     * @param position
     */
    public void notifyAdapterInserted(int position) {
        if (isSHowHandle() && position >= HandleIndex) { //position 位于Handle下面，那么其位置会+1
            notifyItemInserted(position + 1);
        } else {//position 位于Handle上面，那么其位置不会变化，插入后HandleView要 +1
            notifyItemInserted(position);
            // An insert above the handle pushes the handle down one row.
            if (isSHowHandle()) HandleIndex += 1;
        }
    }

    /**
     * 交换两个元素，
     *
     * @param fromPosition
     * @param toPosition
     */
    public final void notifyAdapterMoved(int fromPosition, int toPosition) {
        // A move that crosses the handle shifts the handle by one row, because the item leaves or
        // joins the rows above it.
        if (isSHowHandle() && fromPosition >= HandleIndex && toPosition >= HandleIndex) {
            //如果两个位置同处于Handle View 的下面，那么直接交换
            notifyItemMoved(fromPosition + 1, toPosition + 1);
        } else if (fromPosition < HandleIndex && toPosition >= HandleIndex) {
            //由上往下移,交换后Handle view 需要-1
            notifyItemMoved(fromPosition, toPosition + 1);
            HandleIndex -= 1;
        } else if (fromPosition >= HandleIndex && toPosition < HandleIndex) {
            //由下往上移,交换后Handle view 需要+1
            notifyItemMoved(fromPosition + 1, toPosition);
            HandleIndex += 1;
        } else {
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * 在指定范围内插入元素
     *
     * @param positionStart
     * @param itemCount
     */
    public final void notifyAdapterRangeInserted(int positionStart, int itemCount) {
        if (isSHowHandle() && positionStart >= HandleIndex) {
            notifyItemRangeInserted(positionStart + 1, itemCount);
        } else {
            // Every inserted item lies above the handle, so the handle moves down by itemCount.
            if (isSHowHandle()) HandleIndex += itemCount;
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * 移除position 位置的元素
     *
     * @param position
     */
    public void notifyAdapterRemoved(int position) {
        // Removing the data item the handle follows also removes the handle row. Two rows go and
        // the handle is cleared.
        if (position == HandleIndex - 1) {//当前移除的为HandleView 则相应的数据也需要移除
            notifyItemRangeRemoved(position, 2);
            HandleIndex = -1;
        } else if (isSHowHandle() && position >= HandleIndex) {//当前移除的位于HandleView的下面
            notifyItemRangeRemoved(position + 1, 1);
        } else {//当前移除的位于HandleView的上面
            notifyItemRangeRemoved(position, 1);
            // A removal above the handle pulls the handle up one row.
            if (isSHowHandle()) HandleIndex -= 1;
        }
    }

    /**
     * 移除指定范围的元素
     *
     * @param positionStart
     * @param itemCount     itemCount个
     */
    public final void notifyAdapterRangeRemoved(int positionStart, int itemCount) {
        // A removed range that reaches the handle takes the handle with it: itemCount+1 rows go
        // and the handle is cleared.
        if (positionStart < HandleIndex && (positionStart + itemCount) >= HandleIndex) {
            notifyItemRangeRemoved(positionStart, itemCount + 1);
            HandleIndex = -1;
        } else if (isSHowHandle() && positionStart >= HandleIndex) {
            notifyItemRangeRemoved(positionStart + 1, itemCount);
        } else {
            notifyItemRangeRemoved(positionStart, itemCount);
            // A range wholly above the handle pulls the handle up by itemCount rows.
            if (isSHowHandle()) HandleIndex -= itemCount;
        }
    }


    public LoadMoreViewWapper getLoadMoreViewWapper() {
        return loadMoreViewWapper;
    }

    /**
     * 该方法适用于该adapter需要加载更多
     *
     * @param loadMoreViewWapper
     */
    public void setLoadMoreViewWapper(LoadMoreViewWapper loadMoreViewWapper) {
        this.loadMoreViewWapper = loadMoreViewWapper;
    }

    /**
     * 设置handle res id
     *
     * @param handleLayoutResId
     */
    public void setHandleLayoutResId(int handleLayoutResId) {
        this.handleLayoutResId = handleLayoutResId;
    }

    /**
     * 获取 HandleChanged监听器
     *
     * @return
     */
    public OnHandleChangedListener getOnHandleChangedListener() {
        return onHandleChangedListener;
    }

    /**
     * 设置HandleChanged监听器
     *
     * @param onHandleChangedListener
     */
    public void setOnHandleChangedListener(OnHandleChangedListener onHandleChangedListener) {
        this.onHandleChangedListener = onHandleChangedListener;
    }

    /**
     * 里面应该处理通用的View，具体的实现需要调用onCreateViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public HandleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HandleViewHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HANDLE:
                holder = new HandleViewHolder(createHandleView(parent.getContext(), parent));
                break;
            case VIEW_TYPE_LOADMORE:
                // The wrapper holds a single view, so only one load-more row can exist at a time.
                holder = new HandleViewHolder(loadMoreViewWapper.getLoadMoreView());
                break;
            default:
                holder = onCreateViewHolder(parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(HandleViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_NOMAIL) {
            // Rows after the handle map back to their data position minus one.
            if (HandleIndex > 0 && position > HandleIndex) {
                //如果有Handle View 存在，那么绑定数据时应该考虑Handle View的位置。
                onBindAdapterViewHolder((T) holder, position - 1);
            } else {
                onBindAdapterViewHolder((T) holder, position);
            }
        } else if (type == VIEW_TYPE_HANDLE && onHandleChangedListener != null) {
            // The listener gets the data position the handle follows, not the handle's own row.
            onHandleChangedListener.onHandleChanged(holder.itemView, position - 1);
        }

    }

    /**
     * 创建一个Handle View
     *
     * @param parent
     * @return 当handleLayoutResId<=0时返回null
     */
    private View createHandleView(Context context, ViewGroup parent) {
        // Callers must set a positive layout id before showing the handle.
        if (handleLayoutResId <= 0) {
            return null;
        }
        return LayoutInflater.from(context).inflate(handleLayoutResId, parent, false);
    }


    @Override
    public int getItemCount() {
        int count = getAdapterItemCount();
        // An empty data set shows no rows at all, not even the handle or load-more row.
        if (count == 0) {
            count = 0;
        } else if (loadMoreViewWapper != null) {
            if (HandleIndex < 0) {
                count += 1;//加载更多 根据是否有Handle 更新数量
            } else {
                count += 2;
            }
        } else if (HandleIndex > 0) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is never the handle, because showHandle always stores at least 1.
        if (position != 0 && position == HandleIndex) {
            return VIEW_TYPE_HANDLE;//显示Handle view
        } else if (loadMoreViewWapper != null && position == getItemCount() - 1) {
            return VIEW_TYPE_LOADMORE;//显示加载更多view
        } else {
            return VIEW_TYPE_NOMAIL;
        }
    }

    /**
     * The number of data items
     *
     * @return
     */
    public abstract int getAdapterItemCount();


    /**
     * make normal view wapper
     *
     * @param parent
     * @return
     */
    public abstract T onCreateViewHolder(ViewGroup parent);

    /**
     * bind normal data
     *
     * @param holder
     * @param position
     */
    public abstract void onBindAdapterViewHolder(T holder, int position);


    /**
     * 在列表position处显示Handle view
     *
     * @param position
     */
    public void showHandle(int position) {
        // Negative positions and a repeat of the current position do nothing.
        if (position >= 0 && HandleIndex != position + 1) {
            if (HandleIndex != -1) {
                // The old handle row is reported removed before the new one is inserted, so
                // observers see the move as two steps.
                notifyItemRemoved(HandleIndex);
            }
            // Stored one past the data item, so showHandle(2) puts the handle at row 3.
            HandleIndex = position + 1;
            notifyItemInserted(HandleIndex);
        }
    }

    /**
     * 隐藏Handle view
     */
    public void hideHandle() {
        if (HandleIndex != -1) {
            // This must run before the reset, because it needs the old row.
            notifyItemRemoved(HandleIndex);
        }
        HandleIndex = -1;
    }

    /**
     * 获取显示Handle的position，-1为无handle
     *
     * @return
     */
    public int getHandleIndex() {
        // Converts the row back to the data position that was passed to showHandle.
        return HandleIndex != -1 ? HandleIndex - 1 : -1;
    }

    /**
     * 是否有handle
     *
     * @return
     */
    public boolean isSHowHandle() {
        return HandleIndex != -1;
    }

    public interface OnHandleChangedListener {
        void onHandleChanged(View itemView, int position);
    }
}
