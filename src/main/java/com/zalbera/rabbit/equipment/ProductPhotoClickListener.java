/*
 * Opens the full-screen photo viewer at the tapped page, passing URLs that profileStore extracts
 * from the photos array given at construction.
 */
package com.zalbera.rabbit.equipment;

import com.zalbera.photopick.ViewPhotosActivity;
import com.zalbera.rabbit.equipment.adapter.ProductDetialPhotoPagerAdapter;
import com.zalbera.rabbit.equipment.model.Photo;

class ProductPhotoClickListener  implements ProductDetialPhotoPagerAdapter.OnPhotoClickListener {
	final ProductDetialActivity activity;
	final Photo[] photos;

	ProductPhotoClickListener(ProductDetialActivity activity, Photo[] photos) {
		this.activity = activity;
		this.photos = photos;
	}
	@Override
	public void onPhotoClick(int position) {
		// The position indexes the URL list built from photos, so the pager's pages must line up
		// with that array.
		ViewPhotosActivity.start(activity, position, activity.profileStore.extractPhotoUrls(photos));
	}
}
