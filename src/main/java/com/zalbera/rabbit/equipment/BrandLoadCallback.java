/*
 * Receives the brand-loaded notice and hands the brand list refresh to the UI thread, but only
 * while the fragment is still added to a live activity.
 */
package com.zalbera.rabbit.equipment;

import com.zalbera.rabbit.equipment.callback.BrandPresenter;

class BrandLoadCallback  implements BrandPresenter.BrandLoadCallback {
	final BrandFragment fragment;
	BrandLoadCallback(BrandFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onBrandsLoaded() {
		// If the fragment was detached or its activity is gone, the result is dropped, so the
		// runnable never touches views that no longer exist.
		if(fragment.getActivity() != null && !fragment.isDetached() && fragment.isAdded()){
			fragment.getActivity().runOnUiThread(
					new BrandLoadRunnable(this));	
		}				
	}
}
