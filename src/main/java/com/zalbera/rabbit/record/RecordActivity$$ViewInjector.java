/*
 * Binds tvTitle and attaches a RecordCloseClickListener to the tv_close view, which routes clicks
 * to the activity's close method. reset clears only tvTitle, since the listener is held by the
 * view and not by a field.
 */
package com.zalbera.rabbit.record;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class RecordActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.record.RecordActivity> {
    public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.record.RecordActivity target, Object source) {
        target.tvTitle = (android.widget.TextView) finder.findRequiredView(
                source, R.id.tv_title, "field 'tvTitle'");
        ((android.view.View) finder.findRequiredView(source, R.id.tv_close, "method 'close'"))
                .setOnClickListener(new RecordCloseClickListener(target));
    }

    public void reset(com.zalbera.rabbit.record.RecordActivity target) {
        target.tvTitle = null;
    }
}
