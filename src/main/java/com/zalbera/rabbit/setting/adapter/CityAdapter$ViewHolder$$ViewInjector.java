/*
 * Looks up the four views of a city row by id, stores them in the matching CityAdapter.ViewHolder
 * fields, and clears those fields again on reset.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class CityAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CityAdapter.ViewHolder> {
  /**
   * Each lookup is required, so a missing id in the inflated row fails with the quoted field
   * description in the message, and a view of another widget type fails at its cast.
   */
  public void inject(ButterKnife.Finder finder, final CityAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_text, "field 'act_off_line_chile_text'");
    target.act_off_line_chile_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_size, "field 'act_off_line_chile_size'");
    target.act_off_line_chile_size = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_status, "field 'act_offline_childe_status'");
    target.act_offline_childe_status = (TextView) view;
    view = finder.findRequiredView(source, R.id.act_offline_childe_image, "field 'act_offline_childe_image'");
    target.act_offline_childe_image = (ImageView) view;
  }

  /**
   * Nulls the same four fields that inject set, dropping the holder's view references.
   */
  public void reset(CityAdapter.ViewHolder target) {
    target.act_off_line_chile_text = null;
    target.act_off_line_chile_size = null;
    target.act_offline_childe_status = null;
    target.act_offline_childe_image = null;
  }
}
