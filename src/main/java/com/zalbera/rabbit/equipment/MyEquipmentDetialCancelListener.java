/*
 * Dialog button handler that closes the dialog and does not call back into the equipment detail
 * activity.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

class MyEquipmentDetialCancelListener  implements DialogInterface.OnClickListener {
	final MyEquipmentDetialActivity activity;
	MyEquipmentDetialCancelListener(MyEquipmentDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
