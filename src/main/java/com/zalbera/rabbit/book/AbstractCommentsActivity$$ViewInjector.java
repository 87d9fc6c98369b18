/*
 * Binds the comments screen's views and its send button to an AbstractCommentsActivity. inject
 * looks up each view in the source by id and stores it in the target's field, and reset nulls the
 * same four fields so the activity drops its view references.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.view.LoadingToolbar;
import com.zalbera.rabbit.utils.widget.LoadingButton;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class AbstractCommentsActivity$$ViewInjector implements ButterKnife.Injector<AbstractCommentsActivity> {
    /**
     * Each findRequiredView fails when the id is missing from the source, and its message names
     * the field. The btn_finish view serves both as a field and as the click source.
     */
    public void inject(ButterKnife.Finder finder, final AbstractCommentsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ultimate_recycler_view, "field 'recyclerView'");
        target.recyclerView = (UltimateRecyclerView) view;
        view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
        target.etComment = (EditText) view;
        view = finder.findRequiredView(source, R.id.loading_toolbar, "field 'loadingToolbar'");
        target.loadingToolbar = (LoadingToolbar) view;
        view = finder.findRequiredView(source, R.id.btn_finish, "field 'loadingButton' and method 'click'");
        target.loadingButton = (LoadingButton) view;
        // The debouncing listener forwards taps to target.click and filters out repeated taps in
        // quick succession.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
    }

    public void reset(AbstractCommentsActivity target) {
        target.recyclerView = null;
        target.etComment = null;
        target.loadingToolbar = null;
        target.loadingButton = null;
    }
}
