/*
 * Handles the JSON reply to an elevation lookup made during a track upload. A non-OK status hands
 * the upload job to an AllUnloadCheckTask on the executor with code -3, and a JSON parse failure
 * does the same with code -6. An OK reply writes the returned elevations into the request's data
 * and posts an AltUpdateTask to the main handler. The altType of the upload job picks whether the
 * reply fills every point of a pending update or a single point; any other altType value queues no
 * follow-up task.
 */
package com.zalbera.rabbit.net;

import com.android.volley.Response;
import com.zalbera.btfile.BtSimplePoint;
import com.zalbera.lib.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoogleAltResponseListener implements Response.Listener {

    final UploadTrackManager.GoogleAltRequest task;

    GoogleAltResponseListener(UploadTrackManager.GoogleAltRequest task) {
        this.task = task;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject jsonObject) {
        try {
            // getString throws JSONException when status is missing, which lands in the catch with
            // code -6.
            String status = jsonObject.getString("status");
            if (!"OK".equals(status)) {
                Logger.error(jsonObject.toString());
                // Even when the lookup failed, a pending update is still applied to the track
                // cache, so its points reach the cache without new elevations.
                if (task.update != null) {
                    task.task.cache.applyAltUpdate(task.update);
                }
                UploadTrackManager.log("GoogleAltRequestInfo onResponse", task.task.trackInfo.getTrackGuid());
                UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -3, ""));
            } else {
                JSONArray results = jsonObject.getJSONArray("results");
                // 0: elevations for all points of the update, 1: elevation for a single point
                if (task.task.altType == 0) {
                    saveElevations(results);
                    UploadTrackManager.log("GoogleAltRequestInfo onResponse2", task.task.trackInfo.getTrackGuid());
                    UploadTrackManager.mainHandler.post(new UploadTrackManager.AltUpdateTask(task.update, task.task));
                } else if (task.task.altType == 1) {
                    saveElevation(results);
                    UploadTrackManager.log("GoogleAltRequestInfo onResponse3", task.task.trackInfo.getTrackGuid());
                    UploadTrackManager.mainHandler.post(new UploadTrackManager.AltUpdateTask(null, task.task));
                }
            }
        } catch (JSONException e) {
            UploadTrackManager.log("GoogleAltRequestInfo onResponse4", task.task.trackInfo.getTrackGuid());
            UploadTrackManager.getExecutor().execute(new UploadTrackManager.AllUnloadCheckTask(task.task, -6, e.toString()));
            e.printStackTrace();
        }
    }

    private void saveElevations(JSONArray results) throws JSONException {
        int size = results.length();
        BtSimplePoint point = new BtSimplePoint();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = results.getJSONObject(i);
            if (jsonObject != null) {
                // One point object is reused: each pass fills it from index i of the update,
                // replaces its altitude with the i-th result, and writes it back, so results and
                // points are paired by position only.
                task.update.queryPoint(i, point);
                point.alt = jsonObject.getDouble("elevation");
                task.update.setPoint(i, point);
            }
        }
        task.update.commit();
        task.task.cache.applyAltUpdate(task.update);
    }

    private void saveElevation(JSONArray results) throws JSONException {
        JSONObject object = results.getJSONObject(0);
        task.point.alt = object.getDouble("elevation");
    }
}
