/*
 * Static getters and setters for per-category push preferences, stored as booleans through the
 * application's helper under fixed "push_*" keys. Each getter defaults to true, so a category
 * stays on until it is explicitly turned off.
 */
package com.zalbera.rabbit.push;

import com.zalbera.rabbit.application.RabbitApplication;

public class PushSettings {

    /**
     * 设置是否聚焦推
     */
    public static void setFocusEnabled(Boolean enabled) {
        // The key must match the one read in isFocusEnabled; the two methods only agree through
        // this shared string.
        RabbitApplication.getHelper().setBoolean("push_focus", enabled);
    }

    /**
     * 是否接受聚焦推
     */
    public static boolean isFocusEnabled() {
        // True when never set, so focus pushes are on for a fresh install.
        return RabbitApplication.getHelper().getBoolean("push_focus", true);
    }


    /**
     * 设置是否接受点赞推送
     */
    public static void setThumbUpEnabled(Boolean enabled) {
        RabbitApplication.getHelper().setBoolean("push_thumbup", enabled);
    }

    /**
     * 是否接受点赞推送
     */
    public static boolean isThumbUpEnabled() {
        return RabbitApplication.getHelper().getBoolean("push_thumbup", true);
    }

    /**
     * 设置是否接受评论推送
     */
    public static void setCommentEnabled(Boolean enabled) {
        RabbitApplication.getHelper().setBoolean("push_comment", enabled);
    }

    /**
     * 是否接受评论推送
     */
    public static boolean isCommentEnabled() {
        return RabbitApplication.getHelper().getBoolean("push_comment", true);
    }

    /**
     * 设置是否接受新车友推送
     */
    public static void setFriendsEnabled(Boolean enabled) {
        RabbitApplication.getHelper().setBoolean("push_friends", enabled);
    }

    /**
     * 是否接受新车友推送
     */
    public static boolean isFriendsEnabled() {
        return RabbitApplication.getHelper().getBoolean("push_friends", true);
    }

    /**
     * Takes a primitive boolean, unlike the other setters, so a null value cannot be passed here.
     */
    public static void setTeamEnabled(boolean open) {
        RabbitApplication.getHelper().setBoolean("push_team", open);
    }

    public static boolean isTeamEnabled() {
        return RabbitApplication.getHelper().getBoolean("push_team", true);
    }
}
