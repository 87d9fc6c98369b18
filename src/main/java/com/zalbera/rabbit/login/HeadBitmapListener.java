/*
 * Runs when the head view finishes loading a downloaded avatar. It copies the bitmap to a fresh
 * local upload path and points the register activity's avatarPath at that file, so a later upload
 * sends this image. It reaches the activity through the UserInfoListener that created it. The
 * image reference is closed at the end whether or not anything was saved.
 */
package com.zalbera.rabbit.login;

import android.graphics.Bitmap;

import com.zalbera.lib.util.BitmapUtils;
import com.zalbera.rabbit.utils.PhotoChoice;
import com.zalbera.rabbit.setting.widget.HeadView;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

/** 用户头像下载完成回调 */
class HeadBitmapListener implements HeadView.BitmapListener {
	final UserInfoListener parent;

	HeadBitmapListener(final UserInfoListener parent) {
		this.parent = parent;
	}

	@Override
	public void onBitmapLoaded(CloseableReference<CloseableImage> bitmapReference) {
		if (null != bitmapReference) {
			CloseableBitmap bitmap = (CloseableBitmap) bitmapReference.get();
			// A closed image has already given up its bitmap, so it is skipped rather than read.
			if (null != bitmap && !bitmap.isClosed()) {
				Bitmap bmap = bitmap.getUnderlyingBitmap();
				if (null != bmap) {
					PhotoChoice picker = new PhotoChoice();
					// If createPath() fails, avatarPath keeps its old value and nothing is saved.
					if (picker.createPath()) {
						BitmapUtils.saveBitmap(bmap, picker.upload_image_path);
						// 将头像存到默认的位置，用于上传
						parent.activity.avatarPath = picker.upload_image_path;
					}
				}
			}
		}
		// Releases the pipeline's hold on the image. This also runs when the bitmap was missing or
		// already closed.
		if (bitmapReference != null) {
			bitmapReference.close();
		}
	}
}
