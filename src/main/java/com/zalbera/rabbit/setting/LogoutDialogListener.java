/*
 * On any dialog button press, logs out through SessionManager and restarts using the settings
 * activity; which button was pressed is not checked.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

import com.zalbera.rabbit.login.helper.SessionManager;

class LogoutDialogListener implements android.content.DialogInterface.OnClickListener {

	final SettingActivity activity;

	LogoutDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SessionManager.logoutAndRestart(activity);
	}

}
