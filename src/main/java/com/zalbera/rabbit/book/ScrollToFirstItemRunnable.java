/*
 * When run, scrolls the comment list to position 1, not 0. It does nothing if the fragment's
 * recyclerView is null.
 */
package com.zalbera.rabbit.book;

class ScrollToFirstItemRunnable implements Runnable {
    final CommentFragment fragment;

    ScrollToFirstItemRunnable(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.getLayoutManager().scrollToPosition(1);
        }
    }
}
