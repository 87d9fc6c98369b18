/*
 * Presenter for a paged list of tracks shown as dynamic items, built for a user's list or for one
 * equipment's list. Pages are requested through TrackApi, and TrackListListener queues a
 * TrackListProcessor under the same tag to convert each page. The processor posts the result to
 * the main thread through TrackListUiRunnable. Page 1 is saved to a SharedPrefsCache keyed by
 * user, and by equipment id when given; loadCachedData replays it through TrackListReadRunnable.
 * Outside mode 1, local dynamics are merged into page 1 and into the cached list.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.book.DynamicView;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.TeamRequests;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.MotorcadeTrackUnload;
import com.zalbera.rabbit.net.webEntity.QueryTrackListResult;
import com.zalbera.rabbit.net.webEntity.QueryTrackListUnload;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;

import java.util.ArrayList;

public class TrackListPresenter implements DynamicPresenter {
    /**
     * Passed to TaskPool for queued tasks and to the list requests.
     */
    String tag;
    DynamicView view;
    /**
     * Holds the last page-1 list; TrackListProcessor writes it and TrackListReadRunnable reads it.
     */
    SharedPrefsCache<ArrayList<DynamicListItem>> cache;
    Context context;
    /**
     * Page of the most recent loadPage call, read by TrackListListener when a response arrives.
     */
    int currentPage;
    /**
     * 0 for the user's own list, 1 for another user's or an equipment list; only mode 0 merges
     * local dynamics.
     */
    int listMode;
    private QueryTrackListUnload trackListUnload;
    private MotorcadeTrackUnload motorcadeUnload;
    private Response.Listener<WebResult<QueryTrackListResult>> successListener = new TrackListListener(this);
    private Response.ErrorListener errorListener = new TrackListErrorListener(this);

    public TrackListPresenter(DynamicView view, Context context, String userId, boolean myList, String tag) {
        this.view = view;
        // Mode and request type are both 0 for the own list and 1 otherwise; each page asks for 20
        // tracks from start time 0.
        this.listMode = myList ? 0 : 1;
        this.trackListUnload = new QueryTrackListUnload();
        this.trackListUnload.track_count = 20;
        this.trackListUnload.user_id = userId;
        this.trackListUnload.type = myList ? 0 : 1;
        this.trackListUnload.start_time = 0;
        initCache(context, "KEY_CACHE_TRACK_USER" + userId);
        this.tag = tag;
    }

    public TrackListPresenter(DynamicView view, String equipmentId, Context context, String tag) {
        this.view = view;
        this.listMode = 1;
        this.trackListUnload = new QueryTrackListUnload();
        this.trackListUnload.track_count = 20;
        this.trackListUnload.user_id = RabbitDb.getCurrentUserId();
        // Type 0 with the current user, but mode 1, so no local dynamics are merged.
        this.trackListUnload.type = 0;
        this.trackListUnload.start_time = 0;
        this.trackListUnload.equipment_id = equipmentId; // 设备id
        initCache(context, "KEY_CACHE_TRACK_USER" + this.trackListUnload.user_id + equipmentId);
        this.tag = tag;
    }

    private void initCache(Context context, String name) {
        this.context = context;
        this.cache = new SharedPrefsCache<>(context, name);
    }

    @Override
    public void loadCachedData() {
        Runnable readTask = new TrackListReadRunnable(this);
        TaskPool.execute(tag, readTask);
    }

    @Override
    public void loadPage(int page) {
        currentPage = page;
        if (listMode == 1 || listMode == 0) {
            // end_time is set to the current time in seconds on every call, while start_time stays
            // 0.
            trackListUnload.end_time = System.currentTimeMillis() / 1000;
            trackListUnload.page = page;
            TrackApi.queryTrackList(RabbitDb.getAccessToken(), tag, trackListUnload, successListener, errorListener);
        } else {
            motorcadeUnload.page = page;
            TeamRequests.getTrackList(RabbitDb.getAccessToken(), tag, motorcadeUnload, successListener, errorListener);
        }
    }

    String errorMessageOrDefault(String message) {
        // A null or empty server message becomes a fixed fallback text.
        if (TextUtils.isEmpty(message)) {
            message = "获取数据失败，请重试！";
        }

        return message;
    }

    /**
     * Per-response step: converts the page to a DynamicResult, fills photo URLs, then updates the
     * cache and merges local dynamics for page 1.
     */
    class TrackListProcessor implements Runnable {
        // outer presenter, used by the main-thread callback
        final TrackListPresenter presenter = TrackListPresenter.this;
        int page;
        private QueryTrackListResult data;

        public TrackListProcessor(QueryTrackListResult data, int page) {
            this.data = data;
            this.page = page;
        }

        @Override
        public void run() {
            DynamicResult dynamicResult = DynamicListHelper.toDynamicResult(data);
            ArrayList<DynamicListItem> dynamicList = DynamicListHelper.fillPhotoUrls(dynamicResult.list);

            if (page == 1) {
                // Saved before the merge, so the cache holds only server items;
                // TrackListReadRunnable merges local dynamics again on load.
                cache.saveAsync(dynamicList);
            }

            if (page == 1 && listMode != 1) {
                ArrayList<DynamicListItem> localDynamics = DynamicListHelper.loadLocalDynamics();
                dynamicList = DynamicListHelper.mergeDynamics(dynamicList, localDynamics);
            }

            dynamicResult.list = dynamicList;

            // A cancelled task posts nothing, so the view is not updated.
            if (!TaskPool.isCanceled(this)) {
                TaskPool.postToMain(new TrackListUiRunnable(this, dynamicResult));
            }
        }

    }

}
