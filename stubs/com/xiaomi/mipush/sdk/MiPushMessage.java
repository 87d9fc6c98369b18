// Stand-in for Xiaomi push: one push message as the receiver gets it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private String title;
    private String content;
    private String alias;
    private String topic;
    private HashMap<String, String> extra = new HashMap<String, String>();

    MiPushMessage(String title, String content, String alias, String topic, Map<String, String> extra) {
        this.title = title;
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        if (extra != null) {
            this.extra.putAll(extra);
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
