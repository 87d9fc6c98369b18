/*
 * Retry click handler for the fragment's footer. It reloads the page the fragment is on and
 * replaces the footer text with the progress spinner.
 */
package com.zalbera.rabbit.base;

import android.view.View;

class ListFragmentRetryListener implements View.OnClickListener {
    final BaseListFragment fragment;

    ListFragmentRetryListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(fragment.getPage());
        fragment.loadMoreProgress.setVisibility(View.VISIBLE);
        fragment.loadMoreText.setVisibility(View.INVISIBLE);
    }
}
