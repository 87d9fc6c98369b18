/*
 * Runs a QQ sign-in and hands the resulting access token and openid to a LoginCallback. login
 * creates the Tencent instance and checks that the QQ package is installed. It then either reports
 * a still-valid cached session at once or starts the SDK login with a QqLoginListener, which later
 * calls back into onLoginSuccess or onLoginError. The host activity must pass its results to
 * handleActivityResult so the SDK can finish the flow. clearCallback nulls the callback so that
 * later results are dropped.
 */
package com.zalbera.rabbit.helper.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalbera.rabbit.util.UiHelper;
import com.tencent.tauth.Tencent;

import java.util.List;

/**
 * qq登录帮助类
 */
public class QqLoginHelper {
    /**
     * Replaced on every login call; onLoginSuccess and onLoginError both do nothing while it is
     * null.
     */
    LoginCallback callback;
    public Tencent tencent;

    public void login(Activity activity, LoginCallback callback) {
        this.callback = callback;
        try {
            // The instance is created before the install check, so a failure here shows a toast
            // and returns without invoking any callback.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        } catch (Exception e) {
            UiHelper.showToast("启动QQ失败");
            return;
        }
        if (!isQqInstalled(activity)) {
            UiHelper.showToast("未安装QQ");
            return;
        }
        // A valid session with a non-empty openid skips the login UI, and success is reported
        // synchronously before login returns.
        if (tencent.isSessionValid() && !TextUtils.isEmpty(tencent.getOpenId())) {
            onLoginSuccess(tencent.getAccessToken(), tencent.getOpenId());
        } else {
            tencent.login(activity, "all", new QqLoginListener(this));
        }
    }

    /**
     * 检测QQ是否存在
     */
    public static boolean isQqInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Scans the full installed-package list, fetched with flags 0, for an exact package-name
        // match; a null list yields false.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo info = packages.get(i);
                if (info.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Does nothing until login has run, because tencent is only assigned there.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param accesstoken
     * @param openid
     */
    void onLoginSuccess(String accesstoken, String openid) {
        if (callback != null) {
            callback.onSuccess(accesstoken, openid);
        }
    }

    /**
     * @param err
     */
    void onLoginError(String err) {
        if (callback != null) {
            callback.onError(err);
        }
    }

    public void clearCallback(){
        callback=null;
    }

    /**
     * qq 登录回调事件
     */
    public interface LoginCallback {
        /**
         * token获取成功
         *
         * @param accesstoken
         * @param openid
         */
        void onSuccess(String accesstoken, String openid);

        /**
         * 登录异常
         *
         * @param err
         */
        void onError(String err);
    }
}
