/*
 * Shows one user's equipment as a refreshable, single-page list, with an add row after the last
 * item for the owner. The userId comes from the fragment arguments and is read again on each load,
 * ownership check and intent. initViews creates the presenter, and initList wires the empty view
 * and add button and starts a presenter load. loadData(1) fetches from the network with this
 * fragment as both Volley listeners. onEquipmentLoaded fills the presenter, sets the add row by
 * ownership and caches the list, or clears the cache and shows the empty view when the first page
 * is empty.
 */
package com.zalbera.rabbit.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.equipment.adapter.MyEquipmentListAdapter;
import com.zalbera.rabbit.equipment.callback.EquipmentPresenter;
import com.zalbera.rabbit.equipment.model.Equipment;
import com.zalbera.rabbit.net.NetErrorMessages;
import com.zalbera.rabbit.net.RequestManager;
import com.zalbera.rabbit.net.webEntity.EquipmentListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

public class MyEquipmentFragment extends BaseListFragment implements Response.ErrorListener, Response.Listener {
	EquipmentPresenter equipmentStore;
	private View        emptyView3;

	/**
	 * Create the fragment through this factory: loadData, initList, onEquipmentLoaded and
	 * handleIntent call getArguments() without a null check, so a fragment built without arguments
	 * fails there.
	 */
	public static MyEquipmentFragment newInstance(final String userId) {

		Bundle args = new Bundle();
		args.putString("userId", userId);

		MyEquipmentFragment fragment = new MyEquipmentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The fetch in loadData passes this fragment as its listener, and its response is cast to
		// an equipment-list result here.
		onEquipmentLoaded((WebResult<EquipmentListResult>) response);
	}

	@Override
	public boolean isRefreshEnabled() {

		return true;

	}

	@Override
	public UltimateViewAdapter createAdapter() {

		return new MyEquipmentListAdapter(getActivity(), equipmentStore.getItems());
	}

	@Override
	public void loadData(final int currPage) {

		
		// Only page 1 fetches; load-more is disabled, so no later page is ever requested here.
		if (currPage == 1) {

			if (emptyView3 != null && emptyView3.getVisibility() == View.VISIBLE)
				emptyView3.setVisibility(View.GONE);

			final String userId = getArguments().getString("userId");

			equipmentStore.fetchEquipmentList(userId, this, this);

		}
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
		try {
			// A position equal to the item count is the add row after the last bike and opens
			// brand selection. Other rows open details only for the owner, and any exception is
			// printed and swallowed.
			if (position == equipmentStore.getItems().size()) {

				openActivity(getActivity(), BrandActivity.class);

			} else if (isOwner() && position < equipmentStore.getItems().size()) {
				Bundle args = new Bundle();
				final Equipment equipment = (Equipment) equipmentStore.getItems().get(position);

				args.putString("equipmentId", equipment.getEquipmentId());
				openActivityWithBundle(getActivity(), MyEquipmentDetialActivity.class, args);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initViews() {
		// The presenter takes toString() as its tag, the same string onDestroyView cancels
		// requests by.
		equipmentStore = new EquipmentPresenter(toString());
	}

	@Override
	public boolean isLoadMoreEnabled() {
		return false;
	}

	@Override
	public void initList() {
			
		super.initList();
		// The add row is the list's load-more view, which the list hides under 3 rows on each
		// change; it shows under one bike or more.
		recyclerView.showLoadMoreItemNum = 1;
		
		recyclerView.setEmptyView(R.layout.frg_equipement_empty_view);
		// Non-owners lose the add button, and owners get the brand-entry listener on it.
		if (!isOwner()) {
			recyclerView.findViewById(R.id.ib_add).setVisibility(View.GONE);
		} else {
			recyclerView.findViewById(R.id.ib_add).setOnClickListener(new BrandEntryClickListener(MyEquipmentFragment.this));
		}	
		
		
		final String userId = getArguments().getString("userId");	
		equipmentStore.loadEquipments(userId, new MyEquipmentLoadCallback(this));

		postLoadMore();

		
	}

	public void onEquipmentLoaded(WebResult<EquipmentListResult> result) {

		// The refresh indicator stops before the result is checked, so an empty result stops it
		// too.
		finishRefresh();

		// An empty result and a null list both fall to the else branch, which drops the add row.
		if (!result.isEmpty() && result.getData().getList() != null) {
			equipmentStore.loadArray(result.getData().getList(), 1);
			if (isOwner()) {
				// The same add row view again: the row made on an empty list holds it hidden, and the list
				// shows the adapter's view once a bike is in.
				if (adapter.getCustomLoadMoreView() == null)
					adapter.setCustomLoadMoreView(View.inflate(getActivity(), R.layout.frg_my_equipment_bottom_add, null));
			} else {
				adapter.setCustomLoadMoreView(null);
			}
			setMaxPage(result.getData().getPages());
			nextPage();
			notifyDataChanged();
			final String userId = getArguments().getString("userId");
			equipmentStore.cacheUserEquipment(userId);
		} else {
			adapter.setCustomLoadMoreView(null);
			notifyDataChanged();
			// Only an empty first page clears the cached equipment and shows the empty view.
			if (page == 1) {
				equipmentStore.clearUserEquipment(getArguments().getString("userId"));
				recyclerView.showEmptyView();
			}
		}

	}
	

	private boolean isOwner() {
		
		// With no arguments the ownership check falls back to "0".
		return equipmentStore.isOwner(getArguments() != null ? getArguments().getString("userId") : "0");		
		
	}

	@Override
	public void handleIntent(Intent intent) {

		super.handleIntent(intent);

		if (intent != null) {
			// A missing type counts as 2, which refetches page 1 from the network. Types 1 and 3
			// reload through the presenter, and any other value is ignored.
			switch (intent.getIntExtra("type", 2)) {
			case 1:
			case 3:
			
				equipmentStore.loadEquipments(getArguments().getString("userId"), new MyEquipmentReloadCallback(this));
				break;

			case 2:
				loadData(1);
				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		RequestManager.cancelRequestsFor(this.toString());
	}

	@Override
	public void onErrorResponse(VolleyError error) {
				
		// The message is built from the Volley error, then the refresh indicator is stopped.
		showToast(NetErrorMessages.getErrorMessage(error, getActivity()));
		finishRefresh();
		
	}

}
