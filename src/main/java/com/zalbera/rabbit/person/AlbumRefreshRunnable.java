/*
 * Resets the album activity to page 1, then triggers the list's pull-to-refresh so that reloading
 * starts from the first page.
 */
package com.zalbera.rabbit.person;

/**
 * @packAge com.zalbera.rabbit.person
 */
class AlbumRefreshRunnable implements Runnable{
	final MyAlbumActivity.UploadListener parent;

	AlbumRefreshRunnable(MyAlbumActivity.UploadListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.page = 1;
		parent.activity.recyclerView.mPtrFrameLayout.autoRefresh(true);
	}
}
