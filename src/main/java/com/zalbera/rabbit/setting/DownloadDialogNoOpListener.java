/*
 * Dialog click listener whose onClick takes no action; the fragment it stores is never read here.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

class DownloadDialogNoOpListener implements android.content.DialogInterface.OnClickListener  {

	final DownloadFragment fragment;

	DownloadDialogNoOpListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
