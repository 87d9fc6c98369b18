/*
 * When the camera preview reports that it is ready, this sets ScanActivity's preview layout
 * background to transparent.
 */
package com.zalbera.rabbit.person;

import android.graphics.Color;

import cn.hugo.android.scanner.camera.CameraHelper;

class ScanBackgroundCallback implements CameraHelper.OnPreviewReadyListener {
    final ScanActivity activity;

    ScanBackgroundCallback(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewReady() {
        activity.previewLayout.setBackgroundColor(Color.TRANSPARENT);
    }
}
