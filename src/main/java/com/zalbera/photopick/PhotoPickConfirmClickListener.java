/*
 * Opens the detail screen for the current picks when the confirm control is tapped, with request
 * code 20. The one pick list is passed as both picked and full data, so only picked images are
 * shown. With no picks the tap does nothing.
 */
package com.zalbera.photopick;

import android.content.Intent;
import android.view.View;

class PhotoPickConfirmClickListener implements View.OnClickListener {

	final PhotoPickActivity activity;

	PhotoPickConfirmClickListener(PhotoPickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.pickData.size() == 0) {
			// 未选图片，不做处理
		} else {
			Intent intent = new Intent(activity, PhotoPickDetailActivity.class);
			intent.putExtra("FOLDER_NAME", activity.folderAdapter.getSelectedName());
			intent.putExtra("PICK_DATA", activity.pickData);
			intent.putExtra("ALL_DATA", activity.pickData);
			intent.putExtra("EXTRA_MAX", activity.maxPick);
			activity.startActivityForResult(intent, 20);
		}
	}
}
