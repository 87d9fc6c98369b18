/*
 * Binds the seven views of a DownAdapter row to the matching DownAdapter.ViewHolder fields by
 * resource id, and reset sets those same fields back to null.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class DownAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<DownAdapter.ViewHolder> {
  /**
   * Each lookup goes through findRequiredView, so a row layout missing any of these ids fails here
   * instead of leaving a null field. The quoted text names the field in that failure message. Each
   * cast assumes the view with that id has the declared widget type.
   */
  public void inject(ButterKnife.Finder finder, final DownAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.down_city_name, "field 'downCityName'");
    target.downCityName = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_size, "field 'downSize'");
    target.downSize = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_progress, "field 'downProgress'");
    target.downProgress = (TextView) view;
    view = finder.findRequiredView(source, R.id.down_progressBar, "field 'downProgressBar'");
    target.downProgressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.down_bottom_start, "field 'downBottomStart'");
    target.downBottomStart = (Button) view;
    view = finder.findRequiredView(source, R.id.down_bottom_delete, "field 'downBottomDelete'");
    target.downBottomDelete = (Button) view;
    view = finder.findRequiredView(source, R.id.expandable, "field 'expandable'");
    target.expandable = (LinearLayout) view;
  }

  /**
   * Must clear exactly the fields inject sets; a field left out here would keep its view after
   * reset.
   */
  public void reset(DownAdapter.ViewHolder target) {
    target.downCityName = null;
    target.downSize = null;
    target.downProgress = null;
    target.downProgressBar = null;
    target.downBottomStart = null;
    target.downBottomDelete = null;
    target.expandable = null;
  }
}
