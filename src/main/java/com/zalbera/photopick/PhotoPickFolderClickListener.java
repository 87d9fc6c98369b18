/*
 * When a folder entry is tapped, marks it selected, shows its name, closes the list and loads that
 * folder's images, using the list position as the loader id.
 */
package com.zalbera.photopick;

import android.view.View;
import android.widget.AdapterView;

class PhotoPickFolderClickListener implements AdapterView.OnItemClickListener {

	final PhotoPickActivity activity;

	PhotoPickFolderClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.folderAdapter.selectFolder((int) id);
		String folderName = activity.folderAdapter.getSelectedName();
		activity.folderNameView.setText(folderName);
		activity.hideFolderList();
		// 重载图片
		if (activity.loaderId != position) {
			// The old loader is destroyed before its id changes; tapping the current folder keeps
			// the id, so initLoader reuses the existing loader.
			activity.getLoaderManager().destroyLoader(activity.loaderId);
			activity.loaderId = position;
		}
		activity.getLoaderManager().initLoader(activity.loaderId, null, activity);
	}

}
