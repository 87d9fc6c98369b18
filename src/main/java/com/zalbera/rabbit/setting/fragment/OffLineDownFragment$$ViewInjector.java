/*
 * Binds the views of OffLineDownFragment's layout to its fields and hooks three of them to its
 * click method. inject looks up each view by id in source, casts it to the field's type and stores
 * it on target, and reset later sets each of those fields back to null. The refresh, download and
 * pause views share one handler, and target.click tells them apart by view id.
 */
package com.zalbera.rabbit.setting.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView;
import com.zalbera.rabbit.setting.widget.SwitchView;

/**
 * Writes the target's fields directly, so those fields must stay non-private and this class must
 * stay in the same package as the fragment.
 */
public class OffLineDownFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.setting.fragment.OffLineDownFragment> {
	public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.setting.fragment.OffLineDownFragment target, Object source) {
		View view;
		// findRequiredView fails when the id is not found in source, and the text names the field,
		// plus the bound method where there is one, for that error. A view of another type fails
		// at the cast.
		view = finder.findRequiredView(source, R.id.act_offline_down_list, "field 'actOfflineDownList'");
		target.actOfflineDownList = (ActionSlideExpandableListView) view;
		view = finder.findRequiredView(source, R.id.act_offline_downed_list, "field 'actOfflineDownedList'");
		target.actOfflineDownedList = (ActionSlideExpandableListView) view;
		view = finder.findRequiredView(source, R.id.act_offline_refresh_view, "field 'actOfflineRefreshView' and method 'click'");
		target.actOfflineRefreshView = (LinearLayout) view;
		// The debouncing listener drops rapid repeat clicks and then forwards the clicked view,
		// here the refresh view, to target.click.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		// Same binding as the refresh view; click then branches on act_offline_down_view.
		view = finder.findRequiredView(source, R.id.act_offline_down_view, "field 'actOfflineDownView' and method 'click'");
		target.actOfflineDownView = (LinearLayout) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		// click branches on act_offline_pause_view and pauses each row of downList when there is
		// any.
		view = finder.findRequiredView(source, R.id.act_offline_pause_view, "field 'actOfflinePauseView' and method 'click'");
		target.actOfflinePauseView = (LinearLayout) view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.click(v);
			}
		});
		view = finder.findRequiredView(source, R.id.act_offline_update_switch, "field 'actOfflineUpdateSwitch'");
		target.actOfflineUpdateSwitch = (SwitchView) view;
		view = finder.findRequiredView(source, R.id.act_offline_refresh_image, "field 'actOfflineRefreshImage'");
		target.actOfflineRefreshImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.act_offline_refresh_text, "field 'actOfflineRefreshText'");
		target.actOfflineRefreshText = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_down_image, "field 'actOfflineDownImage'");
		target.actOfflineDownImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.act_offline_down_text, "field 'actOfflineDownText'");
		target.actOfflineDownText = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_pause_image, "field 'actOfflinePauseImage'");
		target.actOfflinePauseImage = (ImageView) view;
		view = finder.findRequiredView(source, R.id.act_offline_pause_text, "field 'actOfflinePauseText'");
		target.actOfflinePauseText = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_down_title, "field 'actOfflineDownTitle'");
		target.actOfflineDownTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_downed_title, "field 'actOfflineDownedTitle'");
		target.actOfflineDownedTitle = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_2_down, "field 'actOffline2Down'");
		target.actOffline2Down = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.act_offline_2_nodown, "field 'actOffline2Nodown'");
		target.actOffline2Nodown = (TextView) view;
	}

	/**
	 * Nulls the same sixteen fields that inject set, so the old views are no longer held; the
	 * click listeners set on those views are not removed here.
	 */
	public void reset(com.zalbera.rabbit.setting.fragment.OffLineDownFragment target) {
		target.actOfflineDownList = null;
		target.actOfflineDownedList = null;
		target.actOfflineRefreshView = null;
		target.actOfflineDownView = null;
		target.actOfflinePauseView = null;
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
