/*
 * Background job that copies the presenter's items into EquipmentInfo rows tagged with userId
 * while holding the lock. Outside the lock, it then deletes that user's stored equipment and saves
 * the copy. Because the copy is taken first, items added after the lock is released are not saved
 * in this run.
 */
package com.zalbera.rabbit.equipment.callback;

import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.entity.EquipmentInfo;
import com.zalbera.rabbit.equipment.model.Equipment;

import java.util.ArrayList;

class EquipmentSaveTask implements Runnable {
	final EquipmentPresenter presenter;
	final String userId;

	EquipmentSaveTask(EquipmentPresenter presenter, String userId) {
		this.presenter = presenter;
		this.userId = userId;
	}

	@Override
	public void run() {
		ArrayList<EquipmentInfo> infos = new ArrayList<>();
		synchronized (presenter.lock) {
			for (Equipment equipment : presenter.items) {
				EquipmentInfo info = new EquipmentInfo();
				info.userId = userId;
				info.equipmentId = equipment.getEquipmentId();
				info.setEquipment(equipment);
				infos.add(info);
			}
			presenter.equipmentInfos = infos;
		}
		// 删除原有信息
		presenter.clearUserEquipment(userId);
		// 获取到0个不保存
		if (infos.size() != 0) {
			EquipmentDao.saveEquipmentList(infos);
		}
	}
}
