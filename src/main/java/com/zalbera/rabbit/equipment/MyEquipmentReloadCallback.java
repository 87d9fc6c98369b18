/*
 * Receives the reload notice for the equipment list and posts the list update to the UI thread,
 * skipping it if the fragment is detached or not added.
 */
package com.zalbera.rabbit.equipment;

import com.zalbera.rabbit.equipment.callback.BrandPresenter;

class MyEquipmentReloadCallback  implements BrandPresenter.BrandLoadCallback {
	final MyEquipmentFragment fragment;
	MyEquipmentReloadCallback(MyEquipmentFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onBrandsLoaded() {
		if(fragment.getActivity() != null && !fragment.isDetached() && fragment.isAdded()){
			fragment.getActivity().runOnUiThread(
					new MyEquipmentReloadRunnable(this));	
		}
	}
}
