/*
 * Toggles the folder list. A tap hides it while its layout is visible and shows it in every other
 * visibility state.
 */
package com.zalbera.photopick;

import android.view.View;

class PhotoPickToggleClickListener implements View.OnClickListener {

	final PhotoPickActivity activity;

	PhotoPickToggleClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.folderListLayout.getVisibility() == View.VISIBLE) {
			activity.hideFolderList();
		} else {
			activity.showFolderList();
		}
	}
}
