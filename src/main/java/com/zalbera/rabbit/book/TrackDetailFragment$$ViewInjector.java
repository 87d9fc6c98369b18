/*
 * Binds TrackDetailFragment's view fields to the views with matching ids in its inflated layout,
 * and sends clicks on seven views to the fragment's single onClick. ButterKnife.inject in
 * onCreateView runs inject against the inflated view. ButterKnife.reset in onDestroyView runs
 * reset, which nulls the same fields so the fragment keeps no references to destroyed views.
 */
package com.zalbera.rabbit.book;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.zalbera.lib.widget.slidinglayout.SlidingLayout;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.widget.AbstractProgress;
import com.zalbera.rabbit.widget.JerseysImagesView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.viewpager.IndexViewPager;

/**
 * ButterKnife.inject and ButterKnife.reset on a TrackDetailFragment both dispatch to this
 * injector.
 */
public class TrackDetailFragment$$ViewInjector implements ButterKnife.Injector<TrackDetailFragment> {
  /**
   * findRequiredView throws if an id is missing from the layout, and the quoted string names the
   * field or method in that error. A layout without any of these ids therefore fails here, not
   * later with a null field.
   */
  public void inject(final ButterKnife.Finder finder, final TrackDetailFragment target, Object source) {
    target.mapView = (MapView) finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    // One local view is reused for every view that needs a listener, because the listener goes on
    // the view as found and the field, if any, gets the cast copy.
    View view = finder.findRequiredView(source, R.id.iv_zoom_in, "field 'ivZoomIn' and method 'onClick'");
    target.ivZoomIn = (ImageView) view;
    // ButterKnife's debouncing listener drops further clicks until it re-arms on the next
    // main-thread post, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is the final parameter, so each listener keeps calling the fragment instance it
        // was injected into.
        target.onClick(v);
      }
    });
    target.ll_map_container = (LinearLayout) finder.findRequiredView(source, R.id.ll_map_container, "field 'll_map_container'");
    target.tvTrackName = (TextView) finder.findRequiredView(source, R.id.tv_trackName, "field 'tvTrackName'");
    target.tvUserName = (TextView) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserTime = (TextView) finder.findRequiredView(source, R.id.tv_userTime, "field 'tvUserTime'");
    target.v_jerseys = (JerseysImagesView) finder.findRequiredView(source, R.id.v_jerseys, "field 'v_jerseys'");
    target.totalDis = (TextView) finder.findRequiredView(source, R.id.total_dis, "field 'totalDis'");
    target.totalTime = (TextView) finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalCalorie = (TextView) finder.findRequiredView(source, R.id.total_calorie, "field 'totalCalorie'");
    target.dataContainer = (LinearLayout) finder.findRequiredView(source, R.id.data_container, "field 'dataContainer'");
    // photoContainer stays a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.fl_photo, "field 'photoContainer' and method 'onClick'");
    target.photoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sdvPhoto = (SimpleDraweeView) finder.findRequiredView(source, R.id.sdv_photo, "field 'sdvPhoto'");
    target.tvPhotoCount = (TextView) finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
    target.container = (LinearLayout) finder.findRequiredView(source, R.id.ll_container, "field 'container'");
    target.cmmIndicator = (FixedIndicatorView) finder.findRequiredView(source, R.id.cmm_indicator, "field 'cmmIndicator'");
    target.pager = (IndexViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.slLayout = (SlidingLayout) finder.findRequiredView(source, R.id.sl_layout, "field 'slLayout'");
    target.rlEmpty = (RelativeLayout) finder.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    // vEmpty gets the same onClick routing as the map buttons, but onClick's switch has no case
    // for its id.
    view = finder.findRequiredView(source, R.id.v_empty, "field 'vEmpty' and method 'onClick'");
    target.vEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbPhoto = (CheckBox) finder.findRequiredView(source, R.id.cb_photo, "field 'cbPhoto'");
    // The progress widget is both a field and a click target. A click makes onClick refresh the
    // upload progress.
    view = finder.findRequiredView(source, R.id.act_details_edit, "field 'actDetailsEdit' and method 'onClick'");
    target.actDetailsEdit = (AbstractProgress) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The zoom-out, decrease and increase buttons have no fields, only listeners, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_zoom_out, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_decrease, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_increase, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls each of the 22 fields that inject assigns. The click listeners stay attached to the
   * views themselves.
   */
  public void reset(TrackDetailFragment target) {
    target.mapView = null;
    target.ivZoomIn = null;
    target.ll_map_container = null;
    target.tvTrackName = null;
    target.tvUserName = null;
    target.tvUserTime = null;
    target.v_jerseys = null;
    target.totalDis = null;
    target.totalTime = null;
    target.totalCalorie = null;
    target.dataContainer = null;
    target.photoContainer = null;
    target.sdvPhoto = null;
    target.tvPhotoCount = null;
    target.container = null;
    target.cmmIndicator = null;
    target.pager = null;
    target.slLayout = null;
    target.rlEmpty = null;
    target.vEmpty = null;
    target.cbPhoto = null;
    target.actDetailsEdit = null;
  }
}
