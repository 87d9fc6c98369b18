/*
 * Passes a photo click to the pager adapter's listener, which is read at click time, along with
 * the position stored as the clicked view's Integer tag. When no listener is set, the click does
 * nothing.
 */
package com.zalbera.rabbit.equipment.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final ProductDetialPhotoPagerAdapter pagerAdapter;

	PhotoClickListener(ProductDetialPhotoPagerAdapter pagerAdapter){
		this.pagerAdapter = pagerAdapter;
	}

	@Override
	public void onClick(View v) {
		if (pagerAdapter.clickListener != null)
			pagerAdapter.clickListener.onPhotoClick((Integer) v.getTag());
	}
}
