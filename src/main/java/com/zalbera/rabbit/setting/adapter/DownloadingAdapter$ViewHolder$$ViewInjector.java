/*
 * Binds the six views of a downloading row, including the progress bar, the start button and the
 * RelativeLayout with id item, into DownloadingAdapter.ViewHolder by id, and nulls them on reset.
 */
package com.zalbera.rabbit.setting.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class DownloadingAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<DownloadingAdapter.ViewHolder> {
  /**
   * Every lookup is required, so each id must exist in the inflated row; a missing one fails with
   * the quoted field description, and a view of another type fails at its cast.
   */
  public void inject(ButterKnife.Finder finder, final DownloadingAdapter.ViewHolder target, Object source) {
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
    view = finder.findRequiredView(source, R.id.item, "field 'rlItem'");
    target.rlItem = (RelativeLayout) view;
  }

  /**
   * Clears the same six fields that inject set.
   */
  public void reset(DownloadingAdapter.ViewHolder target) {
    target.downCityName = null;
    target.downSize = null;
    target.downProgress = null;
    target.downProgressBar = null;
    target.downBottomStart = null;
    target.rlItem = null;
  }
}
