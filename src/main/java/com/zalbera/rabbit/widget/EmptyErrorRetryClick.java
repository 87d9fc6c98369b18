/*
 * Handles a click on the empty view's error link: it hides the empty view, then schedules a
 * delayed pull-to-refresh on the owning list.
 */
package com.zalbera.rabbit.widget;

import android.view.View;

class EmptyErrorRetryClick implements View.OnClickListener {

    final MyCustomUltimateRecyclerview owner;

    EmptyErrorRetryClick(MyCustomUltimateRecyclerview owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.hideEmptyView();
        owner.autoRefreshDelayed();
    }
}
