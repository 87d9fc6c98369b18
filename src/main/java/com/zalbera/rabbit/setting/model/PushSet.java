package com.zalbera.rabbit.setting.model;

import com.google.gson.Gson;
import com.zalbera.rabbit.push.PushSettings;

import java.io.Serializable;

/**
 * Push configuration sent to and returned by /v2/user/pushconfig: 1 = on, 0 = off per category.
 */
public class PushSet implements Serializable {
	private int subscribe;
	private int praise;
	private int comment;
	private int recommend;
	private int teamnotice;

	/** Fills every category from the local push switches. */
	public void init() {
		subscribe = PushSettings.isFocusEnabled() ? 1 : 0;
		praise = PushSettings.isThumbUpEnabled() ? 1 : 0;
		comment = PushSettings.isCommentEnabled() ? 1 : 0;
		recommend = PushSettings.isFriendsEnabled() ? 1 : 0;
		teamnotice = PushSettings.isTeamEnabled() ? 1 : 0;
	}

	public static String toJson(PushSet p) {
		return new Gson().toJson(p);
	}

	public int getSubscribe() {
		return subscribe;
	}

	public int getPraise() {
		return praise;
	}

	public int getComment() {
		return comment;
	}

	public int getRecommend() {
		return recommend;
	}

	public int getTeamnotice() {
		return teamnotice;
	}
}
