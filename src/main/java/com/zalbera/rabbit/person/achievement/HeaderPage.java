/*
 * Holds the profile header of a user's achievement screen: the fetched achievements-and-medals
 * result, plus the header image, avatar and nickname shown with it. loadAchievements requests data
 * for userId, and HeaderLoadListener stores the result through setData.
 */
package com.zalbera.rabbit.person.achievement;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.data.DataHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.AchiAndMedalResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class HeaderPage extends DataHolder<AchiAndMedalResult> {

	public static String USER_ID_KEY = "user_id";
	public static String HEADER_RES_KEY = "header_res";
	public static String USER_AVATAR_KEY = "user_avatar";
	public static String USER_NAME_KEY = "user_name";
	public static float ASPECT_RATIO = 4.202247f;

	public HeaderPage(String name) {
		super(name);
	}

	/**
	 * These fields start as empty strings, not null. Without setUserId, the request sends an empty
	 * user id.
	 */
	private String userId = "";
	private String headerImage = "";
	private String avatar = "";
	private String nickname = "";

	/**
	 * 头部页面的勋章
	 */
	public void loadAchievements(int currentPage, final Response.Listener<WebResult<AchiAndMedalResult>> response, Response.ErrorListener errorListener) {
		// currentPage is not passed on; the fixed 2 in the fourth argument is where
		// AchievementList passes 1.
		UserApi2.fetchAchievements(name, RabbitDb.getAccessToken(), userId, 2,
				new HeaderLoadListener(this, response), new HeaderErrorListener(this, errorListener));
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getHeaderImage() {
		return headerImage;
	}

	public void setHeaderImage(String headerImage) {
		this.headerImage = headerImage;
	}

	public String getAvatar() {
		if (TextUtils.isEmpty(avatar)) {
			// fallback to the bundled default image resource
			avatar = "res:///" + R.mipmap.default_head;
		}
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
