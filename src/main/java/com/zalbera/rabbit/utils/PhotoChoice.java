/*
 * Lets the user pick an image from the gallery or take a photo, crops it square, and passes the
 * cropped file's path to a ChoiceListener. The constructor shows a bottom CommWindow, and its
 * button callback starts the gallery, the camera or an avatar preview. The host Activity must
 * forward its onActivityResult here. That method sends gallery and camera results on to
 * startPhotoZoom, and sends the crop result to the listener. createPath sets upload_image_path,
 * the file that both the camera and the crop write to.
 */
package com.zalbera.rabbit.utils;

import com.zalbera.rabbit.util.AppContextHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.base.BaseActivity;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.login.widget.CommWindow;
import com.zalbera.rabbit.utils.widget.RtViewUtils;

import java.io.File;

public class PhotoChoice implements CommWindow.OnButtonClickListener {
	public static final int PHONE_IMAGE_REQUEST_CODE = 88;//相册
	public static final int CAMERA_IMAGE_REQUEST_CODE = 99;//拍照
	public static final int PHOTO_IMAGE_RESULT_CODE = 100;//截图
	
	Activity mContext;
	/**
	 * Stays null until createPath succeeds; each successful call replaces it with a new
	 * timestamped name.
	 */
	public String upload_image_path = null;
	ChoiceListener listener;
	ImageView imageView = null;
	/**
	 * Leaves every field null; the other methods need the activity set by the other constructor
	 * and the path set by createPath.
	 */
	public PhotoChoice(){
		
	}
	public PhotoChoice(Activity context,ChoiceListener listener,ImageView view) {
		mContext = context;
		this.listener = listener;
		this.imageView = view;
		CommWindow shareWindow = new CommWindow(mContext, "手机相册", "拍照", imageView,this);
		shareWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Returns false and leaves upload_image_path unchanged when external storage is not mounted.
	 * Otherwise it makes sure the image directory exists (mkdir creates only the last level) and
	 * names the file by the current time, e.g. 1234567890123 gives 1234567890123.png. Any file
	 * already at that name is deleted.
	 */
	public boolean createPath() {
		boolean isCan=false;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File imageDir = new File(AppContextHolder.getImageDir());
			if (!imageDir.exists()) {
				imageDir.mkdir();
			}
			upload_image_path = imageDir.getPath() + File.separator
					+ System.currentTimeMillis() + ".png";
			if(new File(upload_image_path).exists()){
				try {
					new File(upload_image_path).delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			isCan=true;
		}
		return isCan;
	}

	@Override
	public void onButtonClick(int which) {
		switch (which) {
		case 1:
			if (createPath()) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
				photoPickerIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				mContext.startActivityForResult(photoPickerIntent,
						PHONE_IMAGE_REQUEST_CODE);
			} else {
				RtViewUtils.showToast(R.string.no_exist_sd);
			}
			break;
		case 2:// 拍照
			if (createPath()) {
				Intent originIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size photo straight to upload_image_path, and
				// onActivityResult checks that this file exists.
				originIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(upload_image_path)));
				mContext.startActivityForResult(originIntent,
						CAMERA_IMAGE_REQUEST_CODE);
			} else {
				RtViewUtils.showToast(R.string.no_exist_sd);
			}
			break;
		case 3:// 预览头像
			     // The current user's avatar is the fallback; a non-empty tag on the ImageView
			     // takes precedence.
			     String avatar=ModelUtils.getCurrentUser().getAvatar();
			     if(imageView.getTag()!=null&&!TextUtils.isEmpty(imageView.getTag().toString())){
			    	 avatar=imageView.getTag().toString();
			     }
				BaseActivity.previewImage(mContext, avatar,imageView);
			break;
		default:
			break;
		}
	}
	public interface ChoiceListener{
		public void choiceSuccess(String path);
	}
	/**
	 * Branches only on requestCode. A gallery result needs returned data with a URI, a camera
	 * result needs the photo file to exist, and the crop result needs non-null data before the
	 * listener gets upload_image_path.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == PHONE_IMAGE_REQUEST_CODE) {// 获取手机相册的图片
			if (data != null) {
				if (data != null) {
					startPhotoZoom(data.getData());
				}
			}

		} else if (requestCode == CAMERA_IMAGE_REQUEST_CODE) {// 拍照上传
			if (new File(upload_image_path).exists()) {
				File photoFile = new File(upload_image_path);
				startPhotoZoom(Uri.fromFile(photoFile));
			}
		} else if (requestCode == PHOTO_IMAGE_RESULT_CODE) {
			if(data!=null){
				if(listener!=null){
					listener.choiceSuccess(upload_image_path);
				}
			}
		}

	}
    /**
     * upload_image_path must already be set by createPath, because the crop output goes there and
     * replaces a camera photo at the same path.
     */
    public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 640);
		// With return-data false, the cropper delivers the image through the EXTRA_OUTPUT file
		// rather than as a bitmap in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(upload_image_path)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		mContext.startActivityForResult(intent, PHOTO_IMAGE_RESULT_CODE);
	}
}
