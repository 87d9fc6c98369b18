/*
 * Relays PhotoUploader upload and delete outcomes to a ResultActivity, and ignores failures.
 */
package com.zalbera.rabbit.record;

import com.zalbera.rabbit.net.PhotoUploader;

class PhotoSyncCallback implements PhotoUploader.DeleteCallback, PhotoUploader.UploadCallback {
	final ResultActivity activity;

	PhotoSyncCallback(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String trackGuid) {
		activity.unusedPhotos = null;
		// Passing true makes saveTrackInfo swap in the uploaded photos and drop those still
		// without an id before it posts the track event.
		activity.saveTrackInfo(activity.trackInfo, true);
	}

	@Override
	public void onFailure(String trackGuid) {
	}
}
