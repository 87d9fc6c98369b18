package com.zalbera.rabbit.discover.data;

import com.zalbera.rabbit.base.data.DataCallback;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.model.RecmmFriend;
import com.zalbera.rabbit.net.api.FollowApi;

public class RecommendFriendFetcher {
	private String userId;

	public RecommendFriendFetcher(String userId) {
		this.userId = userId;
	}

	/**
	 * 获取推荐好友列表
	 */
	public void fetchRecommendations(String lat, int lon, DataCallback<RecmmFriend> callback) {
		// The same listener hears a failed request, so the callback learns of every outcome.
		RecommendResponseListener listener = new RecommendResponseListener(this, callback);
		FollowApi.searchFriends(RabbitDb.getAccessToken(), userId, lat, lon, listener, listener);
	}
}
