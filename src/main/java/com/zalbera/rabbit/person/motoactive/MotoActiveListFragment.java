/*
 * Shows a paged, pull-to-refresh list of moto activities of one "type" from the fragment
 * arguments, optionally scoped to a team. BaseListFragment drives paging: loadData(page) passes
 * teamId and page to the loader and fires the request, with this fragment as both Volley
 * callbacks. handleResult merges each page into the loader's items, which the adapter shares, and
 * then advances the page counter. Errors show a toast, plus a network-error view when the list is
 * still empty. An EventBus event with code 309 triggers an automatic refresh while the view
 * exists.
 */
package com.zalbera.rabbit.person.motoactive;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.InitDataManager;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActive;
import com.zalbera.rabbit.net.webEntity.person.motoactive.MotoActiveList;
import com.zalbera.rabbit.person.motoactive.adapter.MotoActiveListAdapter;
import com.zalbera.rabbit.person.motoactive.loader.MotoActiveListLoader;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import de.greenrobot.event.EventBus;

public class MotoActiveListFragment extends BaseListFragment implements
		Response.ErrorListener, Response.Listener<WebResult<MotoActiveList>> {
	/**
	 * Holds the fetched items; createAdapter passes the same item list to the adapter, so
	 * loadArray changes show after notifyDataChanged.
	 */
	private MotoActiveListLoader listModel;
	private int isVipExtra = 0;
	private int teamId;

	private boolean pullEnabled = true;
	private boolean loadMoreEnabled = true;

	/**
	 * Null arguments are not set, so loadData later finds no arguments and loads nothing.
	 */
	public static MotoActiveListFragment newInstance(Bundle args) {
		MotoActiveListFragment fragment = new MotoActiveListFragment();
		if (args != null) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	/**
	 * Only "type" is set here, so teamId and is_vip_extra read as 0 in loadData.
	 */
	public static MotoActiveListFragment newInstanceByType(int type) {
		Bundle args = new Bundle();
		MotoActiveListFragment fragment = new MotoActiveListFragment();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initViews() {
		listModel = new MotoActiveListLoader(toString());
		// Registration is paired with unregister in onDestroyView.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initList() {
		super.initList();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// The first page is requested when the page becomes visible rather than at view creation.
		postLoadMore();
	}

	@Override
	public void loadData(int page) {
		Bundle argumets = getArguments();
		// Arguments are re-read on every page load, so teamId and isVipExtra always match the
		// current arguments.
		if (argumets != null) {
			teamId = argumets.getInt("teamId");
			isVipExtra = argumets.getInt("is_vip_extra");
			listModel.setPaging(this.teamId, page);
			listModel.loadList(argumets.getInt("type"),
					MotoActiveListFragment.this,
					MotoActiveListFragment.this);
		}
	}

	@Override
	public boolean useStickyHeader() {
		return true;
	}

	@Override
	public boolean isRefreshEnabled() {
		return pullEnabled;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	@Override
	public UltimateViewAdapter createAdapter() {
		return new MotoActiveListAdapter(getActivity(),
				listModel.getItems());
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		MotoActive active = listModel.getItem(position);
		// Assumes the position maps to a loaded item; the detail screen is opened by that
		// activity's id.
		MotoActiveDetailActivity.start(getActivity(), active.activityId);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String msg = NetErrorMessages.getErrorMessage(error, getActivity());
		// The error view replaces the list only when nothing has been loaded yet; otherwise the
		// loaded items stay visible with just a toast.
		if (adapter.getAdapterItemCount() == 0) {
			showNetError();
		}
		showToast(msg);
		finishRefresh();
	}

	/**
	 * If the shared init data marks the current page number as having a team-activity update, that
	 * mark is cleared once the page has been reloaded.
	 */
	private void syncFavorite() {
		if (InitDataManager.getInstance().hasTeamActivityUpdate(
				listModel.getPageNumber())) {
			InitDataManager.getInstance().clearTeamActivityUpdate(
					listModel.getPageNumber());
		}
	}

	public void handleResult(WebResult<MotoActiveList> result) {
		// Ends the refresh indicator first, so it stops on every outcome, including a null result
		// or a non-zero status.
		finishRefresh();
		if (result == null) {
			UiHelper.showToastRes(R.string.toast_msg_unknown);
		} else if (result.getStatus() != 0) {
			UiHelper.showToast(result.getMessage());
		} else {
			// A null list on the first page empties the items, so a refresh that returns nothing
			// clears stale entries. On later pages a null list leaves the items as they are.
			if (result.getData().list != null) {
				listModel.loadArray(result.getData().list, page);
			} else {
				if (listModel.getItems() != null && isFirstPage()) {
					listModel.getItems().clear();
				}
			}
			notifyDataChanged();
			// The server's page count caps paging, and nextPage moves the counter on for the next
			// loadData call.
			setMaxPage(result.getData().pages);
			nextPage();
			syncFavorite();
			if (adapter.getAdapterItemCount() == 0) {
				// 显示没有发现活动
				int type = getArguments().getInt("type");
				// Type 1 and type 0 each have their own empty tip; every other type uses a third.
				if (type == 1) {
					showEmpty(getString(R.string.frg_active_empty_tip),
							R.mipmap.ic_empty_active);
				} else if (type == 0) {
					showEmpty(getString(R.string.frg_active_empty_tip_2),
							R.mipmap.ic_empty_active);
				} else {
					showEmpty(getString(R.string.frg_active_empty_tip_3),
							R.mipmap.ic_empty_active);
				}
			} else {
				hideEmpty();
			}
		}
	}

	@Override
	public void onResponse(WebResult<MotoActiveList> response) {
		handleResult(response);
	}

	@Override
	public String getPageTitle(Context context) {
		Bundle args = getArguments();
		if (args != null) {
			int type = args.getInt("type");
			// Only type 1 has a title; other types, or missing arguments, give null.
			if (type == 1) {
				return context.getString(R.string.frg_moto_active_title);
			}
		}
		return null;
	}

	public void onEventMainThread(CodedValue value) {
		// onEventMainThread is EventBus's main-thread delivery method. Only code 309 reacts, and
		// only while the recycler view exists.
		if (value != null && value.getCode() == 309) {
			if (recyclerView != null) {
				recyclerView.mPtrFrameLayout.autoRefresh(true);
			}
		}
	}


	@Override
	public void onDestroyView() {
		// Unregisters before the view is torn down, so no refresh event reaches a fragment without
		// a view.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void throttleClick() {
		super.throttleClick();
		autoRefresh();
	}
}
