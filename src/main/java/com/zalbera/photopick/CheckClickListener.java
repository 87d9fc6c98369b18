/*
 * Forwards a click on a grid cell's check box to the picker activity's clickPhotoItem and passes
 * the clicked view along.
 */
package com.zalbera.photopick;

import android.view.View;

/**
 * 相册列表的点击事件处理
 */
class CheckClickListener implements View.OnClickListener {
    final PhotoCursorAdapter adapter;

    CheckClickListener(PhotoCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.clickPhotoItem(v);
    }
}
