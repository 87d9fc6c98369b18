/*
 * Turns recorded track files into point arrays and static map image URLs. Files ending in bt are
 * read through BtFile and those ending in ct through BtCache; both readers come from
 * weak-reference pools guarded by the class lock and are returned after use. URL building picks a
 * source in order: a stored bdpath string, a local track file, or a file downloaded from fileUri.
 * Each point is converted with GeoConvert.wgs2bd and joined into a paths parameter.
 */
package com.zalbera.rabbit.book;

import android.text.TextUtils;

import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtCursor;
import com.zalbera.btfile.BtFile;
import com.zalbera.btfile.BtPoint;
import com.zalbera.convert.GeoConvert;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.net.request.ApiRequest;
import com.zalbera.rabbit.util.AppContextHolder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 静态地图帮助类
 *
 */
public final class TrackMapHelper {

    /**
     * Weak references let the garbage collector reclaim idle readers, so a polled entry may come
     * back empty and is then skipped.
     */
    private static final Queue<WeakReference<BtFile>> filePool = new LinkedList<>();
    private static final Queue<WeakReference<BtCache>> cachePool = new LinkedList<>();

    /**
     * Default size for the overloads that take no width and height. While either value is 0, those
     * overloads return null, because buildStaticMapUrl and getStaticMapUrlFromFile refuse a zero
     * size.
     */
    public static int mapWidth = 0;
    public static int mapHeight = 0;

    /**
     * Takes the first live pooled BtFile, or a new one if none is left, and opens filename on it.
     * An empty name returns null. Callers check isOpen before reading and hand the reader back
     * with recycleBtFile. The open call runs outside the lock.
     */
    public static BtFile obtainBtFile(String filename) {
        BtFile btFile = null;
        if (!TextUtils.isEmpty(filename)) {
            synchronized (TrackMapHelper.class) {
                while (!filePool.isEmpty()) {
                    WeakReference<BtFile> ref = filePool.poll();
                    if (ref == null) continue;
                    btFile = ref.get();
                    if (btFile != null) {
                        break;
                    }
                }
            }
            if (btFile == null) {
                btFile = new BtFile();
            }
            btFile.open(filename);
        }
        return btFile;
    }

    /**
     * Closes the reader if it is still open and queues it again. The queue has no size limit, but
     * entries only weakly reference readers, so a queued reader can still be collected.
     */
    public static void recycleBtFile(BtFile btFile) {
        synchronized (TrackMapHelper.class) {
            if (btFile.isOpen()) btFile.close();
            WeakReference<BtFile> ref = new WeakReference<>(btFile);
            filePool.offer(ref);
        }
    }

    /**
     * Same pooling as obtainBtFile, for BtCache readers; callers check isOpened and return the
     * reader with recycleBtCache.
     */
    public static BtCache obtainBtCache(String filename) {
        BtCache btCache = null;
        if (!TextUtils.isEmpty(filename)) {
            synchronized (TrackMapHelper.class) {
                while (!cachePool.isEmpty()) {
                    WeakReference<BtCache> ref = cachePool.poll();
                    if (ref == null) continue;
                    btCache = ref.get();
                    if (btCache != null) break;
                }
            }
            if (btCache == null) {
                btCache = new BtCache();
            }
            btCache.open(filename);
        }
        return btCache;
    }

    public static void recycleBtCache(BtCache btCache) {
        synchronized (TrackMapHelper.class) {
            if (btCache.isOpened()) btCache.close();
            WeakReference<BtCache> ref = new WeakReference<>(btCache);
            cachePool.offer(ref);
        }
    }

    public static String getStaticMapUrl(TrackDesInfo trackDetail) {
        return getStaticMapUrl(trackDetail, mapWidth, mapHeight);
    }

    public static String getStaticMapUrl(String bdpath, String fileUri) {
        return getStaticMapUrl(bdpath, fileUri, mapWidth, mapHeight);
    }

    /**
     * Chooses the source in order. A non-empty bdpath goes straight into the URL. With neither
     * bdpath nor fileUri, a URL with empty paths is built. Otherwise the track is read from a
     * local copy of fileUri, downloaded first if absent, and a failed download returns null.
     */
    public static String getStaticMapUrl(String bdpath, String fileUri, int toWidth, int toHeight) {
        String url = null;
        if (!TextUtils.isEmpty(bdpath)) {
            url = buildStaticMapUrl(bdpath, toWidth, toHeight);
        } else if (TextUtils.isEmpty(fileUri)) {
            url = buildStaticMapUrl(null, toWidth, toHeight);
        } else {
            String filename = null;
            // The local name is the last path segment, for example a/b/77.bt becomes the track
            // file dir plus 77.bt.
            int idx = fileUri.lastIndexOf("/");
            if (idx >= 0) filename = fileUri.substring(idx + 1);
            String targetFile = AppContextHolder.getTrackFileDir() + filename;
            if (!new File(targetFile).exists()) {
                if (fileUri == null || fileUri.length() == 0) {
                    return url;
                }
                boolean download = ApiRequest.downloadFile(fileUri, targetFile);
                Logger.error(fileUri);
                if (!download) return url;
            }
            url = getStaticMapUrlFromFile(targetFile, toWidth, toHeight);
        }
        return url;
    }

