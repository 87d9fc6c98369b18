/*
 * Static calls that start the picking and preview screens for a result and unpack the chosen
 * images from the returned intent. A caller starts a screen with startPhotoPick or
 * startPhotoPickDetail. It then passes its onActivityResult arguments to the matching handle
 * method. That method acts only on the request code its start method used, 10086 or 10085, and on
 * RESULT_OK. In every other case it returns null.
 */
package com.zalbera.photopick;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * 本地选图辅助类
 * 
 */
public class PhotoPickHelper {
	
	private static final String TAG = PhotoPickHelper.class.getSimpleName();

	/**
	 * 启动多选图片Activity
	 * 
	 * @param activity
	 * @param maxCount
	 *            可选张数
	 */
	public static void startPhotoPick(Activity activity, int maxCount) {
		Intent intent = new Intent(activity, PhotoPickActivity.class);
		intent.putExtra("EXTRA_MAX", maxCount);
		// 10086 is the only request code handleMultiPhotoPickResult accepts.
		activity.startActivityForResult(intent, 10086);
	}

	/**
	 * 启动预览/编辑多选图片Activity
	 * 
	 * @param activity
	 * @param selectImages
	 *            预览/编辑的图片
	 * @param position
	 *            查看第几张
	 */
	public static void startPhotoPickDetail(Activity activity,
			ArrayList<LocalImageInfo> selectImages, int position) {
		Intent intent = new Intent(activity, PhotoPickDetailActivity.class);
		intent.putExtra("FOLDER_NAME", "");
		intent.putExtra("PHOTO_BEGIN", position);
		intent.putExtra("PICK_DATA", selectImages);
		intent.putExtra("ALL_DATA", selectImages);
		// The maximum equals the list size, so previewing 3 images allows at most 3 picks.
		intent.putExtra("EXTRA_MAX", selectImages.size());
		activity.startActivityForResult(intent, 10085);
	}

	/**
	 * 多选图片结果处理
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 选中的图片、失败
	 */
	public static ArrayList<LocalImageInfo> handleMultiPhotoPickResult(int requestCode,
			int resultCode, Intent data) {
		if (requestCode == 10086
				&& resultCode == Activity.RESULT_OK) {
			try {
				// A null intent or an extra of another type throws; the catch logs it, and the
				// method then returns null.
				return (ArrayList<LocalImageInfo>) data
						.getSerializableExtra("data");
			} catch (Exception e) {
				Log.e(TAG, "handleMultiPhotoPickResult: ="+e.getMessage());
			}
		}
		return null;
	}

	/**
	 * 预览/编辑图片结果处理
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 选中的图片、失败
	 */
	public static ArrayList<LocalImageInfo> handleMultiPhotoEditResult(int requestCode,
			int resultCode, Intent data) {
		if (requestCode == 10085
				&& resultCode == Activity.RESULT_OK) {
			try {
				// With no "send" extra the default true applies and the data is returned; false
				// gives null.
				boolean send = data.getBooleanExtra("send", true);
				if (!send) {
					return null;
				} else {
					return (ArrayList<LocalImageInfo>) data
							.getSerializableExtra("data");
				}
			} catch (Exception e) {
				Log.e(TAG, "handleMultiPhotoEditResult: ="+e.getMessage());
			}
		}
		return null;
	}

}
