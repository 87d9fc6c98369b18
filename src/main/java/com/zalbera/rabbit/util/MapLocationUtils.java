/*
 * Map and location helpers for the Baidu map SDK. They convert GPS coordinates to Baidu
 * coordinates and compute zoom levels and map scale. They also check that GPS is enabled, offering
 * a settings dialog when it is not, and track the SDK API version in preferences. The converter is
 * created lazily, and every conversion shares that one instance.
 */
package com.zalbera.rabbit.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.baidu.mapapi.VersionInfo;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.zalbera.convert.GeoConvert;

public final class MapLocationUtils {
	private static CoordinateConverter mapConverter;
	private static double earthCircumference = 20037508.342789244;

	/**
	 * The converter is set to read GPS coordinates once, at creation; convertGpsToBaidu then sets
	 * its coordinate and converts in two calls on this shared object.
	 */
	private static CoordinateConverter getConverter() {
		if (mapConverter == null) {
			mapConverter = new CoordinateConverter();
			mapConverter.from(CoordinateConverter.CoordType.GPS);
		}
		return mapConverter;
	}

	/**
	 * 坐标转换，GPS转百度
	 */
	public static LatLng convertGpsToBaidu(double lat, double lng) {
		getConverter().coord(new LatLng(lat, lng));
		return getConverter().convert();
	}

	/**
	 * 计算当前地图显示点时所需要设定的缩放级别
	 * 
	 * @param lat1
	 *            第一个点的纬度
	 * @param lng1
	 *            第一个点的经度
	 * @param lat2
	 *            第二个点的纬度
	 * @param lng2
	 *            第二个点的经度
	 * @param pixWidth
	 * @return 缩放级率
	 */
	public static int calculateZoomLevel(double lat1, double lng1, double lat2,
			double lng2, int pixWidth) {
		// 大约单位像素所代表的距离（米）
		double disM = 1.5 * GeoConvert.mercatorDis(lat1, lng1, lat2, lng2)
				/ pixWidth;
		int zoomLevel = 3;
		// Each level covers twice the metres per pixel of the next higher one. Example: 10000 m
		// across 1000 px gives 1.5 * 10000 / 1000 = 15, so level 15. A pixWidth of 0 gives an
		// infinite or NaN value and falls through to level 3.
		if (disM < 1) {
			zoomLevel = 19;
		} else if (disM < 2) {
			zoomLevel = 18;
		} else if (disM < 4) {
			zoomLevel = 17;
		} else if (disM < 8) {
			zoomLevel = 16;
		} else if (disM < 16) {
			zoomLevel = 15;
		} else if (disM < 32) {
			zoomLevel = 14;
		} else if (disM < 64) {
			zoomLevel = 13;
		} else if (disM < 128) {
			zoomLevel = 12;
		} else if (disM < 256) {
			zoomLevel = 11;
		} else if (disM < 512) {
			zoomLevel = 10;
		} else if (disM < 1024) {
			zoomLevel = 9;
		} else if (disM < 2048) {
			zoomLevel = 8;
		} else if (disM < 4096) {
			zoomLevel = 7;
		} else if (disM < 8192) {
			zoomLevel = 6;
		} else if (disM < 16384) {
			zoomLevel = 5;
		} else if (disM < 32768) {
			zoomLevel = 4;
		} else {
			zoomLevel = 3;
		}
		return zoomLevel;
	}

	public static double metersPerPixel(float zoom, int tileSize) {
		// Zoom 19 has its own formula; otherwise each zoom step halves the value, e.g. zoom 17
		// with tileSize 256 gives 2^1 * 256 = 512.
		return zoom == 19 ? (0.5 * tileSize + 0.5) : Math.pow(2.0,
				18.0f - zoom)
				* tileSize;
	}

	public static double degreesPerPixel(float zoom, int tileSize) {
		return metersPerPixel(zoom, tileSize) * 180 / earthCircumference;
	}


	

	public static void checkGpsEnabled(Context context) {
		// Without fine location permission it returns without checking the provider or showing a
		// dialog.
		if (context
				.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
			return;
		}
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean canLocation = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!canLocation) {
			// Confirming the dialog opens the system location settings through
			// GpsSettingsListener.
			UiHelper.showOkCancelDialog(context, "检测到您没有打开GPS，是否去开启?",
					new GpsSettingsListener(context));
			
		}
	}

	public static void openLocationSettings(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		context.startActivity(intent);
	}

	/**
	 * 获取api版本号并检测更新，版本发生变化时返回true
	 * @return
	 */
	public static boolean updateBaiduApiVersion() {
		boolean versionChanged = false;
		String apiVersion = VersionInfo.getApiVersion();
		// The first stored version returns false, and a later different version is stored and
		// returns true; an empty SDK version changes nothing.
		if (!TextUtils.isEmpty(apiVersion)) {
			if (TextUtils.isEmpty(PrefsStore.getBaiduVersion())) {
				PrefsStore.setBaiduVersion(apiVersion);
			} else if (!apiVersion.equals(PrefsStore.getBaiduVersion())) {
				PrefsStore.setBaiduVersion(apiVersion);
				versionChanged = true;
			}
		}
		return versionChanged;
	}
}
