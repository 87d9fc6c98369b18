/*
 * Static wrapper over the key-value helper returned by RabbitApplication.getHelper(), holding
 * tokens, first-run flags, location, layout sizes, friend data, help and pause flags across
 * launches. The class keeps no state of its own: every getter and setter goes straight to the
 * helper. Each pair is joined only by a shared literal key, so a key must change on both sides
 * together. Two groups of keys are built at run time: the pause flag gets the current rt id as a
 * suffix, and the banner flag gets a banner id. The helper must be available before any method
 * here is called.
 */
package com.zalbera.rabbit.util;

import com.zalbera.rabbit.application.RabbitApplication;

public class PrefsStore {

    public static void setAccessToken(String accessToken) {
        RabbitApplication.getHelper().setString("access_token", accessToken);
    }

    public static void setDeviceChannel(String deviceChannel) {
        // Unlike most setters here, device channel and rt id are written through commitString
        // instead of setString, so keep that call when editing either.
        RabbitApplication.getHelper().commitString("device_channel", deviceChannel);
    }

    public static String getAccessToken() {
        return RabbitApplication.getHelper().getString("access_token");
    }

    public static boolean isFirstLaunch() {
        // Defaults to true when nothing is stored, so a fresh install reports a first launch until
        // setFirstLaunch(false) is written.
        return RabbitApplication.getHelper().getBoolean("is_first", true);
    }

    public static void setFirstLaunch(boolean flag) {
        RabbitApplication.getHelper().setBoolean("is_first", flag);
    }

    public static boolean isFirstMainUse() {
        // Uses the same pattern as isFirstLaunch under its own key, so the two first-use flags are
        // cleared independently.
        return RabbitApplication.getHelper().getBoolean("is_first_main_use", true);
    }

    public static void setFirstMainUse(boolean flag) {
        RabbitApplication.getHelper().setBoolean("is_first_main_use", flag);
    }

    public static boolean isOffline() {
        // Defaults to false, so the app counts as online until setOffline(true) is stored.
        return RabbitApplication.getHelper().getBoolean("is_offline", false);
    }

    public static void setOffline(boolean isOffline) {
        RabbitApplication.getHelper().setBoolean("is_offline", isOffline);
    }


    public static void setRtId(String rtId) {
        RabbitApplication.getHelper().commitString("rt_id", rtId);
    }

    public static String getDeviceChannel() {
        return RabbitApplication.getHelper().getString("device_channel");
    }

    public static String getRtId() {
        return RabbitApplication.getHelper().getString("rt_id");
    }

    public static boolean isRtIdEmpty() {
        // Compares against the same empty string that clearRtId writes, so this returns true right
        // after clearRtId.
        return getRtId().equals("");
    }

    public static void clearRtId() {
        // Clears the value with setString, not the commitString used by setRtId.
        RabbitApplication.getHelper().setString("rt_id", "");
    }

    public static void setProvince(String province) {
        RabbitApplication.getHelper().setString("province", province);
    }

    public static String getProvince() {
        return RabbitApplication.getHelper().getString("province");
    }

    public static void setCity(String city) {
        RabbitApplication.getHelper().setString("city", city);
    }

    public static String getCity() {
        return RabbitApplication.getHelper().getString("city");
    }


    public static int getStatusBarHeight() {
        // Status bar, action bar and content-top sizes are plain ints under camelCase keys, unlike
        // the snake_case keys elsewhere. Their getters call getInt without an explicit default.
        return RabbitApplication.getHelper().getInt("statusBarHeight");
    }

    public static void setStatusBarHeight(int statusBarHeight) {
        RabbitApplication.getHelper().setInt("statusBarHeight", statusBarHeight);
    }

    public static int getActionBarHeight() {
        return RabbitApplication.getHelper().getInt("actionBarHeight");
    }

    public static void setActionBarHeight(int actionBarHeight) {
        RabbitApplication.getHelper().setInt("actionBarHeight", actionBarHeight);
    }

    public static int getContentTop() {
        return RabbitApplication.getHelper().getInt("contentTop");
    }

    public static void setContentTop(int contentTop) {
        RabbitApplication.getHelper().setInt("contentTop", contentTop);
    }

    //好友相关
    public static void setFriendPhone(String friendPhones) {
        RabbitApplication.getHelper().setString("friend_phone", friendPhones);
    }

    public static String getFriendPhone() {
        return RabbitApplication.getHelper().getString("friend_phone");
    }

