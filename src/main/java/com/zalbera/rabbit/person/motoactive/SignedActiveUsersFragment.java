/*
 * Lists the users signed up for one moto activity, page by page, under BaseListFragment's
 * pull-to-refresh and load-more. initViews passes the "activityId" argument to the loader, and
 * initList starts the first load. Each response goes to the loader and into an
 * AbstractLikerAdapter. Page 1 clears the adapter and prepends the users the viewer follows; every
 * page appends the list and updates the total sign-up count.
 */
package com.zalbera.rabbit.person.motoactive;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseListFragment;
import com.zalbera.rabbit.book.adapter.AbstractLikerAdapter;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.person.motoactive.SignedActiveUserResult;
import com.zalbera.rabbit.person.motoactive.loader.SignedActiveUserLoader;
import com.zalbera.rabbit.util.UiHelper;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

/**
 * 摩托活动已报名用户
 */
public class SignedActiveUsersFragment extends BaseListFragment implements
		Response.ErrorListener, Response.Listener<WebResult<SignedActiveUserResult>> {
	private SignedActiveUserLoader signedModel;

	@Override
	public void onResponse(WebResult<SignedActiveUserResult> response) {
		handleResult(response);
	}
	
	public static SignedActiveUsersFragment newInstance(Bundle args){
		SignedActiveUsersFragment fragment = new SignedActiveUsersFragment();
		if(null != args){
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public void initViews() {
		this.signedModel = new SignedActiveUserLoader(toString());
		Bundle argumets = getArguments();
		if (argumets != null) {
			// With no arguments the loader is given nothing here, and a missing "activityId" gives
			// -1.
			signedModel.setPage(argumets.getInt("activityId", -1));
		}
	}

	@Override
	public void initList() {
		super.initList();
		// Loading starts as soon as the list is set up, not when the page becomes visible.
		postLoadMore();
	}

	@Override
	public void loadData(int page) {
		this.signedModel.loadSignedUsers(page, this, this);
	}

	@Override
	public boolean useStickyHeader() {
		return true;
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
		// Returns the existing adapter once there is one. A new adapter is created only when the
		// loader already holds data; otherwise the result is null.
		return (adapter != null) ? adapter : 
			(this.signedModel.getData() != null) ? new AbstractLikerAdapter(this.getActivity()) :
				null;
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Errors only stop the refresh indicator; no message is shown.
		finishRefresh();
	}

	public void handleResult(WebResult<SignedActiveUserResult> result) {
		finishRefresh();
		if(result != null && result.getStatus() == 0 
				&& result.getData() != null){
			// The loader records the page before the adapter is updated, so createAdapter sees its
			// data and can build the adapter on the first success.
			this.signedModel.handleResult(result.getData(), page);
			AbstractLikerAdapter likerAdapter = (AbstractLikerAdapter) createAdapter();
			if(likerAdapter != null){
				// Page 1 is a fresh load or refresh, so earlier users are dropped before the
				// followed users are prepended and the list is appended.
				if(page == 1){
					likerAdapter.clearLikers();
				}
				if (result.getData() != null) {
					if (result.getData().myfollow != null && page == 1) {
						likerAdapter
								.prependFollowingLikers(result.getData().myfollow);
					}
					if(result.getData().list != null){
						likerAdapter.appendLikers(result.getData().list);
					}
					// The total comes from the server's sign-up count rather than from the number
					// of users loaded.
					likerAdapter
							.setTotalCount(result.getData().signNumber);
				}
			}
			// The page count and page advance run on any successful status, even when no adapter
			// could be obtained.
			setMaxPage(result.getData().pages);
			nextPage();
		}else{
			// A null result gets a generic toast; a non-zero status shows the server's message.
			if (result == null) {
				UiHelper.showToastRes(R.string.toast_msg_unknown);
			} else {
				UiHelper.showToast(result.getMessage());
			}
		}
	}

}
