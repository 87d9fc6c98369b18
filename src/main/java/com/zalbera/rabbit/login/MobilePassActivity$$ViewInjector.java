/*
 * Binds the mobile reset screen's views. The code input, the code background layout and the
 * password input are plain lookups. The send-code and complete buttons each get their own listener
 * wrapping the activity, and reset clears all five fields.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MobilePassActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.MobilePassActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.MobilePassActivity target, Object source) {
    target.codeEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    View view;
    view = finder.findRequiredView(source, R.id.send_code_btn, "field 'sendCodeBtn' and method 'onClick'");
    target.sendCodeBtn = (com.zalbera.rabbit.login.widget.Anticlockwise) view;
    // MobilePassActivity.onCreate calls setOnClickListener(this) on this button after injection,
    // so this listener is replaced and clicks reach the activity's onClick directly.
    view.setOnClickListener(
      new com.zalbera.rabbit.login.MobilePassClickListener(target)
    );
    target.codeBg = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.code_bg, "field 'codeBg'");
    target.passwordEdit = (com.zalbera.lib.widget.PassEditText) finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    view = finder.findRequiredView(source, R.id.complete_btn, "field 'completeBtn' and method 'onClick'");
    target.completeBtn = (com.zalbera.rabbit.login.widget.PaperButton) view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.MobilePassCompleteClickListener(target)
    );
  }

  public void reset(com.zalbera.rabbit.login.MobilePassActivity target) {
    target.codeEdit = null;
    target.sendCodeBtn = null;
    target.codeBg = null;
    target.passwordEdit = null;
    target.completeBtn = null;
  }
}