    public static void setFriendPhoneSize(int size) {
        RabbitApplication.getHelper().setInt("friend_phone_size", size);
    }


    public static void setFriendWeibo(String friendWeibo) {
        RabbitApplication.getHelper().setString("friend_weibo", friendWeibo);
    }

    public static String getFriendWeibo() {
        return RabbitApplication.getHelper().getString("friend_weibo");
    }

    public static void setFriendWeiboTime(long nowTime) {
        RabbitApplication.getHelper().setLong("friend_weibo_time", nowTime);
    }

    public static long getFriendWeiboTime() {
        return RabbitApplication.getHelper().getLong("friend_weibo_time");
    }

    public static void setClearTime(long time) {
        RabbitApplication.getHelper().setLong("clear_time", time);
    }

    public static long getClearTime() {
        return RabbitApplication.getHelper().getLong("clear_time");
    }

    //登录
    public static void setRefreshToken(String refreshToken) {
        RabbitApplication.getHelper().setString("refresh_token", refreshToken);
    }

    public static String getRefreshToken() {
        return RabbitApplication.getHelper().getString("refresh_token");
    }

    public static void setUserAccessToken(String accessToken) {
        RabbitApplication.getHelper().setString("user_access_token", accessToken);
    }

    public static String getUserAccessToken() {
        return RabbitApplication.getHelper().getString("user_access_token");
    }

    public static void setUserHelpShown(boolean flag) {
        RabbitApplication.getHelper().setBoolean("user_help", flag);
    }

    public static void setSettingHelpShown(boolean flag) {
        RabbitApplication.getHelper().setBoolean("setting_help", flag);
    }

    public static boolean isSettingHelpShown() {
        // Returns true until setSettingHelpShown has stored a value.
        return RabbitApplication.getHelper().getBoolean("setting_help", true);
    }

    public static void setSettingPause(boolean flag) {
        // The key is "setting_pause" followed by the current rt id, so rt id "42" gives
        // "setting_pause42" and each rt id keeps its own flag. Set the rt id first, because
        // changing it later points both pause methods at a different key.
        RabbitApplication.getHelper().setBoolean("setting_pause" + getRtId(), flag);
    }

    public static boolean isSettingPause() {
        // Reads the same composed key and defaults to true for any rt id that has no stored flag
        // yet.
        return RabbitApplication.getHelper().getBoolean("setting_pause" + getRtId(), true);
    }

    public static void setBaiduVersion(String version) {
        RabbitApplication.getHelper().setString("baidu_version", version);
    }

    public static String getBaiduVersion() {
        return RabbitApplication.getHelper().getString("baidu_version");
    }

    public static void setThirdApk(boolean flag) {
        RabbitApplication.getHelper().setBoolean("third_apk", flag);
    }

    public static boolean isThirdApk() {
        // Defaults to false when the flag was never stored.
        return RabbitApplication.getHelper().getBoolean("third_apk", false);
    }

    public static String getHuaweiPushToken() {
        return RabbitApplication.getHelper().getString("huawei_push_token");
    }

    public static void setBindHuaweiToken(boolean flag) {
        RabbitApplication.getHelper().setBoolean("bind_huawei_token", flag);
    }

    public static void setMotorcadeTeamId(String id) {
        RabbitApplication.getHelper().setString("motorcade_team_id", id);
    }

    public static String getMotorcadeTeamId() {
        return RabbitApplication.getHelper().getString("motorcade_team_id");
    }

    public static long getLastDynamicTime() {
        // Passes an explicit 0L default, so a never-set time reads as 0. getFriendWeiboTime and
        // getClearTime instead use the one-argument getLong.
        return RabbitApplication.getHelper().getLong("LAST_DYNAMIC_TIME", 0L);
    }

    public static void setLastDynamicTime(long time) {
        RabbitApplication.getHelper().setLong("LAST_DYNAMIC_TIME", time);
    }

    public static void setNewDynamicBanner(String id, boolean isNew) {
        // Stores one flag per banner under "NEW_DYNAMIC_BANNER_" plus the id, so id "7" gives
        // "NEW_DYNAMIC_BANNER_7".
        RabbitApplication.getHelper().setBoolean("NEW_DYNAMIC_BANNER_" + id, isNew);
    }

    public static boolean isNewDynamicBanner(String id) {
        // Defaults to true, so a banner id never passed to setNewDynamicBanner counts as new.
        return RabbitApplication.getHelper().getBoolean("NEW_DYNAMIC_BANNER_" + id, true);
    }
}
