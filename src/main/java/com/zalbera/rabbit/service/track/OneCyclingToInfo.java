/*
 * Builds a TrackInfo record for a finished ride from its track file, its computed statistics and
 * user input in a Bundle. oneCyclingToInfo returns null when the statistics are missing, when
 * totalLength is under 100, or when the file lacks a first or last point. Otherwise it copies the
 * endpoints and statistics into a TrackDesInfo, turns the path into a string of Baidu coordinates
 * and records whether a barometer was found. handleImagePaths then compresses each attached photo
 * and places it on the track by matching its file time to a point, and getMimeType names each
 * file's type from its suffix.
 */
package com.zalbera.rabbit.service.track;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.convert.GeoConvert;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.service.sensor.AltitudeSensor;
import com.zalbera.rabbit.util.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OneCyclingToInfo {
	
	private final static int IMAGE_MAX_WIDTH = 480;
	private final static int IMAGE_MAX_HEIGTH = 800;
	
	

	
	public static TrackInfo oneCyclingToInfo(BtCache btFile, BtStatisticInfo info,Bundle bundle){
		// Rejects short tracks: a totalLength of 80 yields null, so callers must handle a null
		// result.
		if (null == info || info.totalLength < 100) {
			return null;
		}
		TrackInfo trackInfo = null;
		BtPoint lastPt = btFile.getLastPoint();
		BtPoint firstPt = btFile.getPoint(0);
		// Both endpoints feed the start and end fields; if either is null the method returns null.
		if (lastPt != null && firstPt != null) {
			TrackDesInfo desInfo = new TrackDesInfo();
			desInfo.setStartLat(firstPt.lat);
			desInfo.setStartLon(firstPt.lon);
			desInfo.setStartTime(firstPt.time);
			desInfo.setStartGeoCode("");
			desInfo.setEndTime(lastPt.time);
			
			desInfo.setEndGeoCode("");
			desInfo.setEndLat(lastPt.lat);
			desInfo.setEndLon(lastPt.lon);
			String guid = btFile.getFileName();
			int position;
			// Strips the extension only when the dot follows at least one character, so "abc.bt"
			// gives "abc" while ".bt" is kept whole; lowercasing with Locale.US keeps the guid the
			// same whatever the device language.
			if ((position = guid.lastIndexOf('.')) > 0) { // 取文件名
				guid = guid.substring(0, position);
			}
			guid = guid.toLowerCase(Locale.US);
			desInfo.setTrackGuid(guid);// .bt文件名称作为guid
			desInfo.setFileName(btFile.getFileName());
			desInfo.setFileType("ct");

			// Speeds are multiplied by 3.6, converting m/s to km/h; 5 m/s becomes 18.
			desInfo.setAverageSpeed(info.averageSpeed * 3.6);
			desInfo.setCalorie(info.calories);
			desInfo.setClimbDown(info.climbDown);
			desInfo.setClimbUp(info.climbUp);
			desInfo.setMaxSlope(info.slopeMax);
			desInfo.setMinSlope(info.slopeMin);
			desInfo.setTotalDis(info.totalLength);
			desInfo.setTotalTime(info.totalTime);// 运行时间
			desInfo.setMaxSpeed(info.maxSpeed * 3.6);

			desInfo.setClimbDownDis(info.climbDownDis);
			desInfo.setClimbDownTime(info.climbDownTime);
			desInfo.setClimbUpDis(info.climbUpDis);
			desInfo.setClimbUpTime(info.climbUpTime);
			desInfo.setMaxElevation(info.elevationMax);
			desInfo.setMinElevation(info.elevationMin);
			desInfo.setFlatDis(info.flatDis);
			desInfo.setFlatTime(info.flatTime);
			desInfo.setWholeAvgSpeed(info.wholeAvgSpeed * 3.6);
			desInfo.setWholetime(info.wholeTime);// 全程时间
			desInfo.setException(info.exceptionType);
			desInfo.setClimbUpAvgSlope(info.climbUpAverageSlope);

			desInfo.setUserId(ModelUtils.getCurUserId());

			StringBuilder bdPoints = new StringBuilder();
			BtCursor cursor = btFile.openCursor(1);
			// One-element arrays act as output parameters for GeoConvert.wgs2bd and are reused for
			// every point.
			double[] lons = new double[1];
			double[] lats = new double[1];
			while (cursor.moveToNext()) { // 轨迹格式为：lon,lat;lon,lat;...lon,lat（百度坐标）
				BtPoint point = cursor.getPoint();
				GeoConvert.wgs2bd(point.lat, point.lon, lats, lons);
				// Locale.US keeps the decimal separator a dot, so the comma and semicolon
				// separators stay unambiguous.
				bdPoints.append(String.format(Locale.US, "%.6f", lons[0]));
				bdPoints.append(",");
				bdPoints.append(String.format(Locale.US, "%.6f", lats[0]));
				bdPoints.append(";");
			}
			cursor.close();
			if (bdPoints.length() > 0) {
				// Drops the trailing semicolon; when there are no points, bdpath is never set.
				bdPoints.deleteCharAt(bdPoints.length() - 1);
				desInfo.setBdpath(bdPoints.toString());
			}
			
			// Reads the static flag set by AltitudeSensor, so it reflects the most recent
			// barometer lookup in this process.
			boolean isSupport = AltitudeSensor.isSupportBarometer;
			desInfo.setAltitudeType(isSupport ? 1 : 0);
			
			// When a key is missing, getString returns null, getBoolean returns false and getInt
			// returns the given 0.
			desInfo.setTrackName(bundle.getString("track_name")); //设置名称
			desInfo.setMark(bundle.getString("mark"));//描述
			desInfo.setIsPublic(bundle.getBoolean("isPublic"));
			desInfo.setCommute(bundle.getInt("commute", 0));//出行状态
			ArrayList<String> imagePaths = bundle.getStringArrayList("image");// 图片路径
			List<TrackPhotoInfo> photoInfos = handleImagePaths(imagePaths, desInfo, btFile);

			trackInfo = new TrackInfo();
			trackInfo.setDesInfo(desInfo);
			trackInfo.setPhotoInfos(photoInfos);
		}
		return trackInfo;
	}


	/**
	 * 处理图片
	 * 
	 * @param imagePaths
	 * @param desInfo
	 */
	private static List<TrackPhotoInfo> handleImagePaths(
			ArrayList<String> imagePaths, TrackDesInfo desInfo,
			BtCache btFile) {
		List<TrackPhotoInfo> photoInfos = null;
		// Returns null rather than an empty list when no paths are given; empty paths and missing
		// files are skipped, so the list can be shorter than imagePaths.
		if (null != imagePaths && imagePaths.size() != 0) {
			photoInfos = new ArrayList<TrackPhotoInfo>(imagePaths.size());
			for (int i = 0; i < imagePaths.size(); i++) {
				TrackPhotoInfo photoInfo = new TrackPhotoInfo();
				String photoPath = imagePaths.get(i);
				if (TextUtils.isEmpty(photoPath)) {
					continue;
				}
				File file = new File(photoPath);
				if (!file.exists()) {
					continue;
				}
				File imgFile = new File(photoPath);
				// Converts milliseconds to seconds to match BtPoint times for getPointByTime; the
				// time comes from the original file, before compression.
				long imgTime = imgFile.lastModified() / 1000;

				photoInfo.setGuid(UUID.randomUUID().toString());
				photoInfo.setTime(imgTime);

				// From here on the compressed file's path replaces the original, so the stored
				// name, type and local path describe the compressed file.
				photoPath = ImageCompressor.compressImage(photoPath);

				// Index after the last slash, or 0 when there is none, so substring gives the bare
				// file name.
				int pos = photoPath.lastIndexOf("/") + 1;
				photoInfo.setTrackGuid(desInfo.getTrackGuid());
				photoInfo.setFileName(photoPath.substring(pos));
				photoInfo.setFileType(getMimeType(photoPath));
				photoInfo.setLocationPath(photoPath);

				BtPoint pt = btFile.getPointByTime(imgTime);
				// Coordinates are set only when a point matches the photo time; otherwise lat and
				// lon are left unset.
				if (pt != null) {
					photoInfo.setLat(pt.lat);
					photoInfo.setLon(pt.lon);
				}
				photoInfos.add(photoInfo);
			}
		}
		return photoInfos;
	}
	
	
	static public String getMimeType(String path) {
		String type = null;
		// Matching is by suffix only and is case-sensitive, so "photo.PNG" matches no branch and
		// falls to the image/jpeg default.
		if (path.endsWith("jpg") || path.endsWith("jpeg")) {
			type = "image/jpeg";
		} else if (path.endsWith("bt")) {
			type = "application/zalbera-file";
		} else if (path.endsWith("png")) {
			type = "image/png";
		} else if (path.endsWith("gif")) {
			type = "image/gif";
		} else if (path.endsWith("bmp") && !path.endsWith("wbmp")) {
			type = "image/bmp";
		} else if (path.endsWith("tif") || path.endsWith("tiff")) {
			type = "image/tiff";
		} else if (path.endsWith("wbmp")) {
			type = "image/vnd.wap.wbmp";
		} else if (path.endsWith("rgb")) {
			type = "image/x-rgb";
		}

		if (type == null) {
			type = "image/jpeg";
		}

		return type;
	}
}
