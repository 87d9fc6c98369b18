/*
 * An offline map listener that ignores all state updates; MapHelper passes it to
 * MKOfflineMap.init.
 */
package com.zalbera.rabbit.application;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

final class EmptyOfflineMapListener implements MKOfflineMapListener {
    @Override
    public void onGetOfflineMapState(int type, int state) {

    }
}
