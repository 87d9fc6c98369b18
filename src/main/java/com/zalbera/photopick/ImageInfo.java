package com.zalbera.photopick;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

public class ImageInfo implements Serializable {
	public final static String prefix = "file://";
	/**
	 * Defaults to -1 until set; it is compared in equals and hashCode.
	 */
	public long photoId = -1;
	public String path;
	public int width;
	public int height;
	/**
	 * Not used by equals, hashCode or toString, so two records that differ only here are equal.
	 */
	public String remotePath;

	public ImageInfo() {
	}

	// 默认将path作为本地路径
	public ImageInfo(String path) {
		this.path = pathAddPreFix(path);
	}

	/**
	 * 本地的图片路径 添加 file://
	 */
	public static String pathAddPreFix(String path) {
		if (TextUtils.isEmpty(path) || path.startsWith(prefix)) {
			return path;
		} else {
			return prefix + path;
		}
	}

	/**
	 * 是否是本地文件（path是否以file://开始）
	 */
	public static boolean isLocalFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		return path.startsWith(prefix);
	}
	/**
	 * 根据是否以file://开头，判断创建file
	 * 
	 * @param pathSrc
	 *            原始路径
	 */
	public static File getLocalFile(String pathSrc) {
		String pathDesc = pathSrc;
		if (isLocalFile(pathSrc)) {
			pathDesc = pathSrc.substring(prefix.length(), pathSrc.length());
		}
		return new File(pathDesc);
	}
	/**
	 * 根据是否以file://开头，判断返回本地路径
	 * 
	 * @param pathSrc
	 *            原始路径
	 */
	public static String getLocalFilePath(String pathSrc) {
		String pathDesc = pathSrc;
		if (isLocalFile(pathSrc)) {
			pathDesc = pathSrc.substring(prefix.length(), pathSrc.length());
		}
		return pathDesc;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ImageInfo imageInfo = (ImageInfo) o;

		if (photoId != imageInfo.photoId) return false;
		if (width != imageInfo.width) return false;
		if (height != imageInfo.height) return false;
		// Null-safe path match: true when both paths are null or both are equal strings.
		return !(path != null ? !path.equals(imageInfo.path) : imageInfo.path != null);

	}

	@Override
	public int hashCode() {
		int result = path != null ? path.hashCode() : 0;
		// Folds the 64-bit id into an int by XOR of its high and low halves, over the same four
		// fields that equals compares.
		result = 31 * result + (int) (photoId ^ (photoId >>> 32));
		result = 31 * result + width;
		result = 31 * result + height;
		return result;
	}

	@Override
	public String toString() {
		return "ImageInfo{" +
			"path='" + path + '\'' +
			", photoId=" + photoId +
			", width=" + width +
			", height=" + height +
			'}';
	}
}
