/*
 * Runs the download action chosen when the user confirms a download prompt. Action 1 starts the
 * task at position and reloads map data, and action 2 starts all tasks.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

import com.zalbera.rabbit.base.CodedValue;

import de.greenrobot.event.EventBus;

/**
 *
 * 下载提示对话框选择监听器
 *
 */
class DownloadActionDialogListener implements android.content.DialogInterface.OnClickListener {

	final DownloadFragment fragment;
	final int action;
	final int position;

	DownloadActionDialogListener(DownloadFragment fragment, int action,
								 int position) {
		this.fragment = fragment;
		this.action = action;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Nothing happens, not even the code 99 event, unless the offline map exists and the
		// downloading list is non-empty.
		if (fragment.offlineMap != null && fragment.downloadingElements != null && fragment.downloadingElements.size() > 0) {
			if (action == 1) {
				fragment.startTask(position);
				fragment.reloadMapData(false,false);
			} else if (action == 2) {
				fragment.startAll(false);
			}
			EventBus.getDefault().post(new CodedValue<Integer>(99));
		}
	}

}
