/*
 * Binds RegisterActivity's view fields to the views in its layout and attaches click listeners.
 * ButterKnife.inject in onCreate calls inject once, and onDestroy calls reset to drop the view
 * references. findRequiredView throws if an id is not in the layout, so every id here must exist
 * in act_register. Four views get their own debounced listener, and all four call the same
 * onClick.
 */
package com.zalbera.rabbit.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.EmailAutoCompleteTextView;
import com.zalbera.lib.widget.PassEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.widget.Anticlockwise;
import com.zalbera.rabbit.login.widget.PaperButton;

public class RegisterActivity$$ViewInjector implements ButterKnife.Injector<RegisterActivity> {
  /**
   * target is the activity whose fields are set; source is what the finder searches for views,
   * which here is the activity itself.
   */
  public void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    target.commonToolbar = (Toolbar) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.codeEdit = (EditText) finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    // One local is reused for each view that needs both a field and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onClick'");
    target.sendCodeBtn = (Anticlockwise) view;
    // Each clickable view gets a separate listener instance, but all of them route to
    // target.onClick, which branches on the view id.
    view.setOnClickListener(
      new SendCodeClickListener(target)
    );
    target.codeBg = (LinearLayout) finder.findRequiredView(source, R.id.code_bg, "field 'codeBg'");
    target.tvPhoneNumber = (EmailAutoCompleteTextView) finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.passwordEdit = (PassEditText) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.main = (FrameLayout) finder.findRequiredView(source, R.id.main, "field 'main'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = (PaperButton) view;
    view.setOnClickListener(
      new RegisterButtonClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onClick'");
    target.protocol = (TextView) view;
    view.setOnClickListener(
      new ProtocolClickListener(target)
    );
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'onClick'");
    target.bottomBtn = (TextView) view;
    view.setOnClickListener(
      new BottomButtonClickListener(target)
    );
    target.mainBottom = (LinearLayout) finder.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
  }

  /**
   * Nulls exactly the fields set in inject, so the activity keeps no view references once this has
   * run.
   */
  public void reset(RegisterActivity target) {
    target.commonToolbar = null;
    target.codeEdit = null;
    target.sendCodeBtn = null;
    target.codeBg = null;
    target.tvPhoneNumber = null;
    target.passwordEdit = null;
    target.main = null;
    target.registerBtn = null;
    target.protocol = null;
    target.bottomBtn = null;
    target.mainBottom = null;
  }
}
