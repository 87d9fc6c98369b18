// Stand-in for Umeng analytics: the channel that events are counted under.
package com.umeng.analytics;

public class AnalyticsConfig {
    static volatile String channel;

    public static void setChannel(String channel) {
        AnalyticsConfig.channel = channel;
    }
}
