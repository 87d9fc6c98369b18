/*
 * Binds the views of TrackDetailsActivity's layout to its fields, wires four of them to its shared
 * onClick handler, and later clears those fields again. inject looks up each id in turn through
 * the ButterKnife finder against the given source, casts the found view to the field's declared
 * type and stores it on the target. reset nulls the same eleven fields so the activity no longer
 * holds references to its views.
 */
package com.zalbera.rabbit.book;

import android.view.View;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;

public class TrackDetailsActivity$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.book.TrackDetailsActivity> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted text names the
   * field (and method) in that failure message; each cast assumes the layout declares a view of
   * the matching class.
   */
  public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.book.TrackDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.iv_headimage, "field 'ivHeadimage'");
    target.ivHeadimage = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_trackName, "field 'tvTrackName'");
    target.tvTrackName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.act_details_edit, "field 'actDetailsEdit'");
    target.actDetailsEdit = (com.zalbera.rabbit.book.AbstractProgress) view;
    view = finder.findRequiredView(source, R.id.act_destail_top, "field 'actDestailTop' and method 'onClick'");
    target.actDestailTop = (android.widget.RelativeLayout) view;
    // The debouncing listener forwards the click to target.onClick, which switches on the view id,
    // so all four click-bound views share one handler.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (com.baidu.mapapi.map.MapView) view;
    view = finder.findRequiredView(source, R.id.iv_zoom, "field 'ivZoom' and method 'onClick'");
    target.ivZoom = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_decrease, "field 'ivDecrease' and method 'onClick'");
    target.ivDecrease = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_increase, "field 'ivIncrease' and method 'onClick'");
    target.ivIncrease = (android.widget.ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Reached through ButterKnife.reset from the activity's onDestroy; only the field references are
   * cleared, and the click listeners set on the views stay attached.
   */
  public void reset(com.zalbera.rabbit.book.TrackDetailsActivity target) {
    target.commonToolbar = null;
    target.ivHeadimage = null;
    target.tvTrackName = null;
    target.tvUserName = null;
    target.actDetailsEdit = null;
    target.actDestailTop = null;
    target.mapView = null;
    target.ivZoom = null;
    target.rlContainer = null;
    target.ivDecrease = null;
    target.ivIncrease = null;
  }
}
