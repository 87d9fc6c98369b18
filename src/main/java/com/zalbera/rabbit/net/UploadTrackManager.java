/*
 * Uploads a recorded track and its photos, identified by a track guid, and reports progress
 * through status messages posted to the main looper. The public entry points skip any guid already
 * in a shared pending list, then start an AddTrackTask on the shared executor. That task loads the
 * track and its user, starts photo compression and, when the track still needs processing, opens a
 * temporary cache, requests altitude data and reverse geocodes the start and end points. The steps
 * move between the executor and mainHandler and share one UploadTask object. The track upload is
 * sent only once both geocodes are filled in and the file type is "bt", and photo upload waits for
 * a successful track result. AllUnloadCheckTask records the final outcome, removes the guid from
 * the pending list and posts the status.
 */
package com.zalbera.rabbit.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.zalbera.btfile.BtAltUpdate;
import com.zalbera.btfile.BtCache;
import com.zalbera.btfile.BtPoint;
import com.zalbera.btfile.BtSimplePoint;
import com.zalbera.btfile.BtStatisticInfo;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.db.entity.TrackPhotoInfo;
import com.zalbera.rabbit.db.entity.UserInfo;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;
import com.zalbera.rabbit.net.webEntity.WebPhotoUnload;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.net.webEntity.WebTrackUnload;
import com.zalbera.rabbit.service.track.TrackInfoFactory;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.AppContextHolder;
import com.zalbera.rabbit.util.ImageCompressor;
import com.zalbera.rabbit.util.MapLocationUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class UploadTrackManager {
    /**
     * Each pipeline step calls this with its own step label, so the labels plus the guid let one
     * track's progress be followed through the steps.
     */
    static void log(String prefix, String guid) {
        com.a.a.d.a("UploadTrackManager").d(prefix + "、guid = " + guid);
    }

    /**
     * The single instance that owns pendingGuids; the constructor is private, so nested tasks
     * reach it only through this field.
     */
    final static UploadTrackManager instance = new UploadTrackManager();

    /**
     * Status messages and many pipeline steps are posted here, so those steps run on the main
     * thread, one at a time, in posting order.
     */
    final static Handler mainHandler = new TrackMessageHandler(Looper.getMainLooper());

    /**
     * The status code travels in msg.what and the guid under the "trackGuid" key, so the receiving
     * handler can tell which track a code belongs to.
     */
    private static void sendStatus(final String guid, int statusCode) {
        Message msg = Message.obtain();
        msg.what = statusCode;
        Bundle data = new Bundle();
        data.putString("trackGuid", guid);
        msg.setData(data);
        mainHandler.sendMessage(msg);
    }

    /**
     * Same as sendStatus, but it also carries a readable text under "ret_msg". AllUnloadCheckTask
     * uses it to report failures.
     */
    private static void sendStatusWithMessage(final String guid, int statusCode, String message) {
        Message msg = Message.obtain();
        msg.what = statusCode;
        Bundle data = new Bundle();
        data.putString("trackGuid", guid);
        data.putString("ret_msg", message);
        msg.setData(data);
        mainHandler.sendMessage(msg);
    }

    /**
     * Every background step in this class runs on this one shared pool.
     */
    static ExecutorService getExecutor() {
        return TaskPool.getExecutor();
    }

    /**
     * A null or empty guid is ignored with no status message. Any other guid starts a normal
     * upload, unless that guid is already pending.
     */
    public static void uploadTrack(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            log("uploadTrack", guid);
            instance.addTrack(guid);
        }
    }

    /**
     * Same as uploadTrack, except that the force flag is stored on the track and later becomes
     * part of the hashed upload token.
     */
    public static void uploadTrackWithForce(String guid) {
        if (!TextUtils.isEmpty(guid)) {
            log("uploadTrackWithForce", guid);
            instance.addTrackWithForce(guid);
        }
    }


    private UploadTrackManager() {
    }

    /**
     * Guids whose pipeline is in flight. Access is synchronized on the list itself because entry
     * calls add to it from the caller's thread while executor tasks remove from it.
     */
    private List<String> pendingGuids = new ArrayList<String>();

    private boolean containsGuid(String guid) {
        synchronized (pendingGuids) {
            return pendingGuids.contains(guid);
        }
    }

    private void addGuid(String guid) {
        synchronized (pendingGuids) {
            pendingGuids.add(guid);
            log("addGuid", guid);
        }
    }

    /**
     * This method is package-private so nested tasks can call it through instance. Removing a guid
     * that is absent changes nothing.
     */
    final void removeGuid(String guid) {
        synchronized (pendingGuids) {
            pendingGuids.remove(guid);
            log("remove ", guid);
        }
    }

    /**
     * The guid is marked pending before the task is scheduled, so a repeat call for the same guid
     * while the pipeline runs does nothing.
     */
    private void addTrack(String guid) {
        if (!containsGuid(guid)) {
            log("add ", guid);
            addGuid(guid);
            getExecutor().execute(new AddTrackTask(guid));
        }
    }

    private void addTrackWithForce(String guid) {
        if (!containsGuid(guid)) {
            log("addWithForce", guid);
            addGuid(guid);
            getExecutor().execute(new AddTrackTask(guid, true));
        }
    }

    /**
     * Wraps one Volley JSON GET to the elevation endpoint, either for a whole segment of points or
     * for one point. The success and error listeners receive this object, so they can reach point,
     * update and task.
     */
    static class GoogleAltRequest {
        private JsonObjectRequest request;
        BtPoint point;
        BtAltUpdate update;
        private Response.Listener<JSONObject> successListener;
        private Response.ErrorListener errorListener;
        UploadTask task;


        public GoogleAltRequest(BtAltUpdate update, UploadTask task) {
            successListener = new GoogleAltResponseListener(this);
            errorListener = new GoogleAltErrorListener(this);
            this.update = update;
            this.task = task;
            final String url = buildUrl(update);
            request = new JsonObjectRequest(url, null, successListener, errorListener);
        }

        public GoogleAltRequest(BtPoint point, UploadTask task) {
            successListener = new GoogleAltResponseListener(this);
            errorListener = new GoogleAltErrorListener(this);
            this.point = point;
            this.task = task;
            final String url = buildUrl(point);
            request = new JsonObjectRequest(url, null, successListener, errorListener);
        }

        /**
         * Joins each point as "lat,lon" with six decimals and separates points with '|'. For
         * example, points (30.1, 120.2) and (30.3, 120.4) give
         * "locations=30.100000,120.200000|30.300000,120.400000". A count of zero or less returns
         * null before the trailing-separator delete is reached.
         */
        private String buildUrl(BtAltUpdate update) {
            int count = update.getCount();
            if (count <= 0) return null;
            BtSimplePoint point = new BtSimplePoint();
            final StringBuilder sb = new StringBuilder();
            sb.append("http://maps.google.cn/maps/api/elevation/json?");
            sb.append("locations=");
            for (int i = 0; i < count; i++) {
                // queryPoint overwrites the single reused BtSimplePoint, so each coordinate must
                // be formatted before the next call.
                update.queryPoint(i, point);
                // Locale.US keeps '.' as the decimal separator whatever the device locale is, so
                // the query stays parseable.
                String lat = String.format(Locale.US, "%.6f", point.lat);
                String lon = String.format(Locale.US, "%.6f", point.lon);
                sb.append(lat).append(",").append(lon).append("|");
            }
            // Drops the '|' left after the last point.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        }

        /**
         * The single-point form uses seven decimals and has no separator to trim. A null point
         * returns null.
         */
        private String buildUrl(BtPoint point) {
            if (point == null) return null;
            final StringBuilder sb = new StringBuilder();
            sb.append("http://maps.google.cn/maps/api/elevation/json?");
            String lat = String.format(Locale.US, "%.7f", point.lat);
            String lon = String.format(Locale.US, "%.7f", point.lon);
            sb.append("locations=").append(lat).append(",").append(lon);
            return sb.toString();
        }
    }

    /**
     * Runs on the executor after altitude data arrives. With altType 0 it applies one segment;
     * with altType 1 it applies the reference point. Once the data is applied, it saves the cache
     * as a .bt file in the track directory, copies the file's statistics into the track record,
     * saves the record and posts the track upload.
     */
    static class AltUpdateTask implements Runnable {
        private BtAltUpdate update;
        private UploadTask task;

        public AltUpdateTask(BtAltUpdate update, UploadTask task) {
            this.update = update;
            this.task = task;
        }

        @Override
        public void run() {
            if (task == null || task.cancelled) return;
            log("AltUpdateRunnable run and altType = " + task.altType, task.trackInfo.getTrackGuid());
            BtCache cache = task.cache;
            // For altType 0 each segment response schedules one of these tasks, and only the run
            // that empties the segment list goes on. altType 1 always goes on. Any other value
            // stops here.
            switch (task.altType) {
                case 0:
                    if (!checkUpdateDone(cache)) return;
                    break;
                case 1:
                    if (!applyLastPoint(cache)) return;
                    break;
                default:
                    return;
            }
            TrackDesInfo trackDesInfo = task.trackInfo;
            // The target name is the guid with its hyphens removed plus ".bt", so guid "ab-12-cd"
            // gives "ab12cd.bt".
            final String destFileName = trackDesInfo.getTrackGuid().replaceAll("-", "") + ".bt";
            // When the record already names this file, the method only logs. It saves nothing and
            // posts no upload.
            if (destFileName.equals(trackDesInfo.getFileName())) {
                log("AltUpdateRunnable run2", task.trackInfo.getTrackGuid());
            } else {
                final String destPath = AppContextHolder.getTrackDir() + destFileName;
                // saveAs gets 1 as its second argument for altType 1 and 2 for altType 0. A failed
                // save ends the task with code -4.
                if (task.altType == 1 ?
                        !cache.saveAs(destPath, 1, 0)
                        :
                        !cache.saveAs(destPath, 2, 0)) {
                    log("AltUpdateRunnable run3", task.trackInfo.getTrackGuid());
                    //转存不成功
                    getExecutor().execute(new AllUnloadCheckTask(task, -4, ""));
                    return;
                }
                // The statistics are read after saveAs, so they describe the file just written
                // with the corrections applied.
                final BtStatisticInfo info = cache.getStatisticInfo();
                trackDesInfo.setFileType("bt");
                trackDesInfo.setFileName(destFileName);
                // The altitude type becomes 2 only after segment corrections. After a single-point
                // fix it keeps its value.
                if (task.altType == 0) {
                    trackDesInfo.setAltitudeType(2);
                }
                // Speeds are multiplied by 3.6, the factor from metres per second to kilometres
                // per hour, so 5.0 becomes 18.0. The maximum and whole-track average speeds below
                // are scaled the same way.
                trackDesInfo.setAverageSpeed(info.averageSpeed * 3.6);
                trackDesInfo.setCalorie(info.calories);
                trackDesInfo.setClimbDown(info.climbDown);
                trackDesInfo.setClimbUp(info.climbUp);
                trackDesInfo.setMaxSlope(info.slopeMax);
                trackDesInfo.setMinSlope(info.slopeMin);
                trackDesInfo.setTotalDis(info.totalLength);
                trackDesInfo.setWholeDis(info.wholeLength);
                trackDesInfo.setTotalTime(info.totalTime);
                trackDesInfo.setMaxSpeed(info.maxSpeed * 3.6);
                trackDesInfo.setClimbDownDis(info.climbDownDis);
                trackDesInfo.setClimbDownTime(info.climbDownTime);
                trackDesInfo.setClimbUpDis(info.climbUpDis);
                trackDesInfo.setClimbUpTime(info.climbUpTime);
                trackDesInfo.setMaxElevation(info.elevationMax);
                trackDesInfo.setMinElevation(info.elevationMin);
                trackDesInfo.setFlatDis(info.flatDis);
                trackDesInfo.setFlatTime(info.flatTime);
                trackDesInfo.setWholeAvgSpeed(info.wholeAvgSpeed * 3.6);
                trackDesInfo.setWholetime(info.wholeTime);
                trackDesInfo.setException(info.exceptionType);
                trackDesInfo.setClimbUpAvgSlope(info.climbUpAverageSlope);
                // The record is saved before the upload is posted, so the new file name, type and
                // statistics persist even if the upload fails.
                RabbitDb.save(trackDesInfo);
                log("AltUpdateRunnable run4", task.trackInfo.getTrackGuid());
                mainHandler.post(new UnloadTrackTask(task));
            }
        }

        /**
         * Corrects the cache altitude using the reference point's altitude and time. When
         * lastPoint is null it still returns true, so the file is saved without a correction.
         */
        private boolean applyLastPoint(BtCache cache) {
            BtPoint lastPoint = task.lastPoint;
            if (lastPoint != null) {
                cache.fixAltitude(lastPoint.alt, lastPoint.time);
            }
            return true;
        }

        /**
         * update is the segment whose response scheduled this run, or null when there were no
         * segments. It applies that segment, fails the task with -3 if the segment is not marked
         * updated, and removes it from the shared list. Only the run that leaves the list empty
         * commits and returns true. With three segments, the first two runs return false and the
         * third commits.
         */
        private boolean checkUpdateDone(BtCache cache) {
            final List<BtAltUpdate> updates = task.updates;
            if (update != null) {
                task.cache.applyAltUpdate(update);  //将修改应用
                if (!update.isUpdate()) {
                    getExecutor().execute(new AllUnloadCheckTask(task, -3, ""));
                    return false;
                }
                updates.remove(update); //完成之后删除
            }
            if (updates.isEmpty()) {
                cache.commitAltUpdates();
                return true;
            }
            return false;
        }
    }

    /**
     * The track-upload step, run on the main thread. It is posted by geocode results, by
     * AltUpdateTask and by uploadBt, so it returns quietly until both geocodes are present and the
     * file type is "bt".
     */
    static class UnloadTrackTask implements Runnable {
        UploadTask task;
        Response.Listener<WebResult<QueryTrackResult>> successListener;
        private Response.ErrorListener errorListener;

        public UnloadTrackTask(UploadTask task) {
            successListener = new UnloadTrackResponseListener(this);
            errorListener = new UnloadTrackErrorListener(this);
            this.task = task;
        }

        @Override
        public void run() {
            // uploadStarted stops later posts for the same UploadTask, such as the second geocode
            // result, from sending the track twice.
            if (task == null || task.cancelled || task.uploadStarted) return;
            log("UnLoadTrackRunnable run ", task.trackInfo.getTrackGuid());
            TrackDesInfo trackDesInfo = task.trackInfo;
            // A missing geocode means its GeoCodeTask is still pending. That task's result posts
            // this step again.
            if (TextUtils.isEmpty(trackDesInfo.getEndGeoCode())) {
                log("UnLoadTrackRunnable run1 ", task.trackInfo.getTrackGuid());
                return;
            }
            if (TextUtils.isEmpty(trackDesInfo.getStartGeoCode())) {
                log("UnLoadTrackRunnable run2 ", task.trackInfo.getTrackGuid());
                return;
            }
            Logger.debug("执行上传轨迹？");
            //正式上传
            if (!"bt".equals(trackDesInfo.getFileType())) {
                log("UnLoadTrackRunnable run3 ", task.trackInfo.getTrackGuid());
                return;
            }
            task.uploadStarted = true;
            WebTrackUnload track = TrackEntityMapper.toWebTrackUnload(trackDesInfo);
            // The token is an MD5 over the access token plus the track fields listed in
            // buildToken, and it travels with the track.
            track.token = buildToken(track, RabbitDb.getAccessToken());
            log("UnLoadTrackRunnable run4 ", task.trackInfo.getTrackGuid());
            TrackApi.uploadTrack(RabbitDb.getAccessToken(), track, successListener, errorListener);
        }

        /**
         * Each value is appended in its default string form, except climbUpAvgSlope, which is
         * formatted to two decimals with Locale.US. Changing the order or any format changes the
         * hashed string and therefore the token.
         */
        private String buildToken(WebTrackUnload track, String access_token) {
            StringBuffer sb = new StringBuffer();
            sb.append(access_token);
            sb.append(track.guid);
            sb.append(track.starttime);
            sb.append(track.endtime);
            sb.append(track.totaltime);
            sb.append(track.totalDis);
            sb.append(track.isForce);
            sb.append(track.flatTime);
            sb.append(track.flatDis);
            sb.append(track.climbUpTime);
            sb.append(track.climbUpDis);
            sb.append(String.format(Locale.US, "%.2f", track.climbUpAvgSlope));
            sb.append(track.climbDownTime);
            sb.append(track.climbDownDis);
            sb.append(track.wholetime);
            return md5(sb.toString());
        }

        /**
         * Builds the digest as uppercase hex with two characters per byte. A byte of 0x0A has the
         * one-character hex "a", so it is padded to "0A". A byte of -1 is masked to 255 and gives
         * "FF". The result is 32 characters long, or "" if MD5 cannot be obtained.
         */
        private String md5(String data) {
            MessageDigest messageDigest = null;
            try {
                messageDigest = MessageDigest.getInstance("MD5");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            byte[] byteArray = messageDigest.digest(data.getBytes(Charset.forName("utf-8")));
            StringBuffer md5StrBuff = new StringBuffer();
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]).toUpperCase());
                else md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]).toUpperCase());
            }
            return md5StrBuff.toString();
        }
    }

    /**
     * Runs on the executor next to the track steps, started by AddTrackTask. It compresses each
     * photo not yet compressed and drops photos whose path is empty or whose file is missing. It
     * then saves the list, marks images ready and posts the photo-upload step.
     */
    private static class CompressImageTask implements Runnable {
        private UploadTask task;

        public CompressImageTask(UploadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task == null || task.cancelled) return;
            log("compressImageRunnable run", task.trackInfo.getTrackGuid());
            final List<TrackPhotoInfo> photoInfos = task.photos;
            if (photoInfos != null && !photoInfos.isEmpty()) {
                boolean compressed = false;
                // The lock is the same list object that AllUnloadCheckTask and UploadResultTask
                // lock, so removals here do not interleave with their reads.
                synchronized (photoInfos) {
                    // The loop walks backwards, so remove(i) only shifts entries that have already
                    // been visited.
                    for (int i = photoInfos.size() - 1; i >= 0; i--) {
                        TrackPhotoInfo photoInfo = photoInfos.get(i);
                        // Photos already marked as compressed are kept untouched.
                        if (photoInfo.getIsCompress() == 0) {
                            String keepFilePath = ImageCompressor.compressImage(photoInfo.getLocationPath());
                            File file = null;
                            if (!TextUtils.isEmpty(photoInfo.getLocationPath())) {
                                file = new File(photoInfo.getLocationPath());
                            }
                            if (!TextUtils.isEmpty(photoInfo.getLocationPath()) && file.exists()) {
                                photoInfo.setLocationPath(keepFilePath);
                                // The file name is the text after the last '/', so
                                // "/sdcard/pics/a.jpg" gives "a.jpg".
                                photoInfo.setFileName(keepFilePath.substring(keepFilePath.lastIndexOf("/") + 1));
                                photoInfo.setFileType(TrackInfoFactory.mimeTypeOf(keepFilePath));
                                photoInfo.setIsCompress(1);
                                compressed = true;
                            } else {
                                photoInfos.remove(i); //不存在或者路径无效的文件抛弃处理
                            }
                        }
                    }
                }
                // The list is saved only when at least one photo was compressed. Removals alone do
                // not trigger a save.
                if (compressed) {
                    RabbitDb.save(photoInfos);
                }
            }
            // UploadImageTask also needs unloadStatus 1, which UploadResultTask sets. Whichever of
            // the two flags is set last lets the photo upload proceed.
            task.imagesReady = true;
            log("compressImageRunnable run2", task.trackInfo.getTrackGuid());
            mainHandler.post(new UploadImageTask(task));

        }
    }

    /**
     * Runs on the main thread. Photos with an empty id are sent one request each; a non-empty id
     * is treated as already uploaded. When nothing is left to send, it schedules the completion
     * check with code 3.
     */
    static class UploadImageTask implements Runnable {
        UploadTask task;

        public UploadImageTask(UploadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            // A track that is not yet marked uploaded, or photos still compressing, make this run
            // a no-op. The other precondition's completion posts the step again.
            if (task == null || task.cancelled || task.trackInfo.getUnloadStatus() != 1)
                return;
            if (!task.imagesReady) return;

            log("UnloadImageRunnable run ", task.trackInfo.getTrackGuid());
            TrackDesInfo desInfo = task.trackInfo;
            List<TrackPhotoInfo> photoInfos = task.photos;
            // With no photos, the track alone completes the upload.
            if (task == null || photoInfos == null || photoInfos.size() == 0) {
                if (desInfo != null) {
                    getExecutor().execute(new AllUnloadCheckTask(task, 3, ""));
                } else {
                    sendStatus("", -10);
                }
                return;
            }
            boolean hasImageTask = false;
            for (TrackPhotoInfo photoInfo : photoInfos) {
                // Each photo is tagged with the track's id and guid before it is mapped for
                // sending.
                photoInfo.setTrackId(desInfo.getTrackId());
                photoInfo.setTrackGuid(desInfo.getTrackGuid());
                if (TextUtils.isEmpty(photoInfo.getId())) {
                    uploadImage(photoInfo);
                    hasImageTask = true;
                }
            }
            if (!hasImageTask) {
                getExecutor().execute(new AllUnloadCheckTask(task, 3, ""));
            }
        }


        /**
         * Maps the photo to its web form and uploads the file at its local path. The listeners get
         * this step and the photo so they can act on the result.
         */
        private void uploadImage(final TrackPhotoInfo photo) {
            log("UnloadImageRunnable uploadImage", task.trackInfo.getTrackGuid());
            WebPhotoUnload photoUnload = TrackEntityMapper.toWebPhotoUnload(photo);
            String locationPath = photo.getLocationPath();
            Logger.error("uploadImage path = " + locationPath);
            TrackApi.uploadTrackPhoto(RabbitDb.getAccessToken(), photoUnload, locationPath, new UploadPhotoResponseListener(this, photo), new UploadPhotoErrorListener(this));
        }
    }

    /**
     * Persists one photo result on the executor. A photo with an empty id has its stored record
     * deleted through TrackDao; otherwise the photo is saved.
     */
    static class SaveImageTask implements Runnable {
        private TrackPhotoInfo photo;

        public SaveImageTask(TrackPhotoInfo photo) {
            this.photo = photo;
        }

        @Override
        public void run() {
            if (photo == null) return;
            log("SavedImageRunnable run", photo.getTrackGuid());
            if (TextUtils.isEmpty(photo.getId())) {
                TrackDao.deletePhotoOfTrack(photo);
            } else {
                TrackDao.savePhoto(photo);
            }
        }
    }

    /**
     * The final bookkeeping step. A negative code aborts the task: it cancels it, closes the
     * cache, stores allUnload 0, removes the guid and sends the code and message. Otherwise the
     * upload is complete once no photo lacks an id. Completion stores allUnload 1, removes the
     * guid and sends status 3.
     */
    static class AllUnloadCheckTask implements Runnable {
        private int code;
        private String message;
        private UploadTask task;

        public AllUnloadCheckTask(UploadTask task, int code, String message) {
            this.task = task;
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {
            final TrackDesInfo desInfo = task.trackInfo;
            // allUnload 1 marks a finished upload, so a repeated check after completion does
            // nothing.
            if (task == null || task.cancelled || desInfo == null || desInfo.getAllUnload() == 1)
                return;

            log("CheckAllUnloadRunnable run", desInfo.getTrackGuid());
            if (code < 0) {
                Logger.error("????");
                // Setting cancelled makes the other steps that are still queued return at their
                // cancelled checks.
                task.cancelled = true;
                if (task.cache != null) {
                    task.cache.close();
                }
                // AddTrackTask set allUnload to -1 at the start. Storing 0 records that this
                // attempt ended without finishing.
                desInfo.setAllUnload(0);
                RabbitDb.save(desInfo);
                instance.removeGuid(desInfo.getTrackGuid());
                sendStatusWithMessage(desInfo.getTrackGuid(), code, message);
                log("CheckAllUnloadRunnable run2", desInfo.getTrackGuid());
                return;
            }

            final List<TrackPhotoInfo> photos = task.photos;
            if (task == null || photos == null || photos.size() == 0) {
                desInfo.setAllUnload(1);
                RabbitDb.save(desInfo);
                instance.removeGuid(desInfo.getTrackGuid());
                sendStatus(desInfo.getTrackGuid(), 3);
                log("CheckAllUnloadRunnable run3", desInfo.getTrackGuid());
                return;
            }
            synchronized (photos) {
                // Code 2 first removes the first photo that already has an id. Photos that are
                // null or have no id are skipped when looking for it.
                if (code == 2) { //移除第一张已有 id 的照片
                    for (int i = 0, count = photos.size(); i < count; ++i) {
                        TrackPhotoInfo photo = photos.get(i);
                        if (photo == null || TextUtils.isEmpty(photo.getId())) {
                            continue;
                        }
                        photos.remove(i);
                        break;
                    }
                }
                // Any photo still without an id means an upload is outstanding. The method
                // returns, the guid stays pending and a later check completes it.
                for (TrackPhotoInfo img : photos) {
                    if (TextUtils.isEmpty(img.getId())) {
                        log("CheckAllUnloadRunnable run4", desInfo.getTrackGuid());
                        return;
                    }
                }
            }
            desInfo.setAllUnload(1);
            RabbitDb.save(desInfo);
            log("CheckAllUnloadRunnable run5", desInfo.getTrackGuid());
            Logger.error("MSG_ALL_SUCCESS: guid = " + desInfo.getTrackGuid());
            instance.removeGuid(desInfo.getTrackGuid());
            sendStatus(desInfo.getTrackGuid(), 3);
        }
    }

    /**
     * Handles the server's result for the track upload. Codes 0 and 503 count as success. They
     * delete the temporary cache file, mark the track uploaded, tag the photos with the track id,
     * start the photo upload and run the completion check. Code 502 marks the track with status -1
     * and fails with -5. Any other code fails with -7.
     */
    static class UploadResultTask implements Runnable {

        private UploadTask task;
        private int resultCode;
        private TrackDesInfo trackInfo;

        public UploadResultTask(UploadTask task, TrackDesInfo trackInfo, int resultCode) {
            this.task = task;
            this.trackInfo = trackInfo;
            this.resultCode = resultCode;
        }

        @Override
        public void run() {
            if (task == null || task.cancelled) return;

            log("ResultSavedRunnable run ", task.trackInfo.getTrackGuid());
            switch (resultCode) {
                case 0:
                case 503:
                    if (task != null) {
                        // The cache exists only when the track was built from the temporary file.
                        // When an existing .bt file was uploaded, it is null and nothing is
                        // deleted.
                        final BtCache cache = task.cache;
                        if (cache != null) {
                            final String fileName = cache.getFilePath();
                            // The cache is closed before its file is deleted and then cleared from
                            // the task, so later steps cannot touch a closed cache.
                            cache.close();
                            task.cache = null;
                            File cacheFile = new File(fileName);
                            cacheFile.delete();
                        }
                        trackInfo.setunloadStatus(1);
                        final List<TrackPhotoInfo> photos = task.photos;
                        if (photos != null) {
                            synchronized (photos) {
                                final int photoSize = photos.size();
                                if (photoSize > 0) {
                                    for (int i = 0; i < photoSize; ++i) {
                                        photos.get(i).setTrackId(trackInfo.getTrackId());
                                    }
                                    RabbitDb.save(photos);
                                    // The photo upload is posted only when there are photos. The
                                    // completion check below covers the case with no photos.
                                    mainHandler.post(new UploadImageTask(task));
                                    log("ResultSavedRunnable run1 ", task.trackInfo.getTrackGuid());
                                }
                            }
                        }
                        RabbitDb.save(trackInfo);
                        // 1000 is non-negative, so this is a normal check. While photos still lack
                        // ids it returns and leaves the guid pending.
                        getExecutor().execute(new AllUnloadCheckTask(task, 1000, ""));
                        log("ResultSavedRunnable run2 ", task.trackInfo.getTrackGuid());
                    }
                    break;
                case 502:
                    trackInfo.setunloadStatus(-1);
                    RabbitDb.save(trackInfo);
                    getExecutor().execute(new AllUnloadCheckTask(task, -5, "上传轨迹时间冲突"));
                    log("ResultSavedRunnable run3 ", task.trackInfo.getTrackGuid());
                    break;
                default:
                    // The message embeds "8" before the code, so a result code of 404 produces
                    // "code= 8404".
                    getExecutor().execute(new AllUnloadCheckTask(task, -7, "服务出错，code= " + "8" + resultCode));
                    log("ResultSavedRunnable run4 ", task.trackInfo.getTrackGuid());
                    break;
            }
        }
    }

    /**
     * The first step for a guid, run on the executor. It loads the track and its user, marks the
     * track in progress, starts photo compression and then chooses a path: the track is already
     * uploaded, an existing .bt file is uploaded, or the temporary .ct cache is processed.
     */
    private static class AddTrackTask implements Runnable {
        private String guid;
        private boolean force = false;

        public AddTrackTask(String guid) {
            this.guid = guid;
        }

        public AddTrackTask(String guid, boolean force) {
            this.guid = guid;
            this.force = force;
        }

        @Override
        public void run() {
            log("AddTrackRunnable run ", guid);
            TrackInfo trackInfo = TrackDao.findTrack(guid);
            // An unknown guid is reported with status -1.
            if (trackInfo == null) {
                sendStatus(guid, -1);
                log("AddTrackRunnable run1 ", guid);
                return;
            }
            TrackDesInfo track = trackInfo.getDesInfo();
            // A track that is already fully uploaded only reports status 3 and does nothing more.
            if (track.getAllUnload() == 1) {
                sendStatus(guid, 3);
                log("AddTrackRunnable run2 ", guid);
                return;
            }

            final String uid = track.getUserId();
            UserInfo user = null;
            // A track without a user id takes the current user and stores that id on the track.
            // Otherwise its stored user is looked up. With no user found, status -9 is sent.
            if (TextUtils.isEmpty(uid)) {
                user = RabbitDb.getCurrentUser();
                if (user != null) {
                    track.setUserId(user.getUserId());
                }
            } else {
                user = RabbitDb.findUserById(uid);
            }
            if (user == null) {
                sendStatus(guid, -9);
                log("AddTrackRunnable run3 ", guid);
                return;
            }
            UploadTask task = new UploadTask();
            track.setUserName(user.getUsername());
            track.setUserAvatar(user.getAvatar());
            track.setIsForce(force);
            // allUnload -1 marks the upload as in progress, and status 0 is sent once this is
            // saved.
            track.setAllUnload(-1);
            RabbitDb.save(track);
            sendStatus(guid, 0);
            log("AddTrackRunnable run4 ", guid);
            task.trackInfo = track;
            task.photos = trackInfo.getPhotoInfos();
            // Compression starts before the track path is chosen, so photos are prepared while the
            // track is handled.
            getExecutor().execute(new CompressImageTask(task));
            // unloadStatus 1 is set by UploadResultTask after a successful track upload, so only
            // the photos remain, and the compression step's UploadImageTask handles them.
            if (track.getUnloadStatus() == 1) {
                log("AddTrackRunnable run5 ", guid);
                return;
            }
            final String trackPath = AppContextHolder.getTrackDir() + track.getFileName();
            final boolean isCompress = track.getFileType().equals("bt");
            if (isCompress) {
                File file = new File(trackPath);
                // An existing .bt file skips the altitude work and only needs geocoding before
                // upload.
                if (file.exists() && file.isFile()) {
                    uploadBt(track, task);
                    log("AddTrackRunnable run6 ", guid);
                    return;
                }
                //压缩文件没有找到
            }
            // The temporary cache is named guid + ".ct" in the database directory. A missing file
            // ends the task with -10.
            final String tempPath = getDatabaseDir() + "/" + track.getTrackGuid() + ".ct";
            //检查临时文件是否存在
            File tempFile = new File(tempPath);
            if (!(tempFile.exists() && tempFile.isFile())) {
                getExecutor().execute(new AllUnloadCheckTask(task, -10, ""));//文件不存在
                log("AddTrackRunnable run7 ", guid);
                return;
            }
            final BtCache cache = new BtCache();
            cache.open(tempPath);
            task.cache = cache;

            final int altType = track.getAltitudeType();
            task.altType = altType;
            // For altType 0 it collects altitude segments from the cache, each search starting at
            // the index reached by the previous one, capped at 1000. A fresh BtAltUpdate is made
            // for each segment because the list keeps references to the objects it holds.
            if (altType == 0) {
                cache.prepareAltUpdates();
                final List<BtAltUpdate> updates = new ArrayList<BtAltUpdate>();
                BtAltUpdate update = new BtAltUpdate();
                int index = 0;
                int i = 0;
                while (cache.nextAltUpdate(update, index)) {
                    updates.add(update);
                    index = update.getIndex();
                    update = new BtAltUpdate();
                    ++i;
                    if (i >= 1000) break; //最多取1000段
                }
                task.updates = updates;
                log("AddTrackRunnable run8 ", guid);
                mainHandler.post(new GoogleAltTask(task));
            } else if (altType == 1) {
                // For altType 1 the point used is the cache's reference point, then its last
                // point, then its first point, whichever is found first.
                task.lastPoint = cache.getReferencePoint();
                if (task.lastPoint == null) {
                    task.lastPoint = cache.getLastPoint();
                }
                if (task.lastPoint == null) {
                    task.lastPoint = cache.getPoint(0);
                }
                if (task.lastPoint != null) {
                    log("AddTrackRunnable run8 ", guid);
                    mainHandler.post(new GoogleAltTask(task));
                }
            }

            // Geocoding of any missing endpoint runs alongside the altitude requests. The upload
            // waits for both.
            if (TextUtils.isEmpty(track.getEndGeoCode())) {
                log("AddTrackRunnable run9 ", guid);
                mainHandler.post(new GeoCodeTask(task, false));
            }

            if (TextUtils.isEmpty(track.getStartGeoCode())) {
                log("AddTrackRunnable run10 ", guid);
                mainHandler.post(new GeoCodeTask(task, true));
            }

        }

        /**
         * Posts a GeoCodeTask for each missing geocode. If both geocodes are present it posts the
         * upload directly. For example, a present start and a missing end give finishCount 1 and
         * one GeoCodeTask, whose result then posts the upload.
         */
        private void uploadBt(TrackDesInfo desInfo, UploadTask task) {
            int finishCount = 0;
            log("AddTrackRunnable uploadBt ", guid);
            if (TextUtils.isEmpty(desInfo.getEndGeoCode())) {
                log("AddTrackRunnable uploadBt1 ", guid);
                mainHandler.post(new GeoCodeTask(task, false));
            } else {
                finishCount++;
            }
            if (TextUtils.isEmpty(desInfo.getStartGeoCode())) {
                log("AddTrackRunnable uploadBt2 ", guid);
                mainHandler.post(new GeoCodeTask(task, true));
            } else {
                finishCount++;
            }
            if (finishCount == 2) {
                log("AddTrackRunnable uploadBt3 ", guid);
                mainHandler.post(new UnloadTrackTask(task));
            }
        }

        /**
         * Uses the parent folder of rabbit.db when that file exists, and otherwise a fixed path.
         */
        private String getDatabaseDir() {
            RabbitApplication app = RabbitApplication.getInstance();
            File dbFile = app.getDatabasePath("rabbit.db");
            if (dbFile != null && dbFile.exists()) {
                return dbFile.getParent();
            } else {
                return "/data/data/com.zalbera.rabbit/databases";
            }
        }
    }

    /**
     * Runs on the main thread and queues the altitude requests. altType 0 sends one request per
     * segment, all at once. An empty segment list goes straight to AltUpdateTask with a null
     * segment, which commits at once. altType 1 sends one request for lastPoint. Any other value
     * fails with -3.
     */
    private static class GoogleAltTask implements Runnable {
        private UploadTask task;


        public GoogleAltTask(UploadTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            if (task == null || task.cancelled) return;
            log("GoogleAltRunnable run", task.trackInfo.getTrackGuid());
            if (task.altType == 0) {
                requestDiffAltitudes();
            } else if (task.altType == 1) {
                requestFixAltitude();
            } else {
                getExecutor().execute(new AllUnloadCheckTask(task, -3, ""));
            }
        }

        private void requestDiffAltitudes() {
            log("GoogleAltRunnable diffGoogleRequest", task.trackInfo.getTrackGuid());
            final List<BtAltUpdate> updates = task.updates;
            if (updates.isEmpty()) {
                getExecutor().execute(new AltUpdateTask(null, task));
                return;
            }
            for (int i = 0; i < updates.size(); i++) {
                BtAltUpdate segment = updates.get(i);
                GoogleAltRequest request = new GoogleAltRequest(segment, task);
                RequestManager.addRequest(request.request);
            }
        }

        private void requestFixAltitude() {
            log("GoogleAltRunnable fixGoogleRequest", task.trackInfo.getTrackGuid());
            BtPoint lastPoint = task.lastPoint;
            GoogleAltRequest request = new GoogleAltRequest(lastPoint, task);
            RequestManager.addRequest(request.request);
        }
    }

    /**
     * Reverse geocodes the track's start point or end point after converting it with
     * MapLocationUtils.convertGpsToBaidu. A 3000 ms timeout is armed with each request. A result
     * cancels the timeout, stores the address string on the track and posts the upload step.
     */
    private static class GeoCodeTask implements OnGetGeoCoderResultListener, Runnable {

        private static int TIMEOUT_MS = 3000;
        private boolean isStart = false;
        private UploadTask task;
        private GeoCodeTimeoutTask timeoutTask;
        private GeoCoder gCoder;

        public GeoCodeTask(UploadTask task, boolean isStart) {
            this.task = task;
            this.isStart = isStart;
            timeoutTask = new GeoCodeTimeoutTask(task, this);
        }

        @Override
        public void run() {
            if (task == null || task.cancelled) return;
            log("GeoCodeRunnable run", task.trackInfo.getTrackGuid());
            // The timeout retry reposts this same object, so any coder left from the earlier run
            // is destroyed first.
            releaseCoder();
            gCoder = GeoCoder.newInstance();
            gCoder.setOnGetGeoCodeResultListener(this);
            TrackDesInfo desInfo = task.trackInfo;
            ReverseGeoCodeOption option = null;
            if (isStart) {
                LatLng startLoc = MapLocationUtils.convertGpsToBaidu(desInfo.getStartLat(), desInfo.getStartLon());
                option = new ReverseGeoCodeOption();
                option.location(startLoc);
            } else {
                LatLng endLoc = MapLocationUtils.convertGpsToBaidu(desInfo.getEndLat(), desInfo.getEndLon());
                option = new ReverseGeoCodeOption();
                option.location(endLoc);
            }
            gCoder.reverseGeoCode(option);
            mainHandler.postDelayed(timeoutTask, TIMEOUT_MS);
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            //无用
        }

        private void releaseCoder() {
            if (gCoder != null) {
                gCoder.destroy();
                gCoder = null;
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // The pending timeout is removed so it can neither retry nor fail a request that has
            // already answered.
            mainHandler.removeCallbacks(timeoutTask);
            ReverseGeoCodeResult.AddressComponent addrDetail = reverseGeoCodeResult.getAddressDetail();
            // The address is stored as "province#city#district#street#streetNumber", for example
            // "P#C#D#S#12". With no address detail it becomes "####", which is still non-empty and
            // so passes UnloadTrackTask's geocode checks.
            String loc = "####";
            if (addrDetail != null) {
                loc = String.format("%s#%s#%s#%s#%s", addrDetail.province,
                        addrDetail.city, addrDetail.district,
                        addrDetail.street, addrDetail.streetNumber);
            }

            TrackDesInfo desInfo = task.trackInfo;

            if (isStart) {
                desInfo.setStartGeoCode(loc);
            } else {
                desInfo.setEndGeoCode(loc);
            }
            log("GeoCodeRunnable onGetReverseGeoCodeResult", task.trackInfo.getTrackGuid());
            releaseCoder();
            UnloadTrackTask trackTask = new UnloadTrackTask(task);
            mainHandler.post(trackTask);
        }
    }

    /**
     * Fires when a geocode result has not arrived in time. The first time it reposts the geocode
     * request, which arms this same timeout again. The second time it releases the coder and fails
     * the task with -12.
     */
    private static class GeoCodeTimeoutTask implements Runnable {


        private UploadTask task;

        private GeoCodeTask geoTask;

        /**
         * Each GeoCodeTask has its own timeout object, so each endpoint gets one retry.
         */
        private boolean retried;

        public GeoCodeTimeoutTask(UploadTask task, GeoCodeTask geoTask) {
            this.task = task;
            this.geoTask = geoTask;
        }

        @Override
        public void run() {
            if (!retried) {
                //重新尝试一次
                mainHandler.post(geoTask);
                retried = true;
                log("GeoCodeTimeOutRunnable retry", task.trackInfo.getTrackGuid());
            } else {
                geoTask.releaseCoder();
                getExecutor().execute(new AllUnloadCheckTask(task, -12, "获取geo数据错误"));
                log("GeoCodeTimeOutRunnable error", task.trackInfo.getTrackGuid());
            }
        }
    }

    /**
     * Holds the state for one guid's upload. AddTrackTask creates it, every step receives it, and
     * its fields are read and written from both executor threads and the main thread.
     */
    static class UploadTask {
        /**
         * Set by AllUnloadCheckTask on failure; most steps return at once when they see it.
         */
        public boolean cancelled = false;
        /**
         * Copied from the track's altitude type: 0 selects segment updates and 1 a single-point
         * fix.
         */
        public int altType = 0;
        /**
         * Set by UnloadTrackTask just before it sends, so the track is sent at most once per task.
         */
        public boolean uploadStarted = false;

        /**
         * The open temporary .ct cache. It is null on the .bt-file path and after UploadResultTask
         * closes it.
         */
        public BtCache cache;
        /**
         * The point used for the altType 1 request and fix; it can stay null if the cache has no
         * points.
         */
        public BtPoint lastPoint;
        public TrackDesInfo trackInfo;
        public List<TrackPhotoInfo> photos;
        /**
         * Segments still waiting for altitude data. AltUpdateTask removes each one as it is
         * applied and commits when the list is empty.
         */
        public List<BtAltUpdate> updates;
        /**
         * Set by CompressImageTask when photo preparation finishes. UploadImageTask waits for it.
         */
        public boolean imagesReady = false;

        private UploadTask() {
        }
    }
}
