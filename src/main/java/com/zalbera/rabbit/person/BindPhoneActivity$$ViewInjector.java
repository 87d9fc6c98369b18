/*
 * Binds the bind-phone screen's views into the activity's fields and detaches them again. inject
 * finds each required view by id in source, casts it to the field's type and assigns it, and gives
 * the send-code view a click listener that holds the target. reset nulls the same six fields so
 * the activity stops referencing the views.
 */
package com.zalbera.rabbit.person;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.EmailAutoCompleteTextView;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.widget.Anticlockwise;

public class BindPhoneActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.person.BindPhoneActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.person.BindPhoneActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.acv_send_code, "field 'acvSendCode' and method 'OnClick'");
    target.acvSendCode = (Anticlockwise) view;
    // The listener keeps a reference to target, and reset does not remove it, so only the fields
    // are cleared on reset.
    view.setOnClickListener(
      new BindPhoneClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.code_bg, "field 'codeBg'");
    target.codeBg = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.eactv_phone_number, "field 'eactvPhoneNumber'");
    target.eactvPhoneNumber = (EmailAutoCompleteTextView) view;
  }

  public void reset(com.zalbera.rabbit.person.BindPhoneActivity target) {
    target.tvTitle = null;
    target.commonToolbar = null;
    target.etCode = null;
    target.acvSendCode = null;
    target.codeBg = null;
    target.eactvPhoneNumber = null;
  }
}
