/*
 * A tap on the load-more footer requests the current page again and swaps the footer text for its
 * progress bar.
 */
package com.zalbera.rabbit.motorcade;

import android.view.View;

class MotorcadeRefreshClickListener implements View.OnClickListener {
    final MyMotorcadeActivity activity;

    MotorcadeRefreshClickListener(MyMotorcadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadPage(activity.pageNo);
        activity.loadMoreProgressBar.setVisibility(View.VISIBLE);
        activity.loadMoreText.setVisibility(View.INVISIBLE);
    }
}
