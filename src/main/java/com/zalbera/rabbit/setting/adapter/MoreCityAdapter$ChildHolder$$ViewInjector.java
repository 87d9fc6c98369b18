/*
 * Binds the name, size, status and main views of a MoreCityAdapter child row to ChildHolder fields
 * by resource id, and reset sets them back to null.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class MoreCityAdapter$ChildHolder$$ViewInjector implements ButterKnife.Injector<MoreCityAdapter.ChildHolder> {
  /**
   * The child layout must contain all four ids, because each lookup fails outright when one is
   * missing rather than leaving its field null.
   */
  public void inject(ButterKnife.Finder finder, final MoreCityAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_text, "field 'act_offline_chile_text'");
    target.act_offline_chile_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_size, "field 'act_offline_chile_size'");
    target.act_offline_chile_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_status, "field 'act_offline_childe_status'");
    target.act_offline_childe_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_chile_main, "field 'act_offline_chile_main'");
    // The cast is to plain View, so any widget carrying this id is accepted.
    target.act_offline_chile_main = (View) view;
  }

  /**
   * Clears the same four fields inject sets.
   */
  public void reset(MoreCityAdapter.ChildHolder target) {
    target.act_offline_chile_text = null;
    target.act_offline_chile_size = null;
    target.act_offline_childe_status = null;
    target.act_offline_chile_main = null;
  }
}
