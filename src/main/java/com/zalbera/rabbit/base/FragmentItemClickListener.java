/*
 * Forwards recycler view item taps to the list fragment's onItemClick, leaving out taps on the
 * load-more footer.
 */
package com.zalbera.rabbit.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;

class FragmentItemClickListener implements ItemTouchListenerAdapter.RecyclerViewOnItemClickListener {
    final BaseListFragment fragment;

    FragmentItemClickListener(BaseListFragment fragment){
        this.fragment = fragment;
    }

    public void onItemClick(RecyclerView parent, View view, int position) {
        //加载更多item的监听
        TextView tv = (TextView) view.findViewById(R.id.bottom_txt);
        // A row containing a bottom_txt view counts as the footer and is ignored, while any other
        // row reaches the fragment. Long presses do nothing.
        if (tv == null) {
            fragment.onItemClick(parent, view, position);
        }
    }

    public void onItemLongClick(RecyclerView parent, View view, int position) {

    }
}
