/*
 * Handles the Volley response to an achievement claim by casting the raw response to a WebResult
 * and reporting the outcome to the user.
 */
package com.zalbera.rabbit.person;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.UiHelper;

class AchievementGetListener implements Response.Listener {
	final AchievementPagerFragment fragment;

	AchievementGetListener(AchievementPagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(final Object response) {
		handleAchievementGetResult((WebResult<Void>) response);
	}

	/**
	 * Status 0 means success: the fragment rebinds its achievements, and a parent
	 * AchievementFragment receives the presenter's data. Any other case shows the server message,
	 * or a fallback string when the message is null or empty.
	 */
	public void handleAchievementGetResult(WebResult<Void> wr) {
		if(null!=wr && wr.getStatus() == 0) {
			fragment.bindAchievement();//重新设置成就
			UiHelper.showToastRes(R.string.act_achievement_get_success);
			if(fragment.getParentFragment()!=null && fragment.getParentFragment() instanceof AchievementFragment){
				((AchievementFragment)fragment.getParentFragment()).handleAchievementUpdate(fragment.presenter.getData());
			}
		}else{
			String message = null != wr ? wr.getMessage() : null;
			if(TextUtils.isEmpty(message))message = fragment.getResources().getString(R.string.act_achievement_get_failed);
			UiHelper.showToast(message);
		}
	}
}
