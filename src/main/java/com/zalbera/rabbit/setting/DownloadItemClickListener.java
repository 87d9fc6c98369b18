/*
 * Handles slide-out actions on the downloading list. The start button toggles the task at position
 * between paused and running, and the delete button opens a delete confirmation.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import com.zalbera.lib.util.NetworkUtils;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.CodedValue;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView.ActionSlideListener;

import de.greenrobot.event.EventBus;

class DownloadItemClickListener implements ActionSlideListener {

	final DownloadFragment fragment;

	DownloadItemClickListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionClick(View listView, View itemView, int position) {
		// With a null or empty list nothing runs and no code 99 event is posted.
		if (fragment.downloadingElements != null && fragment.downloadingElements.size() > 0) {
			switch (itemView.getId()) {
				case R.id.down_bottom_start:
					// Status 1 or 2 pauses. Any other status starts the task only when a network
					// is present; otherwise showWifiAlert is called with 2 and this position.
					if (fragment.downloadingElements.get(position).status == 1 ||
							fragment.downloadingElements.get(position).status == 2) {
						fragment.pauseTask(position);
						fragment.reloadMapData(false, false);
					} else {
						if (NetworkUtils.getNetworkType(fragment.getActivity()) != 0) {
							fragment.startTask(position);
							fragment.reloadMapData(false, false);
						} else {
							fragment.showWifiAlert(2, position);
						}
					}
					break;
				case R.id.down_bottom_delete:
					fragment.confirmDownloadingDelete(position);
					break;
			}
			// The event is posted after every branch, including the alert branch.
			EventBus.getDefault().post(new CodedValue<Integer>(99));
		}
	}

}
