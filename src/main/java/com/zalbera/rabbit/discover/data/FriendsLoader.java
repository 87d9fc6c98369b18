/*
 * Loads data for the friend-finding screens of one user: recommended friends and Weibo friend ids
 * come from FollowApi, and a Weibo friend list cached in PrefsStore is treated as fresh for seven
 * days. syncContacts runs PhoneContactsSyncTask through TaskPool and runs the callback afterwards.
 */
package com.zalbera.rabbit.discover.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.friend.model.Friends;
import com.zalbera.rabbit.net.api.FollowApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.task.TaskPool;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.List;

/**
 * 好友数据管理
 */
public class FriendsLoader extends DataHolder<Friends> {
	/**
	 * Package-visible because PhoneContactsSyncTask reads it to query the phone's contacts.
	 */
	Context context;
	private String userId;

	public FriendsLoader(Context context, String userId) {
		this.context = context;
		this.userId = userId;
	}

	public void loadFriends(Response.Listener<WebResult<Friends>> listener, Response.ErrorListener errorListener) {
		FollowApi.getRecommendFriends(RabbitDb.getAccessToken(), userId, listener, errorListener);
	}

	/**
	 * 微博好友缓存是否存在且未超过7天（604800秒）
	 */
	public boolean isContactCacheValid() {
		// Both times are in seconds, for example data saved at 1000 stays valid until the clock
		// passes 605800; an empty cache is invalid whatever its time.
		if (TextUtils.isEmpty(PrefsStore.getFriendWeibo()) || PrefsStore.getFriendWeiboTime() + 604800L < System.currentTimeMillis() / 1000) {
			return false;
		}
		return true;
	}

	/**
	 * 以oauth认证获取微博好友列表
	 */
	public void loadFriendsByToken(Oauth2AccessToken accessToken, Response.Listener<List<String>> listener) {
		FollowApi.getWeiboFriendIds(accessToken.getToken(), userId, accessToken.getUid(), listener);
	}

	/**
	 * 缓存微博好友key
	 */
	public void saveContactsKey(String json) {
		PrefsStore.setFriendWeibo(json);
		// Stored in seconds to match the check in isContactCacheValid.
		PrefsStore.setFriendWeiboTime(System.currentTimeMillis() / 1000);
	}

	/**
	 * 联系人数量增加时更新本地存储的手机号
	 */
	public void syncContacts(Runnable callback) {
		TaskPool.executeAndPost(new PhoneContactsSyncTask(this), callback);
	}
}
