/*
 * Styles chart tabs during indicator transitions. The tab_value text view is the one whose text
 * the base class animates, and each tab's v_back view gets a background and top margin for the
 * fully unselected and fully selected states.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbera.lib.util.DisplayUtils;
import com.zalbera.rabbit.R;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

class TrackDetailTabTextListener extends OnTransitionTextListener {
    final TrackDetailFragment fragment;

    TrackDetailTabTextListener(TrackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getTextView(View tabItemView, int position) {
        // The cast assumes tab_value is a TextView in every tab layout.
        return getTabValueView(tabItemView, position);
    }

    public TextView getTabValueView(View tabItemView, int position) {
        return (TextView) tabItemView.findViewById(R.id.tab_value);
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        super.onTransition(view, position, selectPercent);
        View vBackView = view.findViewById(R.id.v_back);
        if (vBackView != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) vBackView.getLayoutParams();
            // Only the end states change the back view: 0 gives the plain color with a 5dp top
            // margin, and 1 gives the tab drawable with no margin. Values in between keep the last
            // look, and requestLayout applies the margins edited in place.
            if (selectPercent == 0) {
                vBackView.setBackgroundResource(R.color.act_details_chart_tab_back);
                params.setMargins(0, DisplayUtils.dp2px(fragment.getActivity(), 5.0F),
                        0, 0);
                vBackView.requestLayout();
            } else if (selectPercent == 1) {
                vBackView.setBackgroundResource(R.drawable.frg_track_detail_chart_tab_bg);
                params.setMargins(0, 0, 0, 0);
                vBackView.requestLayout();
            }
        }
    }
}
