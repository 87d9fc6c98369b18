package com.zalbera.rabbit.application;

import com.zalbera.lib.util.DateUtils;

/**
 * Formats a log line as time, level, tag and message, separated by tabs.
 */
class LogFormatter implements com.a.a.a.a.b_2 {

    final RabbitApplication app;

    LogFormatter(RabbitApplication app) {
        this.app = app;
    }

    @Override
    public String a(int level, String tag, String msg, long timestamp) {
        // The timestamp is divided by 1000, so DateUtils receives seconds. The builder is sized
        // for tag and message plus 20 characters.
        return new StringBuilder(tag.length() + msg.length() + 20).append(DateUtils.formatTimestamp(timestamp / 1000, "HH:mm:ss")).append('\t').append(com.a.a.b_2.a(level)).append('\t').append(tag).append('\t').append(msg).toString();
    }
}
