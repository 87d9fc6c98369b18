/*
 * Click listener on the list fragment's load-more footer. It requests the current page again and
 * shows the spinner in place of the footer message.
 */
package com.zalbera.rabbit.base;

import android.view.View;

class FragmentReloadListener implements View.OnClickListener {

    final BaseListFragment fragment;

    FragmentReloadListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(fragment.getPage());
        fragment.loadMoreProgress.setVisibility(View.VISIBLE);
        fragment.loadMoreText.setVisibility(View.INVISIBLE);
    }
}
