package com.zalbera.rabbit.util;

import com.zalbera.lib.util.PasswordHasher;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Signs a request's parameters: "key=value" pairs in key order, joined by "&", as an uppercase MD5.
 */
public class RequestSigner {

    @SuppressWarnings("unchecked")
    public static String sign(Map<String, String> params) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(params.entrySet());
        Collections.sort(entries, new EntryKeyComparator());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(Charset.forName("UTF-8")));
            return PasswordHasher.hex(digest).toUpperCase(Locale.US);
        } catch (Exception e) {
            return "";
        }
    }
}
