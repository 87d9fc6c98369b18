/*
 * Keeps the pick list in step with the check box on the detail screen. On each tap it finds the
 * image on the pager's current page and gets its path and name from the activity. It then adds or
 * removes that image and asks the activity to redraw its count. A new pick is refused once the
 * list has reached the activity's maximum.
 */
package com.zalbera.photopick;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

class PhotoPickCheckClickListener implements View.OnClickListener {

	final PhotoPickDetailActivity activity;

	PhotoPickCheckClickListener(PhotoPickDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		int position = activity.viewPager.getCurrentItem();
		String path = activity.getImagePath(position);
		String name = activity.getImageName(position);

		// 取消操作
		if (!((CheckBox) view).isChecked()) {
			// The check box has already toggled before this listener runs, so an unchecked box
			// means the user just cleared it.
			activity.removePick(path, name);
			activity.updatePickCount();
		} else {
			if (activity.pickData.size() >= activity.maxPick) {
				// 显示提示
				((CheckBox) view).setChecked(false);
				String message = String.format("最多只能选择%d张", activity.maxPick);
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			} else {
				activity.addPick(path, name);
				activity.updatePickCount();
			}
		}
	}
}
