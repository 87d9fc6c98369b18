/*
 * Feeds a team's dynamics: loadCachedData shows the team's cached first page through
 * TeamListCallback, and loadPage requests a 20-item page through TeamApi. A successful MyMotorcade
 * result goes to TeamResultTask on the TaskPool, which fills photo URLs, caches page 1 and copies
 * list, count and pages into a DynamicResult. It then posts TeamViewUpdateTask, so the view
 * receives the same type as the other feeds.
 */
package com.zalbera.rabbit.book.dynamic;

import android.content.Context;
import android.text.TextUtils;

import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.DynamicView;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.helper.SharedPrefsCache;
import com.zalbera.rabbit.net.api.TeamApi;
import com.zalbera.rabbit.net.webEntity.DynamicListItem;
import com.zalbera.rabbit.net.webEntity.DynamicResult;
import com.zalbera.rabbit.net.webEntity.person.motorcade.MyMotorcade;
import com.zalbera.rabbit.task.TaskPool;
import com.zalbera.rabbit.util.DynamicListHelper;

import java.util.ArrayList;

public class TeamDynamicPresenter implements DynamicPresenter {
    private String teamId;
    /**
     * Passed to getTeamView alongside RabbitDb's current token, and also used as the TaskPool key.
     */
    private String accessToken;

    DynamicView view;
    Context context;

    private SharedPrefsCache<ArrayList<DynamicListItem>> teamCache;

    public TeamDynamicPresenter(DynamicView view, Context context, String teamId,
                                String accessToken) {
        this.view = view;
        this.context = context;
        // There is one cache per team id.
        teamCache = new SharedPrefsCache<>(context, "KEY_TEAM_DYNAMIC" + teamId);
        this.teamId = teamId;
        this.accessToken = accessToken;
    }

    /**
     * 从缓存获取动态数据
     */
    @Override
    public void loadCachedData() {
        teamCache.loadAsync(new TeamListCallback(this));
    }

    /**
     * 从网络获取数据
     *
     * @param pageNo (页码，从1开始)
     */
    @Override
    public void loadPage(int pageNo) {
        // Page size and page number are sent as strings; for example, page 3 is sent as "3".
        TeamApi.getInstance().getTeamView(accessToken, RabbitDb.getAccessToken(), teamId, "20",
                String.valueOf(pageNo), new TeamResponseListener(this, pageNo),
                new TeamErrorListener(this));
    }

    String messageOrDefault(String message) {
        return TextUtils.isEmpty(message) ? context.getString(R.string.cmm_get_net_data_erorr)
                : message;
    }

    final void postResult(MyMotorcade result, int pageNo) {
        TaskPool.execute(accessToken, new TeamResultTask(result, pageNo));
    }

    class TeamResultTask implements Runnable {
        // 外部对象引用，供界面更新任务使用
        final TeamDynamicPresenter owner = TeamDynamicPresenter.this;

        private MyMotorcade motorcade;
        int pageNo;

        public TeamResultTask(MyMotorcade motorcado, int pageNo) {
            this.motorcade = motorcado;
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            // A null list stays null and is passed on as null to both the cache and the view.
            if (motorcade.list != null) {
                motorcade.list = DynamicListHelper.fillPhotoUrls(motorcade.list);
            }

            // 将第一页的数据缓存到SharedPrefs
            if (pageNo == 1) {
                teamCache.saveAsync(motorcade.list);
            }

            // Only list, count and pages are copied, so no other MyMotorcade field reaches the
            // view.
            DynamicResult item = new DynamicResult();
            item.list = motorcade.list;
            item.count = motorcade.count;
            item.pages = motorcade.pages;

            // A canceled task skips the view update.
            if (!TaskPool.isCanceled(this)) {
                TaskPool.postToMain(new TeamViewUpdateTask(this, item));
            }
        }
    }
}
