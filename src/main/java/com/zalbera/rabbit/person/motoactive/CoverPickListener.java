/*
 * Receives a successful photo choice and hands it back to the cover-picking activity as its
 * result: the chosen URI goes into an "uri" extra with RESULT_OK, then the activity finishes.
 */
package com.zalbera.rabbit.person.motoactive;

import android.app.Activity;
import android.content.Intent;

import com.zalbera.rabbit.utils.PhotoChoice;

class CoverPickListener implements PhotoChoice.ChoiceListener {
	final MotoActiveCoverActivity activity;

	CoverPickListener(MotoActiveCoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void choiceSuccess(String uri) {
		// PublishMotoActiveActivity reads this same "uri" extra when the activity it started with
		// request code 50000 returns.
		Intent reeuslt = new Intent();
		reeuslt.putExtra("uri", uri);
		activity.setResult(Activity.RESULT_OK, reeuslt);
		this.activity.finish();
	}
}
