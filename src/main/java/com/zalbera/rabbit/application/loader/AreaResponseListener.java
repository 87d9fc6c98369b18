/*
 * Receives the server's area list. When the result is not empty, it saves the list to the loader's
 * cache and passes it to the original callback; an empty result reaches neither.
 */
package com.zalbera.rabbit.application.loader;

import com.android.volley.Response;
import com.zalbera.rabbit.net.webEntity.Area;
import com.zalbera.rabbit.net.webEntity.WebResult;

class AreaResponseListener implements Response.Listener<WebResult<Area[]>> {

    final AreaLoadCallback wrapper;

    AreaResponseListener(AreaLoadCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onResponse(WebResult<Area[]> response) {
        handleResult(response);
    }

    public void handleResult(WebResult<Area[]> response) {
        if (!response.isEmpty()) {
            // Saving comes before the callback, so the next loadAreas on the same day can be
            // served from the cache.
            wrapper.loader.saveAreas(response.getData());
            wrapper.callback.onLoaded(response.getData());
        }
    }

}
