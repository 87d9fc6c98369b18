/*
 * Binds the view found under R.id.btn_finish to a CommentFragmentClickListener that wraps the
 * fragment, so its clicks reach the fragment; reset leaves nothing to undo.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class CommentFragment$$ViewInjector implements ButterKnife.Injector<CommentFragment> {
    public void inject(ButterKnife.Finder finder, final CommentFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
        view.setOnClickListener(new CommentFragmentClickListener(target));
    }

    public void reset(CommentFragment target) {
    }
}
