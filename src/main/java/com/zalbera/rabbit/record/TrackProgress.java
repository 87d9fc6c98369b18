/*
 * Keeps a process-wide registry of OnTrackResultListener callbacks and broadcasts (guid, result,
 * message) triples to all of them. Each listener is held twice: in a flat list that sendMessage
 * reads, and grouped per tag in a map that exists so removeTag can drop a whole group at once.
 * Each structure has its own lock, and the two are updated one after the other, not atomically.
 */
package com.zalbera.rabbit.record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackProgress {
    /**
     * Plain int codes; sendMessage forwards whatever result it is given without checking it
     * against these.
     */
    public static final int MSG_ERROR_EXIST = -5;
    public static final int MSG_ERROR_ALT = -3;
    public static final int MSG_ERROR_DIS = -8;
    public static final int MSG_UPLOAD_IMG_SUCCESS = 2;
    public static final int MSG_ALL_SUCCESS = 3;
    public static final int MSG_ERROR_JSON = -6;
    public static final int MSG_ERROR_NET = -2;
    public static final int MSG_ERROR_SQL = -1;
    public static final int MSG_ERROR_FILE = -4;
    public static final int MSG_ERROR_IMG = -11;
    public static final int MSG_ERROR_SERVERCE = -7;
    public static final int MSG_UPLOAD_START = 0;
    public static final int MSG_UPLOAD_INFO_SUCCESS = 1;
    public static final int MSG_INFO_SUCCESS = 1000;
    public static final int MSG_INFO_ERROR = 10001;
    public static final int MSG_INFO_DIS = 10002;
    public static final int MSG_NO_USER = -9;
    public static final int MSG_NO_FILE = -10;

    /**
     * Every registered listener receives every message, whatever tag it was added under; a
     * listener already present by equals is not added again.
     */
    private static final List<OnTrackResultListener> listeners = new ArrayList<OnTrackResultListener>();
    private static final HashMap<String, List<OnTrackResultListener>> tagHashMap = new HashMap<String, List<OnTrackResultListener>>();

    public static void addOnTrackResultListener(String tag, OnTrackResultListener onTrackResultListener) {
        synchronized (listeners) {
            if (!listeners.contains(onTrackResultListener))
                listeners.add(onTrackResultListener);
        }
        synchronized (tagHashMap) {
            // A tag that is present but mapped to null gets a new list, the same as an unknown
            // tag.
            if (tagHashMap.containsKey(tag)) {
                List<OnTrackResultListener> tagListeners = tagHashMap.get(tag);
                if (tagListeners != null) {
                    if (!tagListeners.contains(onTrackResultListener))
                        tagListeners.add(onTrackResultListener);
                } else {
                    tagListeners = new ArrayList<OnTrackResultListener>();
                    tagListeners.add(onTrackResultListener);
                    tagHashMap.put(tag, tagListeners);
                }
            } else {
                List<OnTrackResultListener> tagListeners = new ArrayList<OnTrackResultListener>();
                tagListeners.add(onTrackResultListener);
                tagHashMap.put(tag, tagListeners);
            }
        }
    }

    public static void removeOnTrackResultListener(OnTrackResultListener onTrackResultListener) {
        synchronized (listeners) {
            if (listeners.contains(onTrackResultListener))
                listeners.remove(onTrackResultListener);
        }
        // Only the first tag list found to hold the listener is edited. The method returns right
        // after, which also keeps the entry-set iteration from continuing once tagHashMap.remove
        // has changed the map.
        synchronized (tagHashMap) {
            Set<Map.Entry<String, List<OnTrackResultListener>>> set = tagHashMap.entrySet();
            for (Map.Entry<String, List<OnTrackResultListener>> entry : set) {
                List<OnTrackResultListener> tagListeners = entry.getValue();
                if (tagListeners == null || tagListeners.isEmpty()) continue;
                int size = tagListeners.size();
                for (int i = 0; i < size; i += 1) {
                    OnTrackResultListener listener = tagListeners.get(i);
                    if (listener == null) continue;
                    if (listener.equals(onTrackResultListener)) {
                        tagListeners.remove(i);
                        if (tagListeners.isEmpty()) {
                            tagHashMap.remove(entry.getKey());
                        }
                        return;
                    }
                }
            }
        }
    }

    public static void removeTag(String tag) {
        List<OnTrackResultListener> tagListeners = null;
        synchronized (tagHashMap) {
            if (!tagHashMap.containsKey(tag)) {
                return;
            }
            tagListeners = tagHashMap.get(tag);
            tagHashMap.remove(tag);
        }
        // The tag's listeners leave the flat list even if they are also registered under another
        // tag, since that list keeps a single entry per listener.
        if (tagListeners == null || tagListeners.size() == 0) return;
        synchronized (listeners) {
            int size = tagListeners.size();
            for (int i = 0; i < size; i++) {
                listeners.remove(tagListeners.get(i));
            }
        }
    }

    /**
     * The class lock serialises concurrent sends. The copy taken under the list lock lets a
     * listener add or remove listeners from inside its own callback. Callbacks run on the caller's
     * thread.
     */
    public static synchronized void sendMessage(String guid, int result, String msg) {
        List<OnTrackResultListener> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<OnTrackResultListener>(listeners);
        }
        for (OnTrackResultListener listener : snapshot) {
            listener.onTracKResult(guid, result, msg);
        }
    }

    /**
     * guid and text arrive exactly as passed to sendMessage.
     */
    public interface OnTrackResultListener {
        void onTracKResult(String guid, int state, String text);
    }
}
