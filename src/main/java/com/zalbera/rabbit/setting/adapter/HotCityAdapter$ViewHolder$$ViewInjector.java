/*
 * Binds the name, size, status and image views of a HotCityAdapter row to its ViewHolder fields by
 * resource id, and reset sets them back to null.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class HotCityAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<HotCityAdapter.ViewHolder> {
  /**
   * Several field names are spelled differently from the ids they are bound to, so the quoted
   * label, not the id, names the field in a missing-view error. Each lookup fails outright if the
   * row layout lacks that id.
   */
  public void inject(ButterKnife.Finder finder, final HotCityAdapter.ViewHolder target, Object source) {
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
   * Clears the same four fields inject sets, so both lists must change together.
   */
  public void reset(HotCityAdapter.ViewHolder target) {
    target.act_off_line_chile_text = null;
    target.act_off_line_chile_size = null;
    target.act_offline_childe_status = null;
    target.act_offline_childe_image = null;
  }
}
