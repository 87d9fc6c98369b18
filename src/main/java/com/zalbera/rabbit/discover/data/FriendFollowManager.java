/*
 * Keeps the follow state of friends and a list of recommended friends for one user. follow sends a
 * subscribe or unsubscribe request depending on the friend's current status and marks the friend
 * as pending until the reply comes. On a successful reply, FollowResponseHandler writes the new
 * status into the friend and tells the most recent FollowListener. fetchRecommended passes the
 * search request and its callbacks straight to FollowApi, while the recommended list is filled and
 * cleared only by the caller.
 */
package com.zalbera.rabbit.discover.data;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.model.Friend;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.FocuResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注管理
 */
public class FriendFollowManager {
	/**
	 * Friends with a follow request in flight, matched with equals, so a second tap on the same
	 * friend sends nothing until the first reply or error arrives.
	 */
	private List<Friend> pendingFollows = new ArrayList<Friend>();
	private List<Friend> recommendedFriends = new ArrayList<Friend>();
	private String userId;
	/**
	 * Replaced by each follow call, so results of earlier requests still in flight go to the
	 * newest listener.
	 */
	private FollowListener followListener;

	public FriendFollowManager(String userId) {
		this.userId = userId;
	}

	public void fetchRecommended(String lat, int lon, Response.Listener<WebResult<RecmmFriend>> listener, Response.ErrorListener errorListener) {
		FollowApi.searchFriends(RabbitDb.getAccessToken(), userId, lat, lon, listener, errorListener);
	}

	/**
	 * 关注或取消关注
	 */
	public void follow(Friend friend, FollowListener listener) {
		if (null == friend) {
			return;
		}
		if (TextUtils.isEmpty(friend.getId())) {
			return;
		}
		if (pendingFollows.contains(friend)) {
			return;
		}
		pendingFollows.add(friend);
		this.followListener = listener;
		FollowResponseHandler handler = new FollowResponseHandler(friend);
		// Statuses -1, -2 and 0 lead to a subscribe with the value 2; any other status leads to an
		// unsubscribe.
		if (friend.getFollowStatus() == -1 || friend.getFollowStatus() == -2 || friend.getFollowStatus() == 0) {
			FollowApi.subscribe(RabbitDb.getAccessToken(), userId, friend.getId(), 2, handler, handler);
		} else {
			FollowApi.unsubscribe(RabbitDb.getAccessToken(), userId, friend.getId(), handler, handler);
		}
	}

	public void addRecommended(Friend[] list) {
		for (int i = 0; i < list.length; i++) {
			recommendedFriends.add(list[i]);
		}
	}

	public void clearRecommended() {
		recommendedFriends.clear();
	}

	public List<Friend> getRecommended() {
		return recommendedFriends;
	}

	public interface FollowListener {
		void onFollowChanged(Friend friend);
	}

	private class FollowResponseHandler implements Response.ErrorListener, Response.Listener<WebResult<FocuResult>> {
		Friend friend;

		public FollowResponseHandler(Friend f) {
			friend = f;
		}

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			// The friend leaves the pending list so that it can be retried, but its status and the
			// listener stay untouched.
			pendingFollows.remove(friend);
		}

		@Override
		public void onResponse(WebResult<FocuResult> fRequestResult) {
			handleFollowResult(fRequestResult);
		}

		public void handleFollowResult(WebResult<FocuResult> fRequestResult) {
			// Removed first, so the friend can be followed again even when the reply is rejected
			// below.
			pendingFollows.remove(friend);
			FocuResult result = fRequestResult.getData();
			// A non-zero status or a missing body ends here, so the listener is told only about
			// changes that took effect.
			if (fRequestResult.getStatus() != 0 || null == result) {
				return;
			}
			friend.setFollowStatus(result.getFollowStatus());
			if (null != followListener) {
				followListener.onFollowChanged(friend);
			}
		}
	}
}
