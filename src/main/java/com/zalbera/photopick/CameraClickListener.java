/*
 * Forwards a click on the camera tile to the picker activity held by the adapter by calling its
 * openCamera method.
 */
package com.zalbera.photopick;

import android.view.View;

/**
 * 调起相机拍照的点击事件处理
 */
class CameraClickListener implements View.OnClickListener {
    final CameraGridAdapter adapter;

    CameraClickListener(CameraGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openCamera();
    }
}
