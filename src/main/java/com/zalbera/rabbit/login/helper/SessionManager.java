/*
 * Applies the effects of signing in and out across the app's stores. handleLoginResult copies the
 * login result's tokens onto the user, writes them to PrefsStore, saves the user through RabbitDb,
 * and sets up the push alias, tags and per-category push switches. enterMain opens RabbitActivity
 * as the only activity of a fresh task. Both logout methods clear the same stored credentials and
 * push binding, then reopen StartActivity in a fresh task: logoutAndRestart starts it from the
 * given activity, logoutToStart from the application context.
 */
package com.zalbera.rabbit.login.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.util.PrefsStore;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.push.PushSettings;
import com.zalbera.rabbit.service.TrackManager;
import com.zalbera.rabbit.setting.model.PushSet;
import com.zalbera.rabbit.start.StartActivity;
import com.melvirex.PushTagAliasHelper;

public class SessionManager {

     public static void handleLoginResult(UserResult result) {

        // A null result does nothing. A non-null result must carry both a token and a user,
        // because neither is checked for null before use.
        if (result != null) {
            Token token = result.getToken();
            User user = result.getUser();
            // 切换用户
            TrackManager.getInstance().switchUser(user.getId(), false);
            // The tokens go onto the user before RabbitDb.saveUser below, so the saved user record
            // holds them as well as PrefsStore.
            user.setAccess_token(token.getAccess_token());
            user.setRefresh_token(token.getRefresh_token());

            PrefsStore.setRefreshToken(token.getRefresh_token());
            PrefsStore.setUserAccessToken(token.getAccess_token());
            Logger.error("Access_token and Refresh_token updated");
            // 保存用户
            RabbitDb.saveUser(user);
            // The application context is used for the push calls so that they do not depend on any
            // activity.
            Context context = RabbitApplication.getInstance();
            // 推送绑定，并设置标签别名。
            PushTagAliasHelper.setAlias(user.getId(), context);
            if (user.getTags() != null) {
                PushTagAliasHelper.setTags(user.getTags(), context);
            }
            // Without a push config, the PushSettings switches keep their earlier values.
            if (user.getPushConfig() != null) {
                PushSet pushSet = user.getPushConfig();
                // Each switch is on only when the server value is exactly 1; 0 or any other code
                // turns it off.
                PushSettings.setFocusEnabled(pushSet.getSubscribe() == 1);
                PushSettings.setThumbUpEnabled(pushSet.getPraise() == 1);
                PushSettings.setCommentEnabled(pushSet.getComment() == 1);
                PushSettings.setFriendsEnabled(pushSet.getRecommend() == 1);
                PushSettings.setTeamEnabled(pushSet.getTeamnotice() == 1);
            }

        }
    }

    public static void enterMain(Activity activity) {
        Intent intent = new Intent(activity, RabbitActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity already in the task, so Back
        // cannot return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Passing 0 for both animations turns off the transition.
        activity.overridePendingTransition(0, 0);
    }

    /** 注销登陆，并重启应用，进入开始界面 */
    public static void logoutAndRestart(Activity activity) {
        // These four clearing steps are repeated in logoutToStart; both methods must stay in step.
        PrefsStore.clearRtId();
        RabbitDb.clearAccessToken();
        PushTagAliasHelper.clearAll(RabbitApplication.getInstance());
        PrefsStore.setBindHuaweiToken(false);
        // The caller finishes itself first; CLEAR_TASK on the intent below also empties the rest
        // of the task.
        activity.finish();
        Intent intent = new Intent(activity, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activity_clear", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    /** 注销登陆到开始界面 */
    public static void logoutToStart() {
        PrefsStore.clearRtId();
        RabbitDb.clearAccessToken();
        PushTagAliasHelper.clearAll(RabbitApplication.getInstance());
        PrefsStore.setBindHuaweiToken(false);
        Context context = RabbitApplication.getInstance();
        // Starting an activity from the application context, which is not an activity, needs
        // FLAG_ACTIVITY_NEW_TASK. No transition override is possible here because there is no
        // activity.
        Intent intent = new Intent(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activity_clear", 1);
        context.startActivity(intent);
    }

}
