/*
 * Background task run after a compress result. It loads the stored track by guid, fills in a
 * static map URL if none is set, may change its upload state, then posts an update event.
 */
package com.zalbera.rabbit.book;

import android.text.TextUtils;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.book.event.TrackMainEvent;
import com.zalbera.rabbit.db.TrackDao;
import com.zalbera.rabbit.db.entity.TrackInfo;

import de.greenrobot.event.EventBus;

class TrackInfoUpdater implements Runnable {
    final TrackRecordCallback outer;
    final String guid;
    final int result;

    TrackInfoUpdater(TrackRecordCallback outer, String guid, int result) {
        this.outer = outer;
        this.guid = guid;
        this.result = result;
    }

    @Override
    public void run() {
        TrackInfo info = TrackDao.findTrack(guid);
        // A track that is not found, or whose allUnload is -1, produces no event.
        if (info == null || info.getDesInfo().getAllUnload() == -1) return;
        Logger.error("" + info.getUrl());
        if (TextUtils.isEmpty(info.getUrl()))
            info.setUrl(TrackMapHelper.getStaticMapUrl(info.getDesInfo()));
        // For example, result 500 or -1 with allUnload 0 sets it to 101. Result 0, any result of
        // 1000 or more, or an allUnload already 1 leaves it unchanged.
        if (result < 1000 && result != 0 && info.getDesInfo().getAllUnload() != 1) {
            info.getDesInfo().setAllUnload(101);
        }
        Logger.error("Guid = " + guid + ";allUnload = " + info.getDesInfo().getAllUnload());
        EventBus.getDefault().post(new TrackMainEvent(info, 4));
    }
}
