/*
 * Background task that loads the current user's equipment from the database into
 * ResultActivity.equipments. It keeps only entries whose Equipment is non-null and has status 1.
 * When the list ends up non-empty, it posts ResultEquipmentInitializer to the UI thread.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.EquipmentInfo;
import com.zalbera.rabbit.equipment.model.Equipment;

import java.util.ArrayList;
import java.util.List;

class ResultEquipmentHolder implements Runnable {
	final ResultActivity activity;

	ResultEquipmentHolder(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<EquipmentInfo> equipmentInfos = EquipmentDao.findEquipmentsByUser(RabbitDb.getCurrentUserId());
		// When the DAO returns null, the field keeps its previous value, which stays null unless
		// it was set earlier.
		if (equipmentInfos != null) {
			activity.equipments = new ArrayList<Equipment>();
			for (EquipmentInfo info : equipmentInfos) {
				Equipment equipment = info.getEquipment();
				if (equipment != null && equipment.getStatus() == 1) {
					activity.equipments.add(equipment);
				}
			}
		}
		if (activity.equipments != null && !activity.equipments.isEmpty()) {
			// View changes are posted to the UI thread: the ride's bike, else the default, else the first.
			activity.runOnUiThread(new ResultEquipmentInitializer(this));

		}
	}
}
