/*
 * Dialog button handler for the product detail screen that only dismisses the dialog.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

class ProductDetialCancelListener  implements DialogInterface.OnClickListener {
	final ProductDetialActivity activity;
	ProductDetialCancelListener(ProductDetialActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
