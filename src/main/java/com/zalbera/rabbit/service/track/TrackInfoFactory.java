/*
 * Turns a cache and its statistics into a TrackInfo for saving. The first and last points give the
 * start and end, and the statistics fill the summary. Every cursor point becomes part of a path
 * string, and bundle extras supply the name, flags and photos. Each photo is placed on the track
 * by matching its file modification time to a point's time. Short tracks yield null, which the
 * caller reports separately.
 */
package com.zalbera.rabbit.service.track;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.convert.GeoConvert;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.service.location.AltitudeSensor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class TrackInfoFactory {
	/**
	 * Returns null when the statistics are missing, when the whole length is below 100.0 (exactly
	 * 100.0 is accepted), or when the cache lacks a first or last point; the bundle must be
	 * non-null.
	 */
	public static TrackInfo build(BtCache cache, BtStatisticInfo btStatisticInfo, Bundle bundle) {
		TrackInfo info = null;

		if (btStatisticInfo != null && !(btStatisticInfo.wholeLength < 100.0)) {
			BtPoint end = cache.getLastPoint();
			BtPoint start = cache.getPoint(0);
			if (end != null && start != null) {

				TrackDesInfo desInfo = new TrackDesInfo();

				desInfo.setStartLat(start.lat);
				desInfo.setStartLon(start.lon);
				desInfo.setStartTime(start.time);
				desInfo.setStartGeoCode("");
				desInfo.setEndTime(end.time);
				desInfo.setEndGeoCode("");
				desInfo.setEndLat(end.lat);
				desInfo.setEndLon(end.lon);

				String fileName = cache.getFileName();
				// The guid is the name before the last dot, lower-cased, so ABC.ct gives abc; a
				// name with no dot, or with its only dot at index 0, is used whole.
				int dotIndex = fileName.lastIndexOf('.');
				String guid;
				if (dotIndex > 0) {
					guid = fileName.substring(0, dotIndex);
				} else {
					guid = fileName;
				}
				guid = guid.toLowerCase(Locale.US);

				desInfo.setTrackGuid(guid);
				desInfo.setFileName(cache.getFileName());
				desInfo.setFileType("ct");

				// Speeds are scaled by 3.6, e.g. 5.0 becomes 18.0, while the other statistics are
				// copied unchanged.
				desInfo.setAverageSpeed(btStatisticInfo.averageSpeed * 3.6);
				desInfo.setCalorie(btStatisticInfo.calories);
				desInfo.setClimbDown(btStatisticInfo.climbDown);
				desInfo.setClimbUp(btStatisticInfo.climbUp);
				desInfo.setMaxSlope(btStatisticInfo.slopeMax);
				desInfo.setMinSlope(btStatisticInfo.slopeMin);
				desInfo.setTotalDis(btStatisticInfo.totalLength);
				desInfo.setWholeDis(btStatisticInfo.wholeLength);
				desInfo.setTotalTime(btStatisticInfo.totalTime);
				desInfo.setMaxSpeed(btStatisticInfo.maxSpeed * 3.6);

				desInfo.setClimbDownDis(btStatisticInfo.climbDownDis);
				desInfo.setClimbDownTime(btStatisticInfo.climbDownTime);
				desInfo.setClimbUpDis(btStatisticInfo.climbUpDis);
				desInfo.setClimbUpTime(btStatisticInfo.climbUpTime);
				desInfo.setMaxElevation(btStatisticInfo.elevationMax);
				desInfo.setMinElevation(btStatisticInfo.elevationMin);
				desInfo.setFlatDis(btStatisticInfo.flatDis);
				desInfo.setFlatTime(btStatisticInfo.flatTime);
				desInfo.setWholeAvgSpeed(btStatisticInfo.wholeAvgSpeed * 3.6);
				desInfo.setWholetime(btStatisticInfo.wholeTime);
				desInfo.setException(btStatisticInfo.exceptionType);
				desInfo.setClimbUpAvgSlope(btStatisticInfo.climbUpAverageSlope);
				// The user id comes from the database, not from the recorder's userId.
				desInfo.setUserId(RabbitDb.getCurrentUserId());

				// Path in BD-09 coordinates as "lon,lat;lon,lat;..."
				StringBuilder bdPathBuilder = new StringBuilder();
				BtCursor cursor = cache.openCursor(1);
				double[] lat = new double[1];
				double[] lon = new double[1];
				BtPoint point;
				while (cursor.moveToNext()) {
					point = cursor.getPoint();
					GeoConvert.wgs2bd(point.lat, point.lon, lat, lon);

					// Locale.US keeps a dot as the decimal separator whatever the device locale.
					bdPathBuilder.append(String.format(Locale.US, "%.6f", lon[0]));
					bdPathBuilder.append(",");
					bdPathBuilder.append(String.format(Locale.US, "%.6f", lat[0]));
					bdPathBuilder.append(";");
				}
				cursor.close();
				// Removes the trailing semicolon so the last pair has no separator; with no
				// points, bdpath is left unset.
				if (bdPathBuilder.length() > 0) {
					bdPathBuilder.deleteCharAt(bdPathBuilder.length() - 1);
					desInfo.setBdpath(bdPathBuilder.toString());
				}
				// Set to 1 when AltitudeSensor.available is true, else 0; the same flag is passed
				// to cache.start.
				desInfo.setAltitudeType(AltitudeSensor.available ? 1 : 0);

				desInfo.setTrackName(bundle.getString("track_name"));
				desInfo.setMark(bundle.getString("mark"));
				// Missing keys give false for isPublic and 0 for commute.
				desInfo.setIsPublic(bundle.getBoolean("isPublic"));
				desInfo.setCommute(bundle.getInt("commute", 0));
				desInfo.setEquipmentId(bundle.getString("equipment_id"));
				ArrayList<String> fileNames = bundle
						.getStringArrayList("image");
				List<TrackPhotoInfo> photoInfos = buildPhotos(fileNames, desInfo, cache);
				info = new TrackInfo();
				info.setDesInfo(desInfo);
				info.setPhotoInfos(photoInfos);
			}
		}
		return info;
	}

	/**
	 * Returns null for a null or empty list. Empty paths and files that no longer exist are
	 * skipped, so the result can be shorter than the input.
	 */
	private static List<TrackPhotoInfo> buildPhotos(
			ArrayList<String> fileNames, TrackDesInfo desInfo, BtCache cache) {
		List<TrackPhotoInfo> photoInfos = null;
		if (fileNames != null && fileNames.size() != 0) {
			photoInfos = new ArrayList<TrackPhotoInfo>(fileNames.size());
			String filePath = null;
			for (int i = 0; i < fileNames.size(); i++) {
				TrackPhotoInfo photoInfo = new TrackPhotoInfo();
				filePath = fileNames.get(i);
				if (!TextUtils.isEmpty(filePath)) {
					if (!new File(filePath).exists()) {
						continue;
					}
					// Seconds, e.g. 1500 ms gives 1, matching the second-based point times set in
					// onLocationChanged.
					long time = new File(filePath).lastModified() / 1000;
					photoInfo.setGuid(UUID.randomUUID().toString());
					photoInfo.setTime(time);
					photoInfo.setTrackGuid(desInfo.getTrackGuid());
					photoInfo.setLocationPath(filePath);
					// Keeps the part after the last slash; with no slash, lastIndexOf gives -1 and
					// the whole path is kept.
					photoInfo.setFileName(filePath.substring(filePath
							.lastIndexOf("/") + 1));
					photoInfo.setFileType(mimeTypeOf(filePath));
					// Locate the photo on the track by its modification time
					BtPoint point = cache.getPointByTime(time);
					// Without a matching point the photo has no position but is still added.
					if (point != null) {
						photoInfo.setLat(point.lat);
						photoInfo.setLon(point.lon);
					}
					photoInfos.add(photoInfo);
				}
			}
		}
		return photoInfos;
	}

	/**
	 * Picks a MIME type from the path's ending, case-sensitively and without requiring a dot. The
	 * default is image/jpeg, so photo.JPG or an unknown ending also gives image/jpeg.
	 */
	public static String mimeTypeOf(String path) {
		String mimeType = "image/jpeg";
		if (path.endsWith("jpg") || path.endsWith("jpeg")) {
			mimeType = "image/jpeg";
		} else if (path.endsWith("bt")) {
			mimeType = "application/zalbera-file";
		} else if (path.endsWith("png")) {
			mimeType = "image/png";
		} else if (path.endsWith("gif")) {
			mimeType = "image/gif";
		} else if (path.endsWith("bmp") && !path.endsWith("wbmp")) {
			mimeType = "image/bmp";
		} else if (path.endsWith("tif") || path.endsWith("tiff")) {
			mimeType = "image/tiff";
		} else if (path.endsWith("wbmp")) {
			mimeType = "image/vnd.wap.wbmp";
		} else if (path.endsWith("rgb")) {
			mimeType = "image/x-rgb";
		}
		return mimeType;
	}
}
