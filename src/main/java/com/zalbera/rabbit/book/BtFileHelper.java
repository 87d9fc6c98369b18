/*
 * Builds static map image URLs and point arrays from recorded track files, and downloads a track
 * file first when it is missing locally. Files ending in "bt" are read through BtFile and files
 * ending in "ct" through BtCache. The URL and point-array paths take readers from class-level
 * pools of weak references and hand them back afterwards. Each reader opens a cursor, converts
 * every WGS point to Baidu coordinates with GeoConvert, and closes the cursor. The width and
 * height fields feed the URL builders, which return null while either is zero.
 */
package com.zalbera.rabbit.book;

import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtFile;
import com.zalbera.btfile.BtPoint;
import com.zalbera.convert.GeoConvert;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.net.post.FileRequest;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.lib.util.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class BtFileHelper {
	/**
	 * Pooled BtFile instances held only weakly, so the garbage collector may reclaim an idle one;
	 * entries whose referent is gone are dropped when polled. The class lock guards this queue and
	 * the cache queue.
	 */
	private final static Queue<WeakReference<BtFile>> queue_file = new LinkedList<WeakReference<BtFile>>();
	private final static Queue<WeakReference<BtCache>> queue_cache = new LinkedList<WeakReference<BtCache>>();
	/**
	 * Default image size used by getBaiduUrl(TrackDesInfo); while either value stays 0 the URL
	 * builders return null.
	 */
	public static int itemWidth=0,itemHeight=0;

	/**
	 * Reuses the first still-live pooled BtFile, discarding cleared references on the way, or
	 * creates a new one. It then opens path outside the lock, which works because the polled
	 * object is already out of the queue. Returns null for an empty path, and callers must check
	 * isOpen before use.
	 */
	public static BtFile obtainBtFile(String path) {
		if(TextUtils.isEmpty(path))
			return null;
		BtFile btfile = null;
		synchronized (BtFileHelper.class) {
			while (!queue_file.isEmpty()) {
				WeakReference<BtFile> weakRef = queue_file.poll();
				if(weakRef == null)
					continue;
				btfile = weakRef.get();
				if (btfile != null)
					break;
			}
		}
		if (btfile == null)
			btfile = new BtFile();
		btfile.open(path);
		return btfile;
	}

	/**
	 * Closes the file if it is still open and queues it weakly for reuse. Call this once per
	 * obtained file, since a second call queues it twice and two callers could then obtain the
	 * same object.
	 */
	public static void overdueBtFile(BtFile bifile) {
		synchronized (BtFileHelper.class) {
			if (bifile.isOpen()) {
				bifile.close();
			}
			WeakReference<BtFile> weakRef = new WeakReference<BtFile>(bifile);
			queue_file.offer(weakRef);
		}
	}
	/**
	 * Same pooling scheme as obtainBtFile, applied to BtCache.
	 */
	public static BtCache obtainBtCache(String path) {
		if(TextUtils.isEmpty(path))
			return null;
		BtCache btcache = null;
		synchronized (BtFileHelper.class) {
			while (!queue_cache.isEmpty()) {
				WeakReference<BtCache> weakRef = queue_cache.poll();
				if(weakRef == null)
					continue;
				btcache = weakRef.get();
				if (btcache != null)
					break;
			}
		}
		if (btcache == null)
			btcache = new BtCache();
		btcache.open(path);
		return btcache;
	}

	public static void overdueBtCache(BtCache btcache) {
		synchronized (BtFileHelper.class) {
			if (btcache.isOpened()) {
				btcache.close();
			}
			WeakReference<BtCache> weakRef = new WeakReference<BtCache>(btcache);
			queue_cache.offer(weakRef);
		}
	}
	

	public static String getBaiduUrl(TrackDesInfo desInfo) {
		return getBaiduUrlByWH(desInfo,itemWidth,itemHeight);
	}

	/**
	 * Prefers the descriptor's precomputed path string. Otherwise it reads the track file under
	 * the track directory, downloading it from the descriptor's URI first when absent, and returns
	 * null when there is no URI or the download call returns false.
	 */
	public static String getBaiduUrlByWH(TrackDesInfo desInfo,int width,int height) {
		String url = null;
		if(!TextUtils.isEmpty(desInfo.getBdpath())){
			url = getBaiduUrlByDes(desInfo.getBdpath(),width,height);
		}else{
			String filepath = AppContextHolder.getTrackDir()+desInfo.getFileName();
			File file = new File(filepath);
			if (!file.exists()) {
				String fileUrl = desInfo.getFileUri();
				if(fileUrl==null || fileUrl.length()==0)
					return url;
				// Only a true result lets the method go on to read the file.
				boolean downError = FileRequest.downLoadFile(fileUrl, filepath);
				Logger.error(fileUrl);
				if(!downError)
					return url;
			}
			url = getBaiduUrl(filepath,width,height);
		}
		return url;
		
	}
	public static String getBaiduUrlByDes(String bdpath,int width,int height) {
		if(width==0 || height==0)
			return null;
		String host = "http://api.map.baidu.com/staticimage?"
				+ "width="
				+ width
				+ "&height="
				+ height
				+ "&copyright=1"
				+ "&paths="
				+ bdpath
				+ "&pathStyles=0xff0000,5,1";
		return host;
	}
	/**
	 * Dispatches on the path's ending: "bt" uses a pooled BtFile, "ct" a pooled BtCache, and any
	 * other ending yields null. The endsWith test has no dot, so a name such as "track.xbt" also
	 * takes the BtFile branch.
	 */
	public static String getBaiduUrl(String path, int width, int height) {
		if(TextUtils.isEmpty(path) || width==0 || height==0)
			return null;
		File file = new File(path);
		if(!file.exists() || !file.isFile())
			return null;
		String result = null;
		if (path.endsWith("bt")) {
			BtFile btfile = BtFileHelper.obtainBtFile(path);
			if (!btfile.isOpen()) {
				return result;
			}

			BtCursor cursor = btfile.openCursor(1);
			result = ptsToUrl(cursor, width, height);
			btfile.close();
			BtFileHelper.overdueBtFile(btfile);

		} else if (path.endsWith("ct")) {
			BtCache btcache = BtFileHelper.obtainBtCache(path);
			if (!btcache.isOpened()) {
				return result;
			}
			BtCursor cursor = btcache.openCursor(1);
			result = ptsToUrl(cursor, width, height);
			btcache.close();
			BtFileHelper.overdueBtCache(btcache);
		}
		return result;
	}

	
	
	/**
	 * Appends each point as "lon,lat;" after converting it to Baidu coordinates, so two points
	 * give paths=116.1,39.9;116.2,40.0; before the trailing ";" is removed. Closes the cursor, so
	 * callers must not reuse it.
	 */
	private static String ptsToUrl(BtCursor cursor,int width, int height) {
		StringBuilder url = new StringBuilder();
		url.append("http://api.map.baidu.com/staticimage?");
		url.append("width=");
		url.append(width);
		url.append("&height=");
		url.append(height);
		url.append("&copyright=1");
		url.append("&paths=");
		boolean haspt = false;
		// One-element arrays act as output parameters for wgs2bd and are reused for every point.
		double[] retlat = new double[1];
		double[] retlon = new double[1];
		while (cursor.moveToNext()) {
			BtPoint pt = cursor.getPoint();
			GeoConvert.wgs2bd(pt.lat, pt.lon, retlat, retlon);
			url.append(retlon[0]);
			url.append(",");
			url.append(retlat[0]);
			url.append(";");
			haspt = true;
		}
		cursor.close();
		// Drops the final ";". With no points this removes the "=" of "paths=" instead, but that
		// string is discarded because haspt stays false.
		url.deleteCharAt(url.length()-1);
		url.append("&pathStyles=0xff0000,5,1");
		if (haspt)
			return url.toString();
		else
			return null;
	}
	/**
	 * Resolves the descriptor's file in the track directory. When that file is missing, a sibling
	 * ".bt" file with the same base name is tried before falling back to a download, and null
	 * comes back if nothing can be found or fetched.
	 */
	public static BtPoint[] getLeve2BdPts(TrackDesInfo desInfo, double[] returnBond) {
		BtPoint[] results = null;
		String filepath = AppContextHolder.getTrackDir()+desInfo.getFileName();
		File file = new File(filepath);
		if (!file.exists()) {
			String btpath = getBtPath(filepath);
			if(btpath!=null)
				return getLeve2BdPts(btpath,returnBond);
			String fileUrl = desInfo.getFileUri();
			if(fileUrl==null || fileUrl.length()==0)
				return null;
			boolean downError = FileRequest.downLoadFile(fileUrl, filepath);
			Logger.error(fileUrl);
			if(!downError)
				return null;
		}
		results = getLeve2BdPts(filepath,returnBond);
		return results;
	}
	/**
	 * Falls back to the ".bt" sibling when filepath is not an existing regular file, then reads
	 * points through a cursor opened with argument 2. Returns them in Baidu coordinates, or null
	 * for an unknown ending or a failed open.
	 */
	public static BtPoint[] getLeve2BdPts(String filepath, double[] returnBond) {
		if(TextUtils.isEmpty(filepath))
			return null;
		File file = new File(filepath);
		if (!file.exists() || !file.isFile()) {
			filepath = getBtPath(filepath);
			if(filepath==null)
				return null;
		}
		
		BtPoint[] results = null;
		if (filepath.endsWith("bt")) {
			BtFile btfile = BtFileHelper.obtainBtFile(filepath);
			if (!btfile.isOpen()) {
				return results;
			}

			BtCursor cursor = btfile.openCursor(2);
			results = getLeve2BdPts(cursor, returnBond);
			btfile.close();
			BtFileHelper.overdueBtFile(btfile);

		} else if (filepath.endsWith("ct")) {
			BtCache btcache = BtFileHelper.obtainBtCache(filepath);
			if (!btcache.isOpened()) {
				return results;
			}

			BtCursor cursor = btcache.openCursor(2);
			results = getLeve2BdPts(cursor, returnBond);
			btcache.close();
			BtFileHelper.overdueBtCache(btcache);
		}
		return results;
	}
	/**
	 * Swaps the extension for ".bt" in the same directory, so "/tracks/a.ct" becomes
	 * "/tracks/a.bt"; returns null unless that path is an existing regular file.
	 */
	private static String getBtPath(String cachepath) {
		int pox = cachepath.lastIndexOf("/");
		String btpath = cachepath.substring(0, pox+1);
		String filename = cachepath.substring(pox+1);
		pox = filename.lastIndexOf(".");
		filename = filename.substring(0, pox);
		btpath = btpath+filename+".bt";
		File btfile = new File(btpath);
		if(!btfile.exists() || !btfile.isFile()){
			return null;
		}else{
			return btpath;
		}
	}
	/**
	 * Uses getPointCopy so each stored point is a distinct object whose fields can be overwritten;
	 * the converted lat and lon replace the WGS values.
	 */
	private static BtPoint[] getLeve2BdPts(BtCursor cursor, double[] returnBond) {
		// 把查询到的点转成百度坐标后收集到pts中
		List<BtPoint> pts = new ArrayList<BtPoint>();
		double[] retlat = new double[1];
		double[] retlon = new double[1];
		while (cursor.moveToNext()) {
			BtPoint pt = cursor.getPointCopy();
			GeoConvert.wgs2bd(pt.lat, pt.lon, retlat, retlon);
			pt.lat = retlat[0];
			pt.lon = retlon[0];
			pts.add(pt);
		}
		// Given at least 4 slots, fills the array with converted bounds as [minLat, minLon,
		// maxLat, maxLon], leaving shorter or null arrays untouched. This runs before
		// cursor.close() because the bounds are read from the cursor.
		if(returnBond!=null && returnBond.length>=4){
			GeoConvert.wgs2bd(cursor.getMinLat(), cursor.getMinLon(), retlat, retlon);
			returnBond[0] = retlat[0];
			returnBond[1] = retlon[0];
			GeoConvert.wgs2bd(cursor.getMaxLat(), cursor.getMaxLon(), retlat, retlon);
			returnBond[2] = retlat[0];
			returnBond[3] = retlon[0];
		}
		cursor.close();
		BtPoint[] results =  new BtPoint[pts.size()];
		pts.toArray(results);
		return results;
	}
	/**
	 * Looks up the point at utcTime in a "bt" or "ct" file and closes the reader afterwards.
	 * Returns the reader's point without coordinate conversion, or null for a missing file or
	 * unknown ending.
	 */
	public static BtPoint getBtPointByTime(String path,long utcTime) {
		if(TextUtils.isEmpty(path))
			return null;
		File file = new File(path);
		if(!file.exists() || !file.isFile()){
			return null;
		}
		BtPoint point = null;
		if (path.endsWith("bt")) {
			BtFile btfile = BtFileHelper.obtainBtFile(path);
			if (!btfile.isOpen()) {
				return point;
			}
				
			point = btfile.getPoint(utcTime);
			btfile.close();

		} else if (path.endsWith("ct")) {
			BtCache btcache = BtFileHelper.obtainBtCache(path);
			if (!btcache.isOpened()) {
				return point;
			}
			point = btcache.getPointByTime(utcTime);
			btcache.close();
		}
		return point;
	}
}
