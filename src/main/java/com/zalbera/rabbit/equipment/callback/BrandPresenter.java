/*
 * Holds the brand list and moves it between the server, the in-memory list and the local store.
 * fetchBrands requests only the first page. saveBrands and loadBrands each start a background task
 * that shares lock and brandInfos with this object, and those tasks change the list only while
 * holding lock.
 */
package com.zalbera.rabbit.equipment.callback;

import com.android.volley.Response;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.BrandInfo;
import com.zalbera.rabbit.equipment.model.Brand;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.net.api.EquipmentApi;
import com.zalbera.rabbit.net.webEntity.BrandListResult;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;

import java.util.List;

public class BrandPresenter extends DataListHolder<Brand>{
	
	/**
	 * Guards the inherited item list against concurrent access by BrandSaveTask and BrandLoadTask.
	 */
	Object lock = new Object();
	List<BrandInfo> brandInfos;
	
	public void fetchBrands(String brandKey, int page,Response.Listener<WebResult<BrandListResult>> listener, Response.ErrorListener errorListener) {
		// Any page other than 1 sends no request, so neither listener is ever called for it.
		if (page == 1)
			EquipmentApi.getBrandList(brandKey, RabbitDb.getAccessToken(), page, 0, "", listener, errorListener);
	}

	public void saveBrands() {
		TaskPool.executeInBackground(new BrandSaveTask(this));
	}

	public interface BrandLoadCallback {
		void onBrandsLoaded();
	}

	public void loadBrands(BrandLoadCallback callback) {
		TaskPool.executeInBackground(new BrandLoadTask(this, callback));
	}
}
