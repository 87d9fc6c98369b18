/*
 * Dialog button handler that only closes the dialog and leaves the detail activity as it was.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

class MyEquipmentDetialDismissListener  implements DialogInterface.OnClickListener {
	final MyEquipmentDetialActivity activity;
	MyEquipmentDetialDismissListener(MyEquipmentDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
