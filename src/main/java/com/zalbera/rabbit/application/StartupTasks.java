/*
 * One-shot bundle of startup jobs, created by MainInitTask on the main thread. Each job receives
 * this object and reads its context when it runs. The token is fetched only when no access token
 * is stored. The map size is set on the main thread, while the monthly cache check and the
 * third-party app check run on the background pool.
 */
package com.zalbera.rabbit.application;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.task.TaskPool;

public final class StartupTasks {

    Response.Listener<WebResult<Token>> tokenListener = new TokenResponseListener(this);

    private Runnable displayTask = new DisplayScaleTask(this);

    private Runnable monthlyResetTask = new MonthlyResetTask(this);

    private Runnable thirdApkTask = new ThirdApkTask(this);

    private Runnable tokenRefreshTask = new TokenRefreshTask(this);

    /**
     * Assigned in start right after construction and before any job is queued, so the jobs never
     * see it null.
     */
    Context context;

    public static void start(Context context) {
        StartupTasks startupTasks = new StartupTasks();
        startupTasks.context = context;
        //刷新token,app首次启动时
        if (TextUtils.isEmpty(PrefsStore.getAccessToken())) {
            TaskPool.postToMain(startupTasks.tokenRefreshTask);
        }
        //初始化地图显示比例
        TaskPool.postToMain(startupTasks.displayTask);
        //初始化清空缓存时间戳
        TaskPool.executeInBackground(startupTasks.monthlyResetTask);
        //检查用户是否安装了第三方应用
        TaskPool.executeInBackground(startupTasks.thirdApkTask);
    }

    private StartupTasks() {

    }
}
