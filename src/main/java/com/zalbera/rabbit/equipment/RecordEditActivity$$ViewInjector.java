/*
 * Binds the distance edit box of RecordEditActivity and clears it again on reset.
 */
package com.zalbera.rabbit.equipment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.rabbit.R;

public class RecordEditActivity$$ViewInjector implements ButterKnife.Injector<RecordEditActivity> {
    public void inject(ButterKnife.Finder finder, final RecordEditActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if R.id.et_edit is missing from
        // the layout.
        view = finder.findRequiredView(source, R.id.et_edit, "field 'etEdit'");
        target.etEdit = (ClearEditText) view;
    }

    public void reset(RecordEditActivity target) {
        target.etEdit = null;
    }
}
