/*
 * Opens the PhotoPick preview for a ResultActivity, starting at the clicked position within the
 * adapter's picked photos.
 */
package com.zalbera.rabbit.record;

import com.zalbera.photopick.PhotoPickHelper;

class PhotoPickClickListener implements RecordPhotoAdapter.OnPhotoClickListener {
    final ResultActivity activity;

    PhotoPickClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(int position) {
        // 启动PhotoPick的预览
        PhotoPickHelper.startPhotoPickDetail(activity, activity.photoAdapter.getPickedPhotos(), position);
    }
}
