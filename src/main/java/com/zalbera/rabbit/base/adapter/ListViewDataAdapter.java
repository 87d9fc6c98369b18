/*
 * List adapter that keeps its items in a list it exposes for direct editing. It can redraw one
 * changed row in place without refreshing the whole list.
 */
package com.zalbera.rabbit.base.adapter;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

public class ListViewDataAdapter<ItemDataType> extends HolderBaseAdapter<ItemDataType> {
    protected ArrayList<ItemDataType> mItemDataList = new ArrayList<ItemDataType>();

    private ListView mListView;


    public ListViewDataAdapter() {
    }

    public ListViewDataAdapter(final ViewHolderCreator<ItemDataType> viewHolderCreator) {
        super(viewHolderCreator);
    }

    public ArrayList<ItemDataType> getDataList() {
        return mItemDataList;
    }

    @Override
    public int getCount() {
        return mItemDataList.size();
    }

    @Override
    public ItemDataType getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        return mItemDataList.size() > position && position >= 0 ? mItemDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateSingleRow( int position, ItemDataType element) {

        /*
         * 注意：这里假设ListView的position与adapter的position一致，
		 * 若ListView带有头部，两者位置会不统一。
		 */
        getDataList().set(position, element);

        // The row is rebound only when it is on screen. Its child index is position minus the
        // first visible position, so first visible 5 and position 7 give child 2. Rows off screen
        // pick up the new element the next time they are drawn.
        if (mListView != null) {
            int start = mListView.getFirstVisiblePosition();
            int last = mListView.getLastVisiblePosition();
            int i = start;
            for (; i <= last; i++) {
                if (i == position) {
                    //只在该行可见时，取出对应的View并重新调用getView刷新
                    View view = mListView.getChildAt(i - start);
                    getView(position, view, mListView);
                    break;
                }
            }
        }
    }

    public void setListView(ListView listView) {
        this.mListView = listView;
    }
}
