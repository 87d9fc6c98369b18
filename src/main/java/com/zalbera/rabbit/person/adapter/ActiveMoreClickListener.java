/*
 * Toggles an expand/collapse row in the active-challenge list. Each tap flips the More item's
 * flag, updates the row's checkable upDown control to match, and reports the new flag to the
 * adapter's load-more listener.
 */
package com.zalbera.rabbit.person.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.model.More;

class ActiveMoreClickListener implements View.OnClickListener {
    final MyActiveAdapter adapter;
    final int position;
    final RecyclerView.ViewHolder holder;

    ActiveMoreClickListener(MyActiveAdapter adapter, int position, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item at the fixed position must be a More, or the cast fails. Example: isMore true
        // becomes false, the control is checked with the close text, and onLoadMore(false) fires.
        More more = (More) adapter.items.get(position);
        if(more.isMore){
            ((MyActiveAdapter.ViewHolder)holder).upDown.setChecked(true);
            ((MyActiveAdapter.ViewHolder)holder).upDown.setText(R.string.act_my_active_more_close);
            more.isMore = false;
        }else{
            ((MyActiveAdapter.ViewHolder)holder).upDown.setChecked(false);
            ((MyActiveAdapter.ViewHolder)holder).upDown.setText(R.string.act_my_active_more);
            more.isMore = true;
        }
        if(adapter.loadMoreListener != null)
            adapter.loadMoreListener.onLoadMore(more.isMore);
    }
}
