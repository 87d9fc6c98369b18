/*
 * Binds the five views of a ChildHolder from a source view by resource id, and clears them again.
 * inject looks up each id with ButterKnife's Finder, which requires the view to exist and quotes
 * the given field text in its error. It then casts the view to the holder field's type. reset
 * nulls the same five fields.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class ChildCityAdapter$ChildHolder$$ViewInjector implements ButterKnife.Injector<ChildCityAdapter.ChildHolder> {
  public void inject(ButterKnife.Finder finder, final ChildCityAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_text, "field 'act_offline_chile_text'");
    target.act_offline_chile_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_size, "field 'act_offline_chile_size'");
    target.act_offline_chile_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_status, "field 'act_offline_childe_status'");
    target.act_offline_childe_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_chile_main, "field 'act_offline_chile_main'");
    // act_offline_chile_main is declared as a plain View, so it is stored without a cast.
    target.act_offline_chile_main = view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_image, "field 'act_offline_childe_image'");
    target.act_offline_childe_image = (ImageView) view;
  }

  public void reset(ChildCityAdapter.ChildHolder target) {
    target.act_offline_chile_text = null;
    target.act_offline_chile_size = null;
    target.act_offline_childe_status = null;
    target.act_offline_chile_main = null;
    target.act_offline_childe_image = null;
  }
}
