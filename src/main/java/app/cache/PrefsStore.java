/*
 * Gives static access to one shared CacheStore. init must run first: until then, puts, remove and
 * contains return false, typed getters return their default, and getOrDefault returns defValue.
 * The typed getters read through getValue and fall back to the default when the result is null.
 */
package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.cache.storage.FileStorage;

public class PrefsStore {

    public static String filePrefix = "file_";

    public static String spPrefix = "sp_";

    private static CacheStore instance;

    /**
     * Each call builds a new manager and store and replaces the previous instance.
     */
    public static void init(Context context) {
        CacheManager config = new CacheManager(context);
        instance = new DefaultCacheStore(config);
        FileStorage.init(context);
    }

    /**
     * Values stored through this overload are kept as plain text.
     */
    public static <T> boolean put(String key, T value) {
        return put(key, value, false);
    }

    private static <T> T getValue(String key) {
        if (instance == null) {
            return null;
        }
        return instance.get(key);
    }

    public static <T> boolean put(String key, T value, boolean crypto) {
        if (instance == null) {
            return false;
        }
        return instance.put(key, value, crypto);
    }

    /**
     * The stored value must deserialize to a Long. A value of another type makes this assignment
     * throw ClassCastException instead of returning defValue.
     */
    public static long getLong(String key, @Nullable long defValue) {
        Long obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static int getInt(String key, @NonNull int defValue) {
        Integer obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Boolean obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static String getString(String key, @NonNull String defValue) {
        String obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    /**
     * The result is boxed, so a missing key returns defValue wrapped as a Double.
     */
    public static Double getDouble(String key, @NonNull double defValue) {
        Double obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static Float getFloat(String key, @NonNull float defValue) {
        Float obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static <T> T getOrDefault(String key, T defValue) {
        if (instance == null) {
            return defValue;
        }
        return instance.getOrDefault(key, defValue);
    }

    /**
     * Reads plain JSON only: any other text gives null.
     */
    public static <T> T parseObject(String json, Class<T> cls) {
        // Does not touch the store. Any Gson exception is swallowed and reported as null.
        try {
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean remove(String key) {
        if (instance == null) {
            return false;
        }
        return instance.remove(key);
    }

    public static boolean contains(String key) {
        if (instance == null) {
            return false;
        }
        return instance.contains(key);
    }
}
