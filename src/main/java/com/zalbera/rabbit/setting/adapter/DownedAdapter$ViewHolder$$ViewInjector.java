/*
 * Finds the name, progress and start-button views of a downloaded-map row by id, stores them in
 * DownedAdapter.ViewHolder, and nulls them on reset.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class DownedAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<DownedAdapter.ViewHolder> {
  /**
   * Each required lookup fails with the quoted field description if its id is absent from the row,
   * and a view of another type fails at its cast.
   */
  public void inject(ButterKnife.Finder finder, final DownedAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.down_city_name, "field 'downCityName'");
    target.downCityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_progress, "field 'downProgress'");
    target.downProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_bottom_start, "field 'down_bottom_start'");
    target.down_bottom_start = (Button) view;
  }

  public void reset(DownedAdapter.ViewHolder target) {
    target.downCityName = null;
    target.downProgress = null;
    target.down_bottom_start = null;
  }
}
