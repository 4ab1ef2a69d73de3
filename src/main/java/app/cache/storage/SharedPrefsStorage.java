/*
 * Reads and writes entries in one private SharedPreferences file named by the shared storage key,
 * fetched again from the context on each call.
 */
package app.cache.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.cache.StorageKeys;

/**
 * Keeps "sp" entries in one private SharedPreferences file.
 */
public class SharedPrefsStorage {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StorageKeys.commonKey, Context.MODE_PRIVATE);
    }

    /**
     * 保存
     */
    public static boolean write(Context context, String key, String content) {
        // commit writes synchronously and returns whether the change reached persistent storage,
        // so it blocks the calling thread.
        return prefs(context).edit().putString(key, content).commit();
    }

    /**
     * 移除
     */
    public static boolean remove(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }

    /**
     * 是否存在
     */
    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }

    /**
     * 读取
     */
    public static Object read(Context context, String key) {
        // Returns whatever object is stored under the key, of any type, without a type check, or
        // null when the key is absent.
        return prefs(context).getAll().get(key);
    }
}
