/*
 * Holds hard-coded drawable ids; icon_notify becomes the status-bar icon of the JPush notification
 * builder.
 */
package com.melvirex;

/**
 * 推送模块使用的图片资源id
 */
public final class PushResources {

    public final static class DrawableIds {
        public static final int icon = 2130837687;
        public static final int icon_notify;

        static {
            icon_notify = 2130837688;
        }
    }
}
