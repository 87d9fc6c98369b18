/*
 * Background job that copies the presenter's brands into BrandInfo rows under the lock, then
 * replaces the stored brands with them outside the lock. The delete always runs, so saving an
 * empty list leaves the store with no brands.
 */
package com.zalbera.rabbit.equipment.callback;

import com.zalbera.rabbit.db.EquipmentDao;
import com.zalbera.rabbit.db.entity.BrandInfo;
import com.zalbera.rabbit.equipment.model.Brand;

import java.util.ArrayList;

class BrandSaveTask implements Runnable {
	final BrandPresenter presenter;

	BrandSaveTask(BrandPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		ArrayList<BrandInfo> infos = new ArrayList<>();
		synchronized (presenter.lock) {
			for (Brand brand : presenter.getItems()) {
				BrandInfo info = new BrandInfo();
				info.brandId = brand.getBrandId();
				info.setBrand(brand);
				infos.add(info);
			}
			presenter.brandInfos = infos;
		}
		EquipmentDao.deleteBrands();
		if (infos.size() != 0) {
			EquipmentDao.saveBrands(infos);
		}
	}
}
