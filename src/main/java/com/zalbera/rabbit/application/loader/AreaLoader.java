/*
 * Loads the area list with a one-day cache. loadAreas reads the SharedPrefsCache asynchronously
 * through an AreaLoadCallback, which either returns the cached array or calls requestAreas. On a
 * network load, AreaResponseListener stores the fresh array with saveAreas and hands it to the
 * same caller callback.
 */
package com.zalbera.rabbit.application.loader;

import android.content.Context;

import com.android.volley.Response;
import com.zalbera.rabbit.base.data.DataListHolder;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.CommonApi;
import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.net.webEntity.WebResult;

public class AreaLoader extends DataListHolder<Area> {
    /**
     * Package-visible so that AreaLoadCallback can read the save time of the stored array.
     */
    SharedPrefsCache<Area[]> cache;

    public AreaLoader(Context context, String name) {
        super(name);
        cache = new SharedPrefsCache<>(context, "area_cache_key");
    }

    public void loadAreas(SharedPrefsCache.LoadCallback<Area[]> callback, Response.ErrorListener errorListener) {
        loadFromCache(new AreaLoadCallback(this, callback, errorListener));
    }

    void requestAreas(Response.Listener<WebResult<Area[]>> listener, Response.ErrorListener errorListener) {
        // The request is tagged with this holder's name and sends the access token stored in
        // RabbitDb.
        CommonApi.getAreaList(this.name, RabbitDb.getAccessToken(), listener, errorListener);
    }

    void saveAreas(Area[] data) {
        cache.saveAsync(data);
    }

    private void loadFromCache(SharedPrefsCache.LoadCallback<Area[]> callback) {
        cache.loadAsync(callback);
    }
}
