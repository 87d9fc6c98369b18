/*
 * Builds and merges the feed items for track dynamics. Server track lists are wrapped as
 * DynamicListItem objects. Local tracks not yet uploaded are read from the database, and their
 * upload is started as a side effect. mergeDynamics puts local items the server does not list
 * ahead of the server items. fillPhotoUrls gives track items without a picture a static map URL,
 * editing the items in place.
 */
package com.zalbera.rabbit.util;

import android.text.TextUtils;

import com.zalbera.rabbit.book.TrackMapHelper;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackDesInfo;
import com.zalbera.rabbit.db.entity.TrackInfo;
import com.zalbera.rabbit.net.TrackEntityMapper;
import com.zalbera.rabbit.net.UploadTrackManager;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackResult;

import java.util.ArrayList;
import java.util.List;

public class DynamicListHelper {
    /**
     * 为没有轨迹图的轨迹动态补上轨迹图地址
     *
     * @param data
     * @return
     */
    public static ArrayList<DynamicListItem> fillPhotoUrls(ArrayList<DynamicListItem> data) {
        if (data == null) {
            return null;
        }
        for (DynamicListItem item : data) {
            // Only type 1 items that have track data and an empty trackPhotoUrl are changed; the
            // URL is computed from the track's bdpath and trackFile, and the same list object is
            // returned.
            if (item.type == 1 && item.trackInfo != null) {
                if(TextUtils.isEmpty(item.trackInfo.trackPhotoUrl)){
                    item.trackInfo.trackPhotoUrl = TrackMapHelper.getStaticMapUrl(item.trackInfo.bdpath, item.trackInfo.trackFile);
                }
            }
        }
        return data;
    }

    public static DynamicResult toDynamicResult(QueryTrackListResult result){
        DynamicResult dynamicResult = new DynamicResult();
        // A null result yields an empty DynamicResult whose list is left unset; a non-null result
        // always gets a list, which is empty when result.list is null.
        if (result != null) {
            dynamicResult.pages = result.pages;
            dynamicResult.count = result.count;
            ArrayList<DynamicListItem> items = new ArrayList<>();
            if (result.list != null) {
                for (QueryTrackResult trackResult : result.list) {
                    DynamicListItem item = new DynamicListItem();
                    item.trackInfo = trackResult;
                    // A null entry in the server list still becomes an item, but with no trackInfo
                    // and the default type, id and time.
                    if (trackResult != null) {
                        item.type = 1;
                        item.dynamicId = trackResult.guid;
                        item.dynamicTime = trackResult.endtime;
                    }
                    items.add(item);
                }
            }
            dynamicResult.list = items;
        }
        return dynamicResult;
    }
    /**
     * 加载本地未上传的动态,同时启动上传
     */
    public static ArrayList<DynamicListItem> loadLocalDynamics(){
        ArrayList<DynamicListItem> localDynamics = new ArrayList<DynamicListItem>();
        String userId = RabbitDb.getCurrentUserId();
        List<TrackInfo> unUploadTracks = TrackDao.findUnuploadedTracks(userId);
        // Returns null, not an empty list, when the current user has no unuploaded tracks.
        if (unUploadTracks != null && unUploadTracks.size() > 0) {
            for (TrackInfo track : unUploadTracks) {
                if (track != null) {
                    TrackDesInfo desinfo = track.getDesInfo();
                    int unloadStatus = desinfo.getUnloadStatus();
                    int allUnload = desinfo.getAllUnload();
                    // 未全部上传且上传状态不为-1时重新上传
                    if (allUnload != 1 && unloadStatus != -1) {
                        String trackGuid = track.getDesInfo().getTrackGuid();
                        UploadTrackManager.uploadTrack(trackGuid);
                    }
                    // Every non-null track is listed whether or not an upload was started for it,
                    // so a track with status -1 still shows in the feed.
                    DynamicListItem item = TrackEntityMapper.toDynamicListItem(track);
                    localDynamics.add(item);
                }
            }
            return fillPhotoUrls(localDynamics);
        }
        return null;
    }

    /**
     * 服务器数据中没有的本地记录插入到列表首位
     */
    public static ArrayList<DynamicListItem> mergeDynamics(
            ArrayList<DynamicListItem> serviceDatas,
            ArrayList<DynamicListItem> localDatas) {
        // Null when both inputs are null or empty. When only one side has data, the result is a
        // new list holding a copy of that side, including items without trackInfo.
        if ((serviceDatas == null || serviceDatas.size() == 0) && (localDatas == null || localDatas.size() == 0)) {
            return null;
        }
        ArrayList<DynamicListItem> result = new ArrayList<>();
        if ((serviceDatas == null || serviceDatas.size() == 0)) {
            result.addAll(localDatas);
        } else {
            if (localDatas == null || localDatas.size() == 0) {
                result.addAll(serviceDatas);
            } else {
                result.addAll(serviceDatas);
                for (DynamicListItem localItem : localDatas) {
                    if (localItem.trackInfo != null
                            && !containsGuid(serviceDatas, localItem.trackInfo.guid)) {
                        // Inserting at index 0 reverses the order of the kept local items: server
                        // [S] with local [A, B], neither guid on the server, gives [B, A, S].
                        // Local items with null trackInfo are dropped on this path.
                        result.add(0, localItem);
                    }
                }
            }
        }

        return result;
    }

    private static boolean containsGuid(ArrayList<DynamicListItem> data,
                                        String guid) {
        if (data != null) {
            for (DynamicListItem item : data) {
                if (item.trackInfo != null) {
                    String trackGuid = item.trackInfo.guid;
                    // A server item with an empty guid never matches, and a null search guid never
                    // matches because equals(null) is false, so such local items are always
                    // inserted.
                    if (!TextUtils.isEmpty(trackGuid)
                            && trackGuid.equals(guid)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
