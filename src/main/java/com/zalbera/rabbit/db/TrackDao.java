/*
 * Persists a track as one TrackDesInfo row plus TrackPhotoInfo rows linked by track_guid, and
 * rebuilds TrackInfo objects from them. Saving writes the description and then the photo list with
 * saveOrUpdate, and retries once as a whole on failure. Reads attach each description's photos
 * sorted by time and pass them through filterValidPhotos. That filter drops photos with no id
 * whose file is missing or cannot be decoded. Database errors go to RabbitDb.handleDbError and
 * surface as false or null results.
 */
package com.zalbera.rabbit.db;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public final class TrackDao {

    public static boolean saveTrack(final TrackInfo trackInfo) {
        if (trackInfo == null) {
            return false;
        }
        final TrackDesInfo desInfo = trackInfo.getDesInfo();
        boolean result = saveTrackDesAndPhotos(desInfo, trackInfo
                .getPhotoInfos());
        if (!result) {
            //防止第一次保存失败的容错
            result = saveTrackDesAndPhotos(desInfo, trackInfo.getPhotoInfos());
        }
        return result;
    }

    /**
     * If the photo write throws, the description written just before stays saved. Using
     * saveOrUpdate lets the retry in saveTrack write both again. A null photo list saves only the
     * description.
     */
    public static boolean saveTrackDesAndPhotos(TrackDesInfo desInfo, List<TrackPhotoInfo> photos) {
        DbManager db = RabbitDb.getDb();
        try {
            db.saveOrUpdate(desInfo);
            if (photos != null) {
                db.saveOrUpdate(photos);
            }
            return true;
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
        return false;
    }

    public static void deleteTrackByGuid(String guid) {
        DbManager db = RabbitDb.getDb();
        try {
            // Deletes the description first and then its photos. If the first delete throws, the
            // photo delete is skipped.
            db.delete(TrackDesInfo.class,
                    WhereBuilder.b("track_guid", "=", guid));
            db.delete(TrackPhotoInfo.class,
                    WhereBuilder.b("track_guid", "=", guid));
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
    }

    /**
     * Same two-step delete as deleteTrackByGuid, keyed by track_id. Photos are linked by guid, so
     * the description's guid is looked up before it is deleted.
     */
    public static void deleteTrackById(String tid) {
        DbManager db = RabbitDb.getDb();
        try {
            TrackDesInfo desInfo = db.selector(TrackDesInfo.class)
                    .where("track_id", "=", tid).findFirst();
            db.delete(TrackDesInfo.class,
                    WhereBuilder.b("track_id", "=", tid));
            if (desInfo != null) {
                db.delete(TrackPhotoInfo.class,
                        WhereBuilder.b("track_guid", "=", desInfo.getTrackGuid()));
            }
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
    }

    /**
     * Returns null, not an empty list, when the user has no matching description rows. A
     * DbException partway through the loop returns the tracks assembled so far.
     */
    public static List<TrackInfo> findUnuploadedTracks(String uid) {
        DbManager db = RabbitDb.getDb();
        List<TrackInfo> result = null;
        try {
            List<TrackDesInfo> desInfos = db.selector(TrackDesInfo.class).where("all_unload", "<>",
                    Integer.valueOf(1)).and("user_id", "=", uid).findAll();
            if (desInfos == null || desInfos.size() == 0) return result;
            int size = desInfos.size();
            result = new ArrayList<TrackInfo>(size);
            for (int i = 0; i < size; i++) {
                TrackDesInfo desInfo = desInfos.get(i);
                TrackInfo trackInfo = new TrackInfo();
                trackInfo.setDesInfo(desInfo);
                List<TrackPhotoInfo> photoInfos = db
                        .selector(TrackPhotoInfo.class)
                        .where("track_guid", "=", desInfo.getTrackGuid())
                        .orderBy("time")
                        .findAll();
                // The filter edits the queried list in place, and that same list is stored on the
                // track.
                photoInfos = filterValidPhotos(photoInfos);
                trackInfo.setPhotoInfos(photoInfos);
                result.add(trackInfo);
            }
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
        return result;
    }

    /**
     * Returns null when no description has this guid or its query fails. If only the photo query
     * fails, the track is still returned with a null photo list, since filterValidPhotos passes
     * null through.
     */
    public static TrackInfo findTrack(final String trackGuid) {
        final DbManager db = RabbitDb.getDb();
        TrackDesInfo desInfo = null;
        try {
            desInfo = db.selector(TrackDesInfo.class).where("track_guid", "=", trackGuid).findFirst();
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
        if (desInfo != null) {
            List<TrackPhotoInfo> photoList = null;
            try {
                photoList = db
                        .selector(TrackPhotoInfo.class)
                        .where("track_guid", "=", trackGuid)
                        .orderBy("time").findAll();
            } catch (DbException e) {
                RabbitDb.handleDbError(e);
            }
            TrackInfo info = new TrackInfo();
            info.setDesInfo(desInfo);
            photoList = filterValidPhotos(photoList);
            info.setPhotoInfos(photoList);

            return info;
        }
        return null;
    }

    public static void savePhoto(final TrackPhotoInfo photoInfo) {
        final DbManager db = RabbitDb.getDb();
        try {
            db.saveOrUpdate(photoInfo);
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
    }

    public static void deletePhoto(final String photoId) {
        final DbManager db = RabbitDb.getDb();
        try {
            db.delete(TrackPhotoInfo.class, WhereBuilder.b("id", "=", photoId));
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
    }

    /**
     * Deletes rows with this photo's guid whose id is null. xUtils turns an "=" condition with a
     * null value into IS NULL, so rows with any id set are kept.
     */
    public static void deletePhotoOfTrack(final TrackPhotoInfo photoInfo) {
        final DbManager db = RabbitDb.getDb();
        try {
            db.delete(TrackPhotoInfo.class, WhereBuilder
                    .b().and("guid", "=", photoInfo.getGuid())
                    .and("id", "=", null));
        } catch (DbException e) {
            RabbitDb.handleDbError(e);
        }
    }

    /**
     * 剔除无效的图片
     */
    private static List<TrackPhotoInfo> filterValidPhotos(List<TrackPhotoInfo> photoInfos) {
        // Walks the list from the end so that remove(i) never shifts an element not yet visited.
        // Photos with a non-empty id are kept without any file check. The rest are removed when
        // the path is empty, the file is missing, or the decoded bounds give a width or height
        // below 1. A null or empty list is returned as is.
        if (photoInfos != null && !photoInfos.isEmpty()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image size is read into outWidth and outHeight, with no pixels allocated,
            // and the one Options object is reused for every file.
            options.inJustDecodeBounds = true;
            int i = photoInfos.size() - 1;
            // Example: [A with an id, B whose file is gone, C a readable image] visits C, then B
            // (removed), then A (kept), and ends as [A, C].
            for (; i >= 0; i--) {
                TrackPhotoInfo photoInfo = photoInfos.get(i);
                if (!TextUtils.isEmpty(photoInfo.getId())) {
                    continue;
                }
                String filePath = photoInfo.getLocationPath();
                if (TextUtils.isEmpty(filePath)) {
                    photoInfos.remove(i);
                    continue;
                }
                File f = new File(filePath);
                if (!f.exists()) {
                    photoInfos.remove(i);
                    continue;
                }
                BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                if (options.outWidth < 1 || options.outHeight < 1) {
                    photoInfos.remove(i);
                }
            }
        }
        return photoInfos;
    }
}
