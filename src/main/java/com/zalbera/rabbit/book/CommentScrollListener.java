/*
 * Dismisses the comment input whenever the comment list changes scroll state. If the input has
 * focus, the keyboard is hidden and the focus is cleared, so later scroll changes skip this until
 * the input is focused again.
 */
package com.zalbera.rabbit.book;

import android.support.v7.widget.RecyclerView;

import com.zalbera.rabbit.util.UiHelper;

class CommentScrollListener extends RecyclerView.OnScrollListener {
    final CommentFragment fragment;

    CommentScrollListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (fragment.commentInput != null && fragment.commentInput.hasFocus()) {
            UiHelper.hideKeyboard(fragment.commentInput);
            fragment.commentInput.clearFocus();
        }
    }
}
