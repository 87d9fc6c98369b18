/*
 * Handles the session around login and logout. saveUser copies the login tokens onto the user,
 * stores them in preferences and the database, and passes the user's id, tags and notification
 * switches to the push service. The other methods restart the app into RabbitActivity, or into
 * StartActivity after clearing the stored uid.
 */
package com.zalbera.rabbit.login.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalbera.rabbit.RabbitActivity;
import com.zalbera.rabbit.application.RabbitApplication;
import com.zalbera.rabbit.db.ModelUtils;
import com.zalbera.rabbit.login.model.Token;
import com.zalbera.rabbit.net.webEntity.UserResult;
import com.zalbera.rabbit.person.model.User;
import com.zalbera.rabbit.push.PushSetting;
import com.zalbera.rabbit.setting.model.PushSet;
import com.zalbera.rabbit.start.StartActivity;
import com.zalbera.lib.util.Logger;
import com.zalbera.rabbit.utils.SettingPreference;
import com.melvirex.PushUtil;

public class UserEvent {
    /**
     * 保存登录用户的信息及token等
     */
    public static void saveUser(UserResult userResult) {
        // A null result is ignored; otherwise token and user are both expected to be present.
        if (userResult != null) {
            Token tokenResult = userResult.getToken();
            User user = userResult.getUser();
            // Tokens go onto the user before saveCurrentUser so that the saved user carries them.
            user.setAccess_token(tokenResult.getAccess_token());
            user.setRefresh_token(tokenResult.getRefresh_token());
            SettingPreference.setRefreshToken(tokenResult.getRefresh_token());
            SettingPreference.setUserToken(tokenResult.getAccess_token());
            Logger.error("Access_token and Refresh_token saved");
            ModelUtils.saveCurrentUser(user);

            // The user id becomes the push alias; tags are set only when the server sent some.
            PushUtil.setAlias(user.getId());
            if (user.getTags() != null) {
                PushUtil.setTag(user.getTags());
            }
            if (user.getPushConfig() != null) {
                // Each switch is on only when its config value is exactly 1. Without a config the
                // earlier switches stay unchanged.
                PushSet pushSet = user.getPushConfig();
                PushSetting.setFocus(pushSet.getSubscribe() == 1);
                PushSetting.setThumbup(pushSet.getPraise() == 1);
                PushSetting.setComment(pushSet.getComment() == 1);
                PushSetting.setFriends(pushSet.getRecommend() == 1);
                PushSetting.setTeam(pushSet.getTeamnotice() == 1);
            }
        }
    }

    public static void startRabbitActivity(Activity activity){
        Intent intent = new Intent(activity, RabbitActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, leaving the new one as its
        // only root. The zero transition removes the switch animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
    public static void loginOut(Activity activity){
        SettingPreference.clearUID();
        activity.finish();
        Intent intent = new Intent(activity, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("activity_clear", 1);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
    /**
     * Variant for callers without an Activity: starting from the application context needs
     * FLAG_ACTIVITY_NEW_TASK, and it finishes no screen and leaves the transition as is.
     */
    public static void loginOut(){
        SettingPreference.clearUID();
        Context context = RabbitApplication.getInstance();
        Intent intent = new Intent(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("activity_clear", 1);
        context.startActivity(intent);
    }
}