    /**
     * When the record has neither bdpath nor fileUri, a local file named by getFileName is tried
     * first: names ending .ct in the database directory, others in the track file directory. If
     * that file is missing, or either source string is set, work passes to the other overload.
     */
    public static String getStaticMapUrl(TrackDesInfo trackDetail, int toWidth, int toHeight) {
        String url = null;
        if (TextUtils.isEmpty(trackDetail.getBdpath())
                && TextUtils.isEmpty(trackDetail.getFileUri())) {
            if (trackDetail.getFileName().endsWith(".ct")) {
                String filepath = getDatabaseDir() + "/" + trackDetail.getFileName();
                if (new File(filepath).exists()) {
                    return getStaticMapUrlFromFile(filepath, toWidth, toHeight);
                }
            } else {
                String filepath = AppContextHolder.getTrackFileDir() + trackDetail.getFileName();
                if (new File(filepath).exists()) {
                    return getStaticMapUrlFromFile(filepath, toWidth, toHeight);
                }
            }
        }
        url = getStaticMapUrl(trackDetail.getBdpath(), trackDetail.getFileUri(), toWidth, toHeight);
        return url;
    }

    /**
     * Uses the parent directory of rabbit.db, falling back to the fixed app data path when that
     * file does not exist.
     */
    private static String getDatabaseDir() {
        String dir = "/data/data/com.zalbera.rabbit/databases";
        File dbFile = RabbitApplication.getInstance().getDatabasePath("rabbit.db");
        if (dbFile != null && dbFile.exists()) {
            dir = dbFile.getParent();
        }
        return dir;
    }

    /**
     * Returns null unless both sizes are non-zero. Each side is scaled to 80% and rounded half up;
     * for example, 500x333 gives 400x266, since 266.4 + 0.5 truncates to 266. A null paths value
     * becomes an empty parameter.
     */
    public static String buildStaticMapUrl(String paths, int toWidth, int toHeigth) {
        if (toWidth != 0 && toHeigth != 0) {
            int width = (int) (toWidth * 0.8 + 0.5);
            int height = (int) (toHeigth * 0.8 + 0.5);
            StringBuilder sb = new StringBuilder();
            sb.append("http://api.map.baidu.com/staticimage?");
            sb.append("width=").append(width);
            sb.append("&height=").append(height);
            sb.append("&copyright=1");
            sb.append("&paths=").append(paths == null ? "" : paths);
            sb.append("&pathStyles=0xff0000,5,1");
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns null for an empty path, a zero size, a missing or non-regular file, another suffix,
     * or an unopened reader. Suffixes are matched without the dot, so any name ending in bt or ct
     * qualifies.
     */
    public static String getStaticMapUrlFromFile(String filepath, final int toWidth, final int toHeigth) {
        String url = null;
        if (!TextUtils.isEmpty(filepath) && toWidth != 0 && toHeigth != 0) {
            File file = new File(filepath);
            if (file.exists() && file.isFile()) {
                if (filepath.endsWith("bt")) {
                    BtFile btFile = obtainBtFile(filepath);
                    if (btFile.isOpen()) {
                        url = buildPathMapUrl(btFile.openCursor(1), toWidth, toHeigth);
                        btFile.close();
                        recycleBtFile(btFile);
                    }
                } else if (filepath.endsWith("ct")) {
                    //追踪文件
                    BtCache btCache = obtainBtCache(filepath);
                    if (btCache != null && btCache.isOpened()) {
                        url = buildPathMapUrl(btCache.openCursor(1), toWidth, toHeigth);
                        btCache.close();
                        recycleBtCache(btCache);
                    }
                }
            }
        }
        return url;
    }

    /**
     * Consumes the cursor, writing each converted point as y,x plus a semicolon, then drops the
     * last semicolon: two points give y1,x1;y2,x2. The cursor is closed here. An empty cursor
     * yields a URL with empty paths.
     */
    private static String buildPathMapUrl(BtCursor btCursor, int toWidth, int toHeight) {
        final StringBuilder sb = new StringBuilder();
        double[] x = new double[1];
        double[] y = new double[1];
        while (btCursor.moveToNext()) {
            BtPoint point = btCursor.getPoint();
            GeoConvert.wgs2bd(point.lat, point.lon, x, y);
            sb.append(y[0]).append(",").append(x[0]).append(";");
        }
        btCursor.close();
        if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
        return buildStaticMapUrl(sb.toString(), toWidth, toHeight);
    }

    /**
     * Downloads from fileUri only when neither the file nor a .bt file of the same base name
     * exists. The sibling case returns at once, whatever it yields, so a failed sibling read never
     * triggers the download. Returns null without a fileUri or on a failed download.
     */
    public static BtPoint[] loadTrackPoints(String localFilepath, String fileUri, double[] bounds) {
        BtPoint[] trackPoints = null;
        if (!new File(localFilepath).exists()) {
            String socketFile = findBtSibling(localFilepath);
            if (socketFile != null) {
                trackPoints = loadTrackPoints(socketFile, bounds);
                return trackPoints;//避免后面的重试代码
            }
            if (fileUri == null || fileUri.length() == 0) {
                return trackPoints;
            }
            boolean download = ApiRequest.downloadFile(fileUri, localFilepath);
            Logger.error(fileUri);
            if (!download) return trackPoints;
        }
        trackPoints = loadTrackPoints(localFilepath, bounds);
        return trackPoints;
    }

    /**
     * Falls back to a same-named .bt file when filename is missing. Returns null for an empty
     * name, no file, another suffix or an unopened reader. An opened file with no points gives an
     * empty array.
     */
    public static BtPoint[] loadTrackPoints(String filename, double[] bounds) {
        BtPoint[] result = null;
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);
            boolean exists = false;
            if (file.exists() && file.isFile()) {
                exists = true;
            } else {
                filename = findBtSibling(filename);
                if (filename != null) exists = true;
            }
            if (!exists) return result;
            if (filename.endsWith("bt")) {
                BtFile btFile = obtainBtFile(filename);
                if (btFile != null && btFile.isOpen()) {
                    result = readPoints(btFile.openCursor(2), bounds);
                    btFile.close();
                    recycleBtFile(btFile);
                }
            } else if (filename.endsWith("ct")) {
                BtCache btCache = obtainBtCache(filename);
                if (btCache != null && btCache.isOpened()) {
                    result = readPoints(btCache.openCursor(2), bounds);
                    btCache.close();
                    recycleBtCache(btCache);
                }
            }
        }
        return result;
    }

