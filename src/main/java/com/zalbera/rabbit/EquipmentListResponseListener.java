/*
 * Handles a successful equipment-list response for RabbitActivity.loadEquipmentList. A non-empty
 * result with a non-null list is loaded into the EquipmentPresenter that made the request, which
 * then caches the list under the current user id.
 */
package com.zalbera.rabbit;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.equipment.callback.EquipmentPresenter;
import com.zalbera.rabbit.net.webEntity.EquipmentListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;

class EquipmentListResponseListener implements Response.Listener<WebResult<EquipmentListResult>>{
	
	final RabbitActivity activity;
	final EquipmentPresenter equipmentStore;

	
	EquipmentListResponseListener(RabbitActivity activity,EquipmentPresenter equipmentStore) {
		this.activity = activity;
		this.equipmentStore=equipmentStore;
	}

	@Override
	public void onResponse(WebResult<EquipmentListResult> response) {
		// Any exception, such as from a null data object, is printed and swallowed so it does not
		// escape the Volley callback; nothing is cached in that case.
		try {
			if (!response.isEmpty()&& response.getData().getList()!=null) {
				equipmentStore.loadArray(response.getData().getList(),1);
				equipmentStore.cacheUserEquipment(RabbitDb.getCurrentUserId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
