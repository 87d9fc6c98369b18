// Stand-in for the Baidu map SDK: told of offline map download progress.
package com.baidu.mapapi.map.offline;

public interface MKOfflineMapListener {
    /** type is MKOfflineMap.TYPE_DOWNLOAD_UPDATE and state the city id whose download moved. */
    void onGetOfflineMapState(int type, int state);
}
