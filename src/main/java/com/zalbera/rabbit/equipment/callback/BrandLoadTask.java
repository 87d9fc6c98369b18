/*
 * Background job that reads the stored BrandInfo rows and, under the presenter's lock, replaces
 * the brand list with their Brand values. It then calls the callback while still holding the lock,
 * on the worker thread. A null result from the store leaves the list unchanged and skips the
 * callback.
 */
package com.zalbera.rabbit.equipment.callback;

import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.entity.BrandInfo;

class BrandLoadTask implements Runnable {
	final BrandPresenter presenter;
	final BrandPresenter.BrandLoadCallback callback;

	BrandLoadTask(BrandPresenter presenter, BrandPresenter.BrandLoadCallback callback) {
		this.presenter = presenter;
		this.callback = callback;
	}

	@Override
	public void run() {
		presenter.brandInfos = EquipmentDao.findBrands();
		if (presenter.brandInfos != null) {
			synchronized (presenter.lock) {
				presenter.clear();
				for (int i = 0; i < presenter.brandInfos.size(); i++) {
					BrandInfo info = presenter.brandInfos.get(i);
					presenter.add(info.getBrand());
				}
				// The callback runs while the lock is held, so it must not wait for other work
				// that needs this lock.
				if(callback != null){
					callback.onBrandsLoaded();
				}
			}
		}
	}
}
