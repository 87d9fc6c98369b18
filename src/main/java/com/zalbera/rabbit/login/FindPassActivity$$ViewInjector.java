/*
 * Binds the password-recovery screen's views to the activity's fields. The email input and the
 * bottom button are looked up as required views in source. The button gets a FindPassClickListener
 * that wraps the activity, and reset clears both fields so the activity stops holding the views.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class FindPassActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.FindPassActivity> {
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.FindPassActivity target, Object source) {
    target.emailEdit = (com.zalbera.lib.widget.ClearEditText) finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'");
    View view;
    view = finder.findRequiredView(source, R.id.bottom_btn, "field 'bottomBtn' and method 'click'");
    target.bottomBtn = (com.zalbera.rabbit.login.widget.PaperButton) view;
    view.setOnClickListener(
      new com.zalbera.rabbit.login.FindPassClickListener(target)
    );
  }

  public void reset(com.zalbera.rabbit.login.FindPassActivity target) {
    target.emailEdit = null;
    target.bottomBtn = null;
  }
}
