package app.cache;

import android.content.Context;

import androidx.annotation.g0;
import androidx.annotation.h0;

import app.cache.storage.FileStorage;

/**
 * Static facade over a single store. Until init runs, puts, removes and contains return false, and
 * reads return null or the default.
 */
public class PrefsStore {

    /**
     * DefaultCacheStore validates keys against these public, non-final prefixes, so reassigning
     * them changes which keys are accepted.
     */
    public static String filePrefix = "file_";

    public static String spPrefix = "sp_";

    private static CacheStore instance;

    public static void init(Context context) {
        CacheManager config = new CacheManager(context);
        instance = new DefaultCacheStore(config);
        FileStorage.a(context);
    }

    public static <T> boolean put(String key, T value) {
        // Stores in plain text unless the caller asks for encryption.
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

    public static long getLong(String key, @h0 long defValue) {
        // The stored value must already be a Long. Any other type throws ClassCastException at
        // this assignment instead of falling back to defValue.
        Long obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static int getInt(String key, @g0 int defValue) {
        Integer obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static String getString(String key, @g0 String defValue) {
        String obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static Double getDouble(String key, @g0 double defValue) {
        Double obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static Float getFloat(String key, @g0 float defValue) {
        Float obj = getValue(key);
        return obj == null ? defValue : obj;
    }

    public static <T> T getOrDefault(String key, T defValue) {
        if (instance == null) {
            return defValue;
        }
        return instance.getOrDefault(key, defValue);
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
