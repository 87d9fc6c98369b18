/*
 * Feeds the hot dynamics list for one channel. loadCachedData shows the cached first page through
 * HotListCallback, and loadPage requests a 20-item page near the user's location. A successful
 * response reaches postResult, whose HotResultTask fills photo URLs and caches page 1 on the
 * TaskPool. HotViewUpdateTask then gives the result to the view and flags whether it was page 1.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.DynamicView;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.LocationHelper;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;

import java.util.ArrayList;

/**
 * 动态页面的数据管理，包含从网络（api）和缓存获取动态数据。
 */
public class HotDynamicPresenter implements DynamicPresenter {
    private String channel;
    /**
     * The coordinates stay 0 until a location is known and are then reused for later pages.
     */
    private double latitude;
    private double longitude;

    DynamicView view;
    Context context;

    private SharedPrefsCache<ArrayList<DynamicListItem>> hotCache;

    public HotDynamicPresenter(DynamicView view, Context context, String channel) {
        this.view = view;
        this.context = context;
        hotCache = new SharedPrefsCache<>(context, "KEY_HOT_DYNAMIC");

        this.channel = channel;
    }

    /**
     * 从缓存获取动态数据
     */
    @Override
    public void loadCachedData() {
        hotCache.loadAsync(new HotListCallback(this));
    }

    /**
     * 从网络获取数据
     *
     * @param pageNo (页码，从1开始)
     */
    @Override
    public void loadPage(int pageNo) {
        // A lookup happens only while both are zero, so once set they are never refreshed; if no
        // location is available, the request goes out with 0, 0.
        if (latitude == 0 && longitude == 0) {
            BDLocation loc = LocationHelper.Helper.getBdLocation();
            if (loc != null) {
                this.latitude = loc.getLatitude();
                this.longitude = loc.getLongitude();
            }
        }

        UserApi2.fetchHotDynamic(channel, RabbitDb.getAccessToken(), pageNo, 20, latitude,
                longitude, new HotResponseListener(this, pageNo), new HotErrorListener(this));
    }

    String messageOrDefault(String message) {
        return TextUtils.isEmpty(message) ? context.getString(R.string.cmm_get_net_data_erorr)
                : message;
    }

    final void postResult(DynamicResult result, int pageNo) {
        // Result processing runs on the TaskPool under the channel as its key.
        TaskPool.execute(channel, new HotResultTask(result, pageNo));
    }

    class HotResultTask implements Runnable {
        // 外部对象引用，供界面更新任务使用
        final HotDynamicPresenter owner = HotDynamicPresenter.this;

        DynamicResult result;
        int pageNo;

        public HotResultTask(DynamicResult result, int pageNo) {
            this.result = result;
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            if (result.list != null) {
                result.list = DynamicListHelper.fillPhotoUrls(result.list);
            }

            // 将第一页的数据缓存到SharedPrefs
            if (pageNo == 1) {
                // Only page 1 is cached, and that is the list loadCachedData later shows.
                hotCache.saveAsync(result.list);
            }

            // A canceled task never updates the view.
            if (!TaskPool.isCanceled(this)) {
                TaskPool.postToMain(new HotViewUpdateTask(this));
            }
        }
    }
}
