/*
 * Binds TeamContactDialog's four contact fields (QQ, WeChat, QQ group, email) from the dialog
 * layout by id with ButterKnife, and clears them again in reset.
 */
package com.zalbera.rabbit.motorcade.widget;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class TeamContactDialog$$ViewInjector implements ButterKnife.Injector<TeamContactDialog> {
  public void inject(ButterKnife.Finder finder, TeamContactDialog target, Object source) {
    // findRequiredView fails with an error naming the field if the layout has no view with this
    // id, so all four ids must exist in the dialog layout.
    target.qqEt = (EditText) finder.findRequiredView(source, R.id.qqEt, "field 'qqEt'");
    target.weixinEt = (EditText) finder.findRequiredView(source, R.id.weixinEt, "field 'weixinEt'");
    target.qqgroupEt = (EditText) finder.findRequiredView(source, R.id.qqgroupEt, "field 'qqgroupEt'");
    target.emailEt = (EditText) finder.findRequiredView(source, R.id.emailEt, "field 'emailEt'");
  }

  /**
   * Nulling the fields lets the dialog drop its references to the layout's views.
   */
  public void reset(TeamContactDialog target) {
    target.qqEt = null;
    target.weixinEt = null;
    target.qqgroupEt = null;
    target.emailEt = null;
  }
}
