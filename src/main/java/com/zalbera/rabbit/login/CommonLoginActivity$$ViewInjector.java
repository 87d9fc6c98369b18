/*
 * Binds CommonLoginActivity's views for ButterKnife. inject looks up each view by id in source,
 * stores four of them in the target's fields, and routes clicks on the login button and the
 * weixin, weibo, qq and bottom buttons to target.click. reset clears those four fields again.
 */
package com.zalbera.rabbit.login;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.lib.widget.PassEditText;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.login.widget.PaperButton;

public class CommonLoginActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.login.CommonLoginActivity> {
  /**
   * findRequiredView fails with the quoted description when an id cannot be found under source,
   * and each cast must match the view class actually placed at that id.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.login.CommonLoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_edit, "field 'emailEdit'");
    target.emailEdit = (android.widget.AutoCompleteTextView) view;
    view = finder.findRequiredView(source, R.id.password_edit, "field 'passwordEdit'");
    target.passwordEdit = (PassEditText) view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'click'");
    target.loginBtn = (PaperButton) view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap on the login button
    // does not reach click twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.topView = (android.widget.LinearLayout) view;
    // These four views are not kept in fields, and only their listeners refer to them. All of them
    // share target.click, which tells them apart by view id.
    finder.<View>findRequiredView(source, R.id.weixin, "method 'click'")
      .setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.click(v);
          }
        });
    finder.<View>findRequiredView(source, R.id.weibo, "method 'click'")
      .setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.click(v);
          }
        });
    finder.<View>findRequiredView(source, R.id.qq, "method 'click'")
      .setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.click(v);
          }
        });
    finder.<View>findRequiredView(source, R.id.bottom_btn, "method 'click'")
      .setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View v
          ) {
            target.click(v);
          }
        });
  }

  /**
   * Only the stored fields are cleared; the click listeners set in inject stay on the views.
   */
  public void reset(com.zalbera.rabbit.login.CommonLoginActivity target) {
    target.emailEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.topView = null;
  }
}
