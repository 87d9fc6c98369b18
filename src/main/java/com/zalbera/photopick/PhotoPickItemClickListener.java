/*
 * Opens the detail screen at the tapped grid image, with request code 20. It passes the selected
 * folder name, the current picks and the maximum.
 */
package com.zalbera.photopick;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoPickItemClickListener implements AdapterView.OnItemClickListener {

	final PhotoPickActivity activity;

	PhotoPickItemClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, PhotoPickDetailActivity.class);
		String folderName = activity.folderAdapter.getSelectedName();
		// The all-images entry is sent as an empty folder name, the same value the preview helper
		// sends.
		if (folderName.equals("所有图片")) {
			folderName = "";
		}
		intent.putExtra("FOLDER_NAME", folderName);
		intent.putExtra("PICK_DATA", activity.pickData);
		intent.putExtra("EXTRA_MAX", activity.maxPick);
		// 首项被占用时，图片下标需减一
		if (activity.hasCameraItem()) {
			// With a camera cell at position 0, tapping position 4 opens image 3.
			intent.putExtra("PHOTO_BEGIN", position - 1);
		} else {
			intent.putExtra("PHOTO_BEGIN", position);
		}
		activity.startActivityForResult(intent, 20);
	}
}
