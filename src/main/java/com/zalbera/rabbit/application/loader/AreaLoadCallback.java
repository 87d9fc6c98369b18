/*
 * Decides whether cached areas may be returned or must be fetched again. An array saved on the
 * same day goes straight to the caller's callback. Null data or an older save time makes the
 * loader request areas, and an AreaResponseListener wrapping this object finishes that request.
 */
package com.zalbera.rabbit.application.loader;

import com.android.volley.Response;
import com.zalbera.lib.util.DateUtils;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.webEntity.Area;

class AreaLoadCallback implements SharedPrefsCache.LoadCallback<Area[]> {

    final AreaLoader loader;
    final SharedPrefsCache.LoadCallback callback;
    final Response.ErrorListener errorListener;


    AreaLoadCallback(AreaLoader loader, SharedPrefsCache.LoadCallback callback, Response.ErrorListener errorListener) {
        this.loader = loader;
        this.callback = callback;
        this.errorListener = errorListener;
    }


    @Override
    public void onLoaded(Area[] data) {
        // The save time comes from the loader's cache, so the day check covers the array that
        // loadAsync just read.
        if (data != null && DateUtils.isSameDay(loader.cache.getSaveTime())) {
            callback.onLoaded(data);
        } else {
            loader.requestAreas(new AreaResponseListener(this), errorListener);
        }
    }
}
