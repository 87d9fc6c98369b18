/*
 * Handles the confirm button of a photo dialog by sending a product request for the chosen photo.
 * The request carries the activity's productId plus the photo's color and set ids, and its result
 * goes to a new UseResultListener of the activity.
 */
package com.zalbera.rabbit.equipment;

import android.content.DialogInterface;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.equipment.model.Photo;
import com.zalbera.rabbit.net.api.EquipmentApi;

class PhotoDeleteConfirmListener  implements DialogInterface.OnClickListener {
	
	final ProductDetialActivity activity;
	
	final Photo photo;
	
	PhotoDeleteConfirmListener(ProductDetialActivity activity, Photo photo) {
		this.activity = activity;
		this.photo = photo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog closes before the request is sent, and the request is tagged with this
		// listener's toString().
		dialog.dismiss();
		EquipmentApi.useProduct(this.toString(), RabbitDb.getAccessToken(), activity.productId, this.photo.getColorId(), this.photo.getSetId(), activity.new UseResultListener(), activity);
	}
	
}
