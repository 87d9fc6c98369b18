/*
 * Drives the followed-dynamics feed, either the main feed (empty category) or a single category.
 * loadCachedData shows cached data, plus cached banners on the main feed; loadPage asks for 20
 * items after lastDynamicId and, on page 1 of the main feed, also for banners. DynamicResultTask
 * processes each page on the TaskPool and advances lastDynamicId, so the next page should be
 * requested only after the previous one has been processed.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.book.DynamicView;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.TrackApi;
import com.zalbera.rabbit.net.api.UserApi2;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.TrackBanner;
import com.zalbera.rabbit.net.webEntity.dynamic.OfficialInfo;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;
import com.zalbera.rabbit.util.UiHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 动态页面的数据管理，包含从网络（api）和缓存获取动态数据。
 */
public class MyDynamicPresenter implements DynamicPresenter {
    private String category;

    DynamicView view;
    Context context;

    String accountId;

    private Queue<OfficialInfo> officialQueue = new LinkedList<>();

    /**
     * Paging cursor: the id of the last server item on the most recently processed page; it is
     * null for page 1.
     */
    private String lastDynamicId = null;

    SharedPrefsCache<ArrayList<DynamicListItem>> dynamicCache;
    SharedPrefsCache<TrackBanner[]> bannerCache;

    public MyDynamicPresenter(DynamicView view, Context context, String accountId) {
        initialize(view, context, accountId);
    }

    public MyDynamicPresenter(String category, DynamicView view, Context context,
                              String accountId) {
        this.category = category;
        initialize(view, context, accountId);
    }

    private void initialize(DynamicView view, Context context, String accountId) {
        this.view = view;
        this.context = context;
        this.accountId = accountId;
        // With the three-argument constructor, category is null, so the key ends in the text null;
        // each category has its own cache, while all banners share one key.
        dynamicCache = new SharedPrefsCache<>(context, "KEY_MY_DYNAMIC" + category);
        bannerCache = new SharedPrefsCache<>(context, "KEY_MY_DYNAMIC_BANNER");
    }

    /**
     * 从缓存获取动态数据
     */
    @Override
    public void loadCachedData() {
        TaskPool.execute(accountId, new CacheLoadTask(this));

        if (isMainFeed()) {
            bannerCache.loadAsync(new BannerCallback(this));
        }
    }

    /**
     * 从网络获取数据
     *
     * @param pageNo (页码，从1开始)
     */
    @Override
    public void loadPage(int pageNo) {
        // 如果是动态首页，获取Banner数据
        if (pageNo == 1 && isMainFeed()) {
            // Banners are fetched only with page 1 of the main feed, using the channel name from
            // UiHelper.
            String channelId = UiHelper.getChannelName(context);
            if (TextUtils.isEmpty(channelId))
                channelId = UiHelper.getChannelName(context);

            // banner
            TrackApi.getBannerList(RabbitDb.getAccessToken(), accountId, channelId,
                    new BannerResponseListener(this));
        }

        // 重置页加载需要清除ending id
        if (pageNo == 1) {
            // Clearing the cursor keeps a reload from continuing after an older page.
            lastDynamicId = null;
        }

        UserApi2.fetchFollowDynamic(accountId, RabbitDb.getAccessToken(), pageNo, 20, category,
                lastDynamicId, new DynamicResponseListener(this, pageNo),
                new DynamicErrorListener(this));
    }

    String messageOrDefault(String message) {
        return TextUtils.isEmpty(message) ? "获取数据失败，请重试！" : message;
    }

    /**
     * accountId is the TaskPool key, the same as for CacheLoadTask.
     */
    void postResult(DynamicResult result, int pageNo, String accountId) {
        TaskPool.execute(accountId, new DynamicResultTask(result, pageNo));
    }

    final boolean isMainFeed() {
        return TextUtils.isEmpty(category);
    }

    // 处理API获取的数据
    class DynamicResultTask implements Runnable {
        // 外部对象引用，供界面更新任务使用
        final MyDynamicPresenter owner = MyDynamicPresenter.this;

        DynamicResult result;

        int pageNo;

        public DynamicResultTask(DynamicResult result, int pageNo) {
            this.result = result;
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            // 设置上次动态ID
            if (result.list != null && !result.list.isEmpty()) {
                // Read before the extra item is added, so the cursor always refers to a server
                // item, even when the extra item is appended last.
                lastDynamicId = result.list.get(result.list.size() - 1).dynamicId;
            }

            // 官方推荐
            if (pageNo == 1 && isMainFeed() && result.userList != null
                    && !result.userList.isEmpty()) {
                DynamicListItem officialInfo = new DynamicListItem();
                officialInfo.type = 10000;
                officialInfo.famousUsers = result.userList;

                if (result.list != null) {
                    // With six or more items the extra item becomes the seventh entry: 10 items
                    // put it at index 6, 4 items append it at index 4, and a null list becomes a
                    // one-item list.
                    if (result.list.size() >= 6) {
                        result.list.add(6, officialInfo);
                    } else {
                        result.list.add(officialInfo);
                    }
                } else {
                    result.list = new ArrayList<>();
                    result.list.add(officialInfo);
                }
            }

            // Photo URLs are filled after the insertion, so the inserted item also passes through
            // fillPhotoUrls.
            result.list = DynamicListHelper.fillPhotoUrls(result.list);

            // 将第一页的数据缓存到SharedPrefs
            if (pageNo == 1) {
                // Cached before the local merge, so the cache holds server items only;
                // CacheLoadTask merges the local dynamics again when it reads the cache.
                dynamicCache.saveAsync(result.list);
            }

            // 将保存的本地动态合并
            if (pageNo == 1 && isMainFeed()) {
                ArrayList<DynamicListItem> serverList = result.list;
                ArrayList<DynamicListItem> savedList = DynamicListHelper.loadLocalDynamics();

                result.list = DynamicListHelper.mergeDynamics(serverList, savedList);
            }

            if (!TaskPool.isCanceled(this)) {
                // Handed to the view through TaskPool.post with the accountId key, not through
                // postToMain.
                TaskPool.post(accountId, new ViewUpdateTask(this));
            }
        }
    }
}
