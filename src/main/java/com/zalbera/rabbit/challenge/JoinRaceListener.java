/*
 * Handles the server reply to a join-race request. On success it shows sign progress formatted
 * with 0 and marks the activity's result as changed. It then shows an award dialog when detail
 * data is loaded and reloads the detail. On failure it shows the server message or a fallback
 * text. The loading indicator is hidden either way.
 */
package com.zalbera.rabbit.challenge;

import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.net.webEntity.JoinRaceResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.challenge.Challenge;
import com.zalbera.rabbit.util.UiHelper;

class JoinRaceListener implements Response.Listener {
	  final ChallengeDetialActivity activity;

	  JoinRaceListener(
			  ChallengeDetialActivity activity) {
	    this.activity = activity;
	  }

	  @Override public void onResponse(
	    Object response) {
	    onJoinResult((WebResult<JoinRaceResult>) response);
	  }

	public void onJoinResult(WebResult<JoinRaceResult> result){
		// Success needs non-null data and a positive signNumber. Null data or a zero count goes to
		// the failure branch.
		if (result.getData() != null && result.getData().signNumber > 0) {
			activity.showSignProgress(activity.getString(R.string.act_challenge_less_km, 0), 0);
			activity.resultChanged = true;
			// The award dialog is skipped when the detail data has not loaded, but the detail
			// reload still runs.
			if (activity.manager != null && activity.manager.getData() != null) {
				activity.showAwardDialog(((Challenge) activity.manager.getData()).getTitle(), ((Challenge) activity.manager.getData()).getMedal(), result.getData().message, false, false);
			}
			activity.loadDetail();
		} else {
			String msg = !TextUtils.isEmpty(result.getMessage()) ? result.getMessage() : activity.getString(R.string.act_challenge_detial_add_failed);
			UiHelper.showToast(msg);
		}
		activity.hideLoading();
	}
	}
