/*
 * Stores one Serializable value per key in a per-user preferences file, as Base64 text of its Java
 * serialization, with a companion _TIME key for the save time. The value is kept in memory once it
 * is saved or loaded. save and load block the calling thread. saveAsync and loadAsync run them on
 * TaskPool through SaveRunnable and LoadRunnable, and the load callback runs on the main thread.
 */
package com.zalbera.rabbit.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.zalbera.rabbit.db.RabbitDb;
import com.zalbera.rabbit.task.TaskPool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * 基于Android SharedPreferences的简单的缓存类.
 */
public class SharedPrefsCache<T extends Serializable> {
    private Context context;
    private String key;
    private String timeKey;
    private Date savedTime;
    T cached;//当当前缓存有效时
    SharedPreferences prefs;

    /**
     * Init the cache for a single data entity.
     *
     * @param context context
     * @param key     cache key string
     */
    public SharedPrefsCache(Context context, String key) {
        this.context = context;
        this.key = key;
        this.timeKey = key + "_TIME";
        // The file name includes the current user id read here, so a cache built before the user
        // changes keeps using the old user's file.
        prefs = context.getSharedPreferences("RABBIT_CACHE" + RabbitDb.getCurrentUserId(), Context.MODE_PRIVATE);
    }

    /**
     * 同步的保存静态数据
     *
     * @param value 静态数据实例
     * @return true if successful
     */
    public boolean save(T value) {
        boolean success = false;
        if (value == null) {
            clear();
        } else {
            // The memory copy is set before writing, so if serialization or the write throws, load
            // still returns this value while save returns false.
            cached = value;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                new ObjectOutputStream(baos).writeObject(value);
                String output = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, output);
                savedTime = new Date();
                editor.putLong(timeKey, savedTime.getTime());
                editor.commit();
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Save a static object to the cache asynchronously.
     *
     * @param object The object to save.
     */
    public void saveAsync(T object) {
        if (object == null) {
            // A null value is cleared at once on the calling thread, including the blocking
            // commit.
            clear();
        } else {
            TaskPool.executeInBackground(new SaveRunnable(this, object));
        }
    }

    public void clear() {
        cached = null;
        savedTime = null;
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.remove(timeKey);
        editor.commit();
    }

    /**
     * Load the static object from this cache.
     *
     * @return The object loaded, or null if nothing is saved or loading failed.
     */
    public T load() {
        // A value in memory wins over the stored text, so once loaded, changes that another
        // instance makes to the file are not seen.
        if (cached != null) {
            return cached;
        } else {
            try {
                String saved = prefs.getString(key, null);
                if (TextUtils.isEmpty(saved)) {
                    return null;
                }
                byte[] base64Bytes = Base64.decode(saved, Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                // Parse the object.
                ObjectInputStream ois = new ObjectInputStream(bais);
                cached = (T) ois.readObject();
                return cached;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void loadAsync(LoadCallback<T> callback) {
        TaskPool.executeInBackground(new LoadRunnable(this, callback));
    }

    /**
     * 是否存在缓存
     * @return boolean
     */
    public boolean contains() {
        return prefs.contains(key);
    }

    public Date getSaveTime() {
        if (savedTime == null) {
            // With no saved time, the default -1 gives a Date one millisecond before the epoch.
            // That Date stays in memory until save or clear replaces it.
            long time = prefs.getLong(timeKey, -1L);
            savedTime = new Date(time);
        }
        return savedTime;
    }

    public interface LoadCallback<T> {
        void onLoaded(T object);
    }
}
