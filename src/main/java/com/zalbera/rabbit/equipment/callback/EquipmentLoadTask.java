/*
 * Background job that loads one user's stored equipment into the presenter's list, then notifies
 * the callback. An empty or null user id falls back to the current user. A null result from the
 * store leaves the list untouched and skips the callback.
 */
package com.zalbera.rabbit.equipment.callback;

import android.text.TextUtils;

import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.EquipmentInfo;

class EquipmentLoadTask implements Runnable {
	final EquipmentPresenter presenter;
	final BrandPresenter.BrandLoadCallback callback;
	final String userId;
	EquipmentLoadTask(EquipmentPresenter presenter, String userId,BrandPresenter.BrandLoadCallback callback) {
		this.presenter = presenter;
		this.userId = userId;
		this.callback = callback;
	}

	@Override
	public void run() {
		String id = userId;
		if(TextUtils.isEmpty(id))
			id = RabbitDb.getCurrentUserId();
		presenter.equipmentInfos = EquipmentDao.findEquipmentsByUser(id);
		if (presenter.equipmentInfos != null) {
			synchronized (presenter.lock) {
				presenter.clear();
				for (int i = 0; i < presenter.equipmentInfos.size(); i++) {
					EquipmentInfo info = presenter.equipmentInfos.get(i);
					presenter.getItems().add(info.getEquipment());
				}
			}
			// Runs on the worker thread after the lock is released. The callback is called without
			// a null check, so it must be non-null.
			callback.onBrandsLoaded();
		}
	}
}
