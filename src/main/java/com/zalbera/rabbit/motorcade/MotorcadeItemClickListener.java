package com.zalbera.rabbit.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbera.rabbit.R;
import com.marshalchen.ultimaterecyclerview.ItemTouchListenerAdapter;

/**
 * Click hooks for the team list. A click looks up the item's bottom_txt view but takes no action
 * with it, and long clicks are ignored.
 */
class MotorcadeItemClickListener implements ItemTouchListenerAdapter.RecyclerViewOnItemClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeItemClickListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        // The cast assumes that bottom_txt, when it is present, is a TextView.
        final TextView bottom = (TextView) clickedView.findViewById(R.id.bottom_txt);
        if (bottom != null) {

        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {

    }
}
