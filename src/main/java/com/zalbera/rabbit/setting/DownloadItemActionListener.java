/*
 * Routes slide-out action buttons on the finished downloads list by view id. The start button
 * updates the task at position, and the delete button asks for delete confirmation.
 */
package com.zalbera.rabbit.setting;

import android.view.View;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.setting.widget.ActionSlideExpandableListView.ActionSlideListener;

class DownloadItemActionListener implements ActionSlideListener {

	final DownloadFragment fragment;

	DownloadItemActionListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onActionClick(View listView, View itemView, int position) {
		// Any other view id is ignored.
		switch (itemView.getId()) {
		case R.id.down_bottom_start:
			fragment.updateTask(position);
			break;
		case R.id.down_bottom_delete:
			fragment.confirmDownedDelete(position);
			break;
		}

	}

}
