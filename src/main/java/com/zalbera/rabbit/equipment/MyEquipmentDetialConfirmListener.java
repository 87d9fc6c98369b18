/*
 * Dialog button handler that first runs the detail activity's confirm action and only then
 * dismisses the dialog.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

class MyEquipmentDetialConfirmListener  implements DialogInterface.OnClickListener {
	final MyEquipmentDetialActivity activity;
	MyEquipmentDetialConfirmListener(MyEquipmentDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.onConfirmDialogClick();
		dialog.dismiss();
	}
}
