/*
 * Dialog button handler that runs the detail activity's OK action, then dismisses the dialog, so
 * the action runs while the dialog is still showing.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

class MyEquipmentDetialOkListener  implements DialogInterface.OnClickListener {
	final MyEquipmentDetialActivity activity;
	MyEquipmentDetialOkListener(MyEquipmentDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onOkDialogClick();
		dialog.dismiss();
	}
}
