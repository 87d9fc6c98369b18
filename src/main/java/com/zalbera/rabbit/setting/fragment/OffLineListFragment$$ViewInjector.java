/*
 * Binds the views of OffLineListFragment's layout to its fields and wires their listeners, then
 * clears those fields again. inject looks up each view by id through the finder, which fails for
 * any id missing from the layout. It casts each view to its field's type and, for three of them,
 * installs a listener that forwards the event to a fragment method. reset nulls every field inject
 * assigned, so the fragment holds no view references once its layout is gone.
 */
package com.zalbera.rabbit.setting.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalbera.rabbit.R;
import com.zalbera.lib.widget.ClearEditText;
import com.zalbera.lib.widget.ExpandableListViewExtend;
import com.zalbera.lib.widget.ListViewExtend;

public class OffLineListFragment$$ViewInjector implements ButterKnife.Injector<com.zalbera.rabbit.setting.fragment.OffLineListFragment> {
	/**
	 * source is the root view passed to ButterKnife.inject. The single local view is reused for
	 * every lookup, so each cast and listener must directly follow its own findRequiredView call.
	 */
	public void inject(ButterKnife.Finder finder, final com.zalbera.rabbit.setting.fragment.OffLineListFragment target, Object source) {
		View view;
		// The description string names the field and method in the failure raised when the id is
		// absent from the layout.
		view = finder.findRequiredView(source, R.id.act_offline_hot_list, "field 'actOffLineHotList' and method 'onItemClick'");
		target.actOffLineHotList = (ListViewExtend) view;
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
					AdapterView<?> p0,
					View p1,
					int p2,
					long p3
				) {
					// All four item-click arguments are forwarded unchanged; the fragment's
					// handler uses only the position.
					target.onItemClick(p0, p1, p2, p3);
				}
			});
		view = finder.findRequiredView(source, R.id.act_offline_allcitys_list, "field 'actOffLineAllcitysList'");
		target.actOffLineAllcitysList = (ExpandableListViewExtend) view;
		view = finder.findRequiredView(source, R.id.act_offline_edit, "field 'actOfflineEdit'");
		target.actOfflineEdit = (ClearEditText) view;
		view = finder.findRequiredView(source, R.id.act_offline_no_search_view, "field 'actOfflineNoSearchView'");
		target.actOfflineNoSearchView = (ScrollView) view;
		view = finder.findRequiredView(source, R.id.act_offline_search_view, "field 'actOfflineSearchView' and method 'onItemClick2'");
		target.actOfflineSearchView = (ListView) view;
		((AdapterView<?>) view).setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override public void onItemClick(
					AdapterView<?> p0,
					View p1,
					int p2,
					long p3
				) {
					// Taps on search results go to onItemClick2, which indexes searchList rather
					// than hotCities.
					target.onItemClick2(p0, p1, p2, p3);
				}
			});
		view = finder.findRequiredView(source, R.id.act_offline_mylocation_text, "field 'actOfflineMylocationText'");
		target.actOfflineMylocationText = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_mylocation_size, "field 'actOfflineMylocationSize'");
		target.actOfflineMylocationSize = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_mylocation_status, "field 'actOfflineMylocationStatus'");
		target.actOfflineMylocationStatus = (TextView) view;
		view = finder.findRequiredView(source, R.id.act_offline_mylocation_view, "field 'actOfflineMylocationView' and method 'onclick'");
		target.actOfflineMylocationView = (FrameLayout) view;
		// DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so one
		// burst of taps reaches onclick once.
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(
					View p0
				) {
					target.onclick(p0);
				}
			});
	}

	/**
	 * Called through ButterKnife.reset from the fragment's onDestroyView. It only drops the
	 * fragment's references; the listeners stay on the detached views.
	 */
	public void reset(com.zalbera.rabbit.setting.fragment.OffLineListFragment target) {
		target.actOffLineHotList = null;
		target.actOffLineAllcitysList = null;
		target.actOfflineEdit = null;
		target.actOfflineNoSearchView = null;
		target.actOfflineSearchView = null;
		target.actOfflineMylocationText = null;
		target.actOfflineMylocationSize = null;
		target.actOfflineMylocationStatus = null;
		target.actOfflineMylocationView = null;
	}
}
