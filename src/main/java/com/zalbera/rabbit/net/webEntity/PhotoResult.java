/*
 * Serializable photo record that keeps both a remote url and a local path, with helpers that
 * choose which one to show.
 */
package com.zalbera.rabbit.net.webEntity;

import android.net.Uri;
import android.text.TextUtils;

import com.zalbera.photopick.LocalImageInfo;

import java.io.File;
import java.io.Serializable;

public class PhotoResult implements Serializable {
	public String id;
	public String url;
	public String trackId;
	public double lat;
	public double lon;
	public long photoTime;
	public String guid;
	/** 图片的本地路径 */
	public String localPath;

	/**
	 * The local file wins only when localPath is non-empty and the file it maps to exists; it is
	 * then returned in file URI form. Otherwise a non-empty url is returned. If neither applies,
	 * the result is null.
	 */
	public static final String getEnablePath(PhotoResult info) {
		String filePath = null;
		if (TextUtils.isEmpty(info.localPath) == false
				&& new File(LocalImageInfo.toFilePath(info.localPath)).exists()) {
			filePath = LocalImageInfo.toFileUri(info.localPath);
		} else if (TextUtils.isEmpty(info.url) == false) {
			filePath = info.url;
		}
		return filePath;
	}

	public static final Uri getEnableUri(PhotoResult info) {
		String path = getEnablePath(info);
		// A null or empty path becomes Uri.EMPTY, so this method never returns null.
		return TextUtils.isEmpty(path) ? Uri.EMPTY : Uri.parse(path);
	}
}
