/*
 * When the user confirms, removes the finished download at position from the offline map and
 * reloads map data with the list rebuilt.
 */
package com.zalbera.rabbit.setting;

import android.content.DialogInterface;

class DownloadDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

	final DownloadFragment fragment;
	final int position;

	DownloadDeleteDialogListener(DownloadFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (fragment.downedElements != null && fragment.downedElements.size() > 0) {
			if (fragment.offlineMap != null) {
				// A failing remove is swallowed so the reload still runs; an empty finished list
				// or a missing map skips both.
				try {
					fragment.offlineMap.remove(fragment.downedElements.get(position).cityID);
				}
				catch (Exception ignored) {

				}
				fragment.reloadMapData(false,true);
			}
		}
	}

}
