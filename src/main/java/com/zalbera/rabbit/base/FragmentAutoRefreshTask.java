/*
 * Runnable that starts the list fragment's pull-to-refresh from code and marks the fragment as
 * loading.
 */
package com.zalbera.rabbit.base;

class FragmentAutoRefreshTask implements Runnable {
    final BaseListFragment fragment;

    FragmentAutoRefreshTask(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.recyclerView.mPtrFrameLayout.autoRefresh(true);
        fragment.loading = true;
    }
}