    /**
     * Swaps the extension of the last path segment for .bt, for example /t/42.ct becomes /t/42.bt.
     * Returns null when that segment has no dot or the .bt file is not an existing regular file.
     */
    private static String findBtSibling(String filename) {
        String final_filename = null;
        int idx = filename.lastIndexOf("/") + 1;
        String baseDir = filename.substring(0, idx);
        String filename_ = filename.substring(idx);
        int idx_ = filename_.lastIndexOf(".");
        if (idx_ < 0) return null;
        final_filename = baseDir + filename_.substring(0, idx_) + ".bt";
        File file = new File(final_filename);
        return file.exists() && file.isFile() ? final_filename : null;
    }

    private static BtPoint[] readPoints(BtCursor btCursor, double[] bounds) {
        List<BtPoint> list = new ArrayList<BtPoint>();
        double[] x = new double[1];
        double[] y = new double[1];
        while (btCursor.moveToNext()) {
            BtPoint point = btCursor.getPointCopy();
            GeoConvert.wgs2bd(point.lat, point.lon, x, y);
            point.lat = x[0];
            point.lon = y[0];
            list.add(point);
        }
        // The min and max are read before the cursor is closed below. Indexes 0 and 1 take the
        // converted minimum and indexes 2 and 3 the converted maximum; shorter arrays are left
        // untouched.
        if (bounds != null && bounds.length >= 4) {
            GeoConvert.wgs2bd(btCursor.getMinLat(), btCursor.getMinLon(), x, y);
            bounds[0] = x[0];
            bounds[1] = y[0];

            GeoConvert.wgs2bd(btCursor.getMaxLat(), btCursor.getMaxLon(), x, y);
            bounds[2] = x[0];
            bounds[3] = y[0];
        }
        btCursor.close();
        BtPoint[] result = new BtPoint[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * Returns the point at the given time from an existing bt or ct file, closing the reader
     * afterwards. Returns null for an empty or missing file, another suffix, or an unopened
     * reader.
     */
    public static BtPoint getPointAt(String filename, long time) {
        BtPoint dest = null;
        if (!TextUtils.isEmpty(filename)) {
            File file = new File(filename);
            if (file.exists() && file.isFile()) {
                if (filename.endsWith("bt")) {
                    BtFile btFile = obtainBtFile(filename);
                    if (btFile != null && btFile.isOpen()) {
                        dest = btFile.getPoint(time);
                        btFile.close();
                    }
                } else if (filename.endsWith("ct")) {
                    BtCache btCache = obtainBtCache(filename);
                    if (btCache != null && btCache.isOpened()) {
                        dest = btCache.getPointByTime(time);
                        btCache.close();
                    }
                }
            }
        }
        return dest;
    }
}
