/*
 * Runs one-time startup work. It fetches a token when none is stored, sizes book item cells from
 * the screen width, wipes cached app data every 30 days and records which listed packages are
 * installed. init builds a private instance and sets its context first, because every runnable
 * reads it. It then hands two runnables to ExecutorUtils.mainRun and two to backRun.
 */
package com.zalbera.rabbit.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.volley.Response;
import com.zalbera.rabbit.R;
import com.zalbera.rabbit.book.BtFileHelper;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.api.TokenApi;
import com.zalbera.rabbit.net.webEntity.WebResult;
import com.zalbera.rabbit.utils.DataCleanManager;
import com.zalbera.rabbit.utils.RtSystemHelper;
import com.zalbera.rabbit.utils.SettingPreference;
import com.zalbera.rabbit.utils.thread.ExecutorUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 应用启动后的一些初始化工作
 *
 */
public final class InitContext {
    private Context ctx;
    private Runnable requestClientCredentialsToken = new Runnable() {
        public void run() {
            TokenApi.getToken(tokenLisenter);
        }
    };
    /**
     * The token is stored only when a response object arrives, so a null response leaves the token
     * empty and the next init requests it again.
     */
    Response.Listener<WebResult<Token>> tokenLisenter = new Response.Listener<WebResult<Token>>() {
        @Override
        public void onResponse(WebResult<Token> response) {
            if (response != null) {
                SettingPreference.saveToken(response.getData().getAccess_token());
            }
        }
    };
    private Runnable initFileHelperRunnable = new Runnable() {
        @Override
        public void run() {
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            // Screen width in dp minus 10. For example, 1080 px at density 3 gives 350, so
            // mapwidth is (int)(525.5)=525 and mapheight is (int)(322.85)=322.
            float width = dm.widthPixels / dm.density - 10;
            int mapwidth = (int) (1.5 * width + 0.5);
            int mapheight = (int) (0.614 * mapwidth + 0.5);
            BtFileHelper.itemWidth = mapwidth;
            BtFileHelper.itemHeight = mapheight;
        }
    };
    private Runnable clearDataRunnable = new Runnable() {
        @Override
        public void run() {
            //每30天执行清除数据
            if (SettingPreference.getClearTime() == 0) {
                SettingPreference.setClearTime(System.currentTimeMillis());
            } else if (SettingPreference.getClearTime() + 30L * 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                DataCleanManager.cleanApplicationData(ctx);
                SettingPreference.setClearTime(System.currentTimeMillis());
            }
        }
    };
    private Runnable checkThirdApkRunnable = new Runnable() {
        @Override
        public void run() {
            // The check runs only once, because the flag is set after the loop whether or not any
            // package matched. Each installed package name becomes an event id with dots replaced
            // by underscores, so a.b.c becomes a_b_c.
            if (!SettingPreference.isThridApk()) {
                String[] thirds = ctx.getResources().getStringArray(R.array.third_apk);
                if (thirds.length != 0) {
                    for (int i = 0; i < thirds.length; i++) {
                        boolean result = RtSystemHelper.isAvilible(thirds[i]);
                        if (result) {
                            MobclickAgent.onEvent(ctx, thirds[i].replace(".", "_"));
                        }
                    }
                }
                SettingPreference.setThirdApk(true);
            }
        }
    };

    public static void init(Context ctx) {
        InitContext initContext = new InitContext();
        initContext.ctx = ctx;
        if (TextUtils.isEmpty(SettingPreference.getToken())) {
            ExecutorUtils.mainRun(initContext.requestClientCredentialsToken);
        }
        ExecutorUtils.mainRun(initContext.initFileHelperRunnable);
        ExecutorUtils.backRun(initContext.clearDataRunnable);
        ExecutorUtils.backRun(initContext.checkThirdApkRunnable);
    }

    private InitContext() {

    }

}
