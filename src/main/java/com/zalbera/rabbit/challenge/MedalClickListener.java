/*
 * Closes the given dialog, then opens the current user's medal list with their id, username,
 * avatar and a fixed header image.
 */
package com.zalbera.rabbit.challenge;

import android.view.View;

import com.zalbera.lib.widget.BaseDialog;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.person.MyMedalListActivity;

class MedalClickListener implements View.OnClickListener {
	  final ChallengeDetialActivity activity;
	  final BaseDialog dialog;

	  MedalClickListener(
			  ChallengeDetialActivity activity, BaseDialog dialog) {
	    this.activity = activity;
	    this.dialog = dialog;
	  }

	  @Override public void onClick(
	    View view) {
	    dialog.dismiss();
	    // The dialog is dismissed before this check, so with no current user the tap only closes
	    // it.
	    if (activity.manager.getCurrentUser() == null) return;
	    MyMedalListActivity.start(activity, activity.manager.getCurrentUser().getUserId(), activity.manager.getCurrentUser().getUsername(), R.mipmap.my_medal_header, activity.manager.getCurrentUser().getAvatar());
	  }
	}
