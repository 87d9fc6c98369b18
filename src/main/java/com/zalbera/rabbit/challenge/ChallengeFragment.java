/*
 * Shows a paged list of nearby races. initViews creates the request store and captures the last
 * known location. loadData requests the fragment's current page near that point. The Volley
 * callbacks fold each page into the store, advance paging and end the refresh. Tapping a row opens
 * either a web page or the detail activity for a result. When the detail activity reports success,
 * that row is marked as signed locally.
 */
package com.zalbera.rabbit.challenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.base.SupportFragmentActivity;
import com.zalbera.rabbit.challenge.adapter.ChallengeListAdapter;
import com.zalbera.rabbit.challenge.request.ChallengeListRequest;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.webEntity.RaceListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.push.PushWebFragment;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * 赛事
 */

public class ChallengeFragment extends BaseListFragment implements Response.ErrorListener, Response.Listener, ChallengeListAdapter.ChallengeListCallback {

	private ChallengeListRequest challengeStore;

	/**
	 * These stay 0.0 when no location is known at initViews time. Nothing in this class updates
	 * them later.
	 */
	private double latitude;
	private double longitude;

	public static ChallengeFragment newInstance() {
		Bundle args = new Bundle();
		ChallengeFragment fragment = new ChallengeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initViews() {
		challengeStore = new ChallengeListRequest(this.toString());
		BDLocation location = LocationHelper.Helper.getBdLocation();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}
	}

	@Override
	public void initList() {
		super.initList();
	}

	@Override
	public void loadData(int page) {
		// The request uses the fragment's page field and the coordinates captured in initViews,
		// with this fragment as both the success and the error listener.
		challengeStore.requestNearbyRaces(this.page, latitude, longitude, this, this);
	}

	@Override
	public boolean isRefreshEnabled() {
		return true;
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public UltimateViewAdapter createAdapter() {
		// The sticky header decoration takes its headers from this same adapter. The fragment
		// registers itself as the adapter's ChallengeListCallback.
		ChallengeListAdapter adapter = new ChallengeListAdapter(getActivity(), challengeStore.getItems());
		StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
		recyclerView.addItemDecoration(stickyRecyclerHeadersDecoration);
		adapter.setCallback(ChallengeFragment.this);
		return adapter;
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View view, int position) {
		if (challengeStore.getItems() != null) {
			// Rows of type "d" open their url in a web page. Types "a" and "b" open the detail
			// activity with request code 255. Any other type does nothing.
			if ("d".equals(challengeStore.getItems().get(position).getType())) {
				SupportFragmentActivity.start(getActivity(), PushWebFragment.newInstance(challengeStore.getItems().get(position).getUrl()));
			} else if ("a".equals(challengeStore.getItems().get(position).getType()) || "b".equals(challengeStore.getItems().get(position).getType())) {
				Bundle bundle = new Bundle();
				// The row position goes along with the race id, so onActivityResult can find this
				// same row again when the detail activity returns it.
				bundle.putString("race_id", challengeStore.getItems().get(position).getRaceId());
				bundle.putInt("position", position);
				openActivityForResult(getActivity(), ChallengeDetialActivity.class, 255, bundle);
			}
		}
	}

	@Override
	public void onPageStart() {
		super.onPageStart();
		// After the base page-start work, a load-more is posted so that the list fetches data when
		// the page starts.
		postLoadMore();
	}

	@Override
	public void onResponse(Object response) {
		onRaceListLoaded((WebResult<RaceListResult>) response);
	}

	/**
	 * A non-empty result with a list is merged into the store at the current page. The max page is
	 * then taken from the server's page count and the page is advanced. An empty result shows the
	 * tappable empty view only on the first page; on later pages it leaves the list unchanged. The
	 * refresh indicator is finished in every case.
	 */
	public void onRaceListLoaded(WebResult<RaceListResult> result) {
		if (!result.isEmpty() && result.getData().getList() != null) {
			challengeStore.loadArray(result.getData().getList(), page);
			notifyDataChanged();
			setMaxPage(result.getData().getPages());
			nextPage();
		} else if (isFirstPage()) {
			View empty = showEmpty(getString(R.string.frg_challange_empty_tip), R.mipmap.ic_empty_challenge);
			if (null != empty) {
				empty.setOnClickListener(new ChallengeEmptyClickListener(this));
			}
		}
		finishRefresh();
	}


	@Override
	public void onErrorResponse(VolleyError volleyError) {
		String error = NetErrorMessages.getErrorMessage(volleyError, getActivity());
		// The network error view appears only when no rows are loaded. Otherwise the existing rows
		// stay and only the toast is shown.
		if (adapter.getAdapterItemCount() == 0) {
			showNetError();
		}
		showToast(error);
		finishRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A row is updated only when request code 255 comes back with RESULT_OK and data. The
		// position extra defaults to 0 if it is absent.
		if (requestCode == 255 && resultCode == Activity.RESULT_OK && null != data) {
			int position = data.getIntExtra("position", 0);
			com.zalbera.rabbit.net.webEntity.challenge.Challenge item = challengeStore.getItem(position);
			// Sets the item's sign to 1 and writes it back into the store before redrawing,
			// without a network reload.
			item.setSign((short) 1);
			challengeStore.setItem(position, item);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public String getPageTitle(Context context) {
		return context.getString(R.string.frg_challenge_title);
	}

	@Override
	public void throttleClick() {
		super.throttleClick();
		// Besides the base handling, a throttled click triggers an automatic refresh of the list.
		autoRefresh();
	}
}
