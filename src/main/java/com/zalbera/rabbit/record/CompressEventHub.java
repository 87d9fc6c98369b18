/*
 * Keeps static registries of compression-result listeners and fans progress reports out to them.
 * addListener records a listener in a flat list and also under a key. removeListener and
 * removeListeners undo those entries. dispatch calls every listener in the flat list with the key,
 * progress and message. Each collection is guarded by locking on itself, so the methods can be
 * called from any thread, and dispatch calls the listeners outside that lock from a copied list.
 */
package com.zalbera.rabbit.record;

import com.zalbera.lib.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹压缩结果通知中心
 */
public final class CompressEventHub {
    /**
     * Maps a key to the listeners registered under it. A key's list is created on first use, and
     * removeListener drops the key once its list empties.
     */
    private static final HashMap<String, List<CompressListener>> listenersByKey = new HashMap<String, List<CompressListener>>();
    /**
     * Flat list without duplicates that dispatch reads; a listener added under two keys appears
     * here once.
     */
    private static final List<CompressListener> listeners = new ArrayList<CompressListener>();

    public static void addListener(String key, CompressListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        // Both the containsKey branch and the null branch end with the key mapped to a list
        // holding the listener, and a listener already in that list is not added twice.
        synchronized (listenersByKey) {
            if (listenersByKey.containsKey(key)) {
                List<CompressListener> holder = listenersByKey.get(key);
                if (holder != null) {
                    if (!holder.contains(listener)) {
                        holder.add(listener);
                    }
                } else {
                    holder = new ArrayList<CompressListener>();
                    holder.add(listener);
                    listenersByKey.put(key, holder);
                }
            } else {
                List<CompressListener> holder = new ArrayList<CompressListener>();
                holder.add(listener);
                listenersByKey.put(key, holder);
            }
        }
    }

    public static void removeListener(CompressListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
        synchronized (listenersByKey) {
            // Only the first match under any key is removed. The method returns right after it, so
            // removing the emptied key from the map here never feeds back into a continuing
            // iteration.
            for (Map.Entry<String, List<CompressListener>> entry : listenersByKey.entrySet()) {
                List<CompressListener> holder = entry.getValue();
                if (holder == null || holder.isEmpty()) {
                    continue;
                }
                int size = holder.size();
                for (int i = 0; i < size; i++) {
                    CompressListener l = holder.get(i);
                    if (l != null && l.equals(listener)) {
                        // The int argument selects the index overload of remove.
                        holder.remove(i);
                        if (holder.isEmpty()) {
                            listenersByKey.remove(entry.getKey());
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * The key's list is taken out under the map lock, then its members are removed from the flat
     * list under the flat-list lock; the two locks are never held together.
     */
    public static void removeListeners(String key) {
        List<CompressListener> holder;
        synchronized (listenersByKey) {
            if (!listenersByKey.containsKey(key)) {
                return;
            }
            holder = listenersByKey.get(key);
            listenersByKey.remove(key);
            if (holder == null || holder.size() == 0) {
                return;
            }
        }
        synchronized (listeners) {
            int size = holder.size();
            for (int i = 0; i < size; i++) {
                listeners.remove(holder.get(i));
            }
        }
    }

    /**
     * As a synchronized static method it locks the class, so dispatches run one at a time; the key
     * does not filter recipients.
     */
    public synchronized static void dispatch(String key, int progress, String msg) {
        Logger.error(Logger.getCallerStackTrace().toString());
        List<CompressListener> snapshot;
        synchronized (listeners) {
            // Copying lets a listener add or remove listeners from inside onResult without
            // changing the list being iterated.
            snapshot = new ArrayList<CompressListener>(listeners);
        }
        for (CompressListener listener : snapshot) {
            listener.onResult(key, progress, msg);
        }
    }

    public interface CompressListener {
        void onResult(String key, int progress, String msg);
    }
}
