/*
 * Binds DownloadFragment's layout to its fields and click handlers. inject looks up each required
 * view by id inside source, assigns it to the matching field, and then attaches one listener
 * object to each clickable area. reset drops the field references again. inject must run after the
 * layout exists, because every lookup is required; reset is its teardown counterpart.
 */
package com.zalbera.rabbit.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView;
import com.zalbera.rabbit.setting.widget.SwitchView;

/**
 * @desc generate by ButterKnife
 */
public class DownloadFragment$$ViewInjector implements ButterKnife.Injector<DownloadFragment> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field or method when the id
   * is absent. A layout missing any of these ids therefore aborts injection at that point and
   * leaves the later fields unset.
   */
  public void inject(ButterKnife.Finder finder, final DownloadFragment target, Object source) {
    target.actOfflineDownList = (ActionSlideExpandableListView) finder.findRequiredView(source, R.id.act_offline_down_list, "field 'actOfflineDownList'");
    target.actOfflineDownedList = (ActionSlideExpandableListView) finder.findRequiredView(source, R.id.act_offline_downed_list, "field 'actOfflineDownedList'");
    target.actOfflineUpdateSwitch = (SwitchView) finder.findRequiredView(source, R.id.act_offline_update_switch, "field 'actOfflineUpdateSwitch'");
    target.actOfflineRefreshImage = (ImageView) finder.findRequiredView(source, R.id.act_offline_refresh_image, "field 'actOfflineRefreshImage'");
    target.actOfflineRefreshText = (TextView) finder.findRequiredView(source, R.id.act_offline_refresh_text, "field 'actOfflineRefreshText'");
    target.actOfflineDownImage = (ImageView) finder.findRequiredView(source, R.id.act_offline_down_image, "field 'actOfflineDownImage'");
    target.actOfflineDownText = (TextView) finder.findRequiredView(source, R.id.act_offline_down_text, "field 'actOfflineDownText'");
    target.actOfflinePauseImage = (ImageView) finder.findRequiredView(source, R.id.act_offline_pause_image, "field 'actOfflinePauseImage'");
    target.actOfflinePauseText = (TextView) finder.findRequiredView(source, R.id.act_offline_pause_text, "field 'actOfflinePauseText'");
    target.actOfflineDownTitle = (TextView) finder.findRequiredView(source, R.id.act_offline_down_title, "field 'actOfflineDownTitle'");
    target.actOfflineDownedTitle = (TextView) finder.findRequiredView(source, R.id.act_offline_downed_title, "field 'actOfflineDownedTitle'");
    target.actOffline2Down = (RelativeLayout) finder.findRequiredView(source, R.id.act_offline_2_down, "field 'actOffline2Down'");
    target.actOffline2Nodown = (TextView) finder.findRequiredView(source, R.id.act_offline_2_nodown, "field 'actOffline2Nodown'");
    // Each of the three clickable areas gets its own listener holding the target. Refresh maps to
    // DownloadButtonListener, download to DownloadViewListener and pause to DownloadTapListener,
    // so changing an id here reroutes that button.
    View view;
    view = finder.findRequiredView(source, R.id.act_offline_refresh_view, "method 'click'");
    view.setOnClickListener(
      new com.zalbera.rabbit.setting.DownloadButtonListener(target));
    view = finder.findRequiredView(source, R.id.act_offline_down_view, "method 'click'");
    view.setOnClickListener(
      new com.zalbera.rabbit.setting.DownloadViewListener(target));
    view = finder.findRequiredView(source, R.id.act_offline_pause_view, "method 'click'");
    view.setOnClickListener(
      new com.zalbera.rabbit.setting.DownloadTapListener(target));
  }

  /**
   * Nulls all thirteen injected fields so the fragment stops referencing the old views. The click
   * listeners stay on those views and are not detached here.
   */
  public void reset(DownloadFragment target) {
    target.actOfflineDownList = null;
    target.actOfflineDownedList = null;
    target.actOfflineUpdateSwitch = null;
    target.actOfflineRefreshImage = null;
    target.actOfflineRefreshText = null;
    target.actOfflineDownImage = null;
    target.actOfflineDownText = null;
    target.actOfflinePauseImage = null;
    target.actOfflinePauseText = null;
    target.actOfflineDownTitle = null;
    target.actOfflineDownedTitle = null;
    target.actOffline2Down = null;
    target.actOffline2Nodown = null;
  }
}
