// Stand-in for Xiaomi push: one push message as the receiver gets it, under the obfuscated getter names the app calls.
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

    /** The title. */
    public String g() {
        return title;
    }

    /** The content. */
    public String c() {
        return content;
    }

    /** The alias. */
    public String d() {
        return alias;
    }

    /** The topic. */
    public String e() {
        return topic;
    }

    /** The extra. */
    public Map<String, String> j() {
        return extra;
    }
}
