/*
 * Keeps one process-wide map from string key to config, created lazily; the first value stored for
 * a key stays, and lookups return null for unknown keys or before any put.
 */
package ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdConfigCache<T> {

    private static AdConfigCache instance;

    private Map<String, T> entries;

    public synchronized static AdConfigCache getInstance() {
        if (instance == null) {
            instance = new AdConfigCache<>();
        }
        return instance;
    }

    public void put(String key, T config) {
        if (entries == null) {
            entries = new HashMap<>();
        }

        // A duplicate key is ignored rather than replacing the earlier config.
        if (entries.containsKey(key)) {
            return;
        }
        entries.put(key, config);
    }

    public T get(Context context, String placement) {
        if (entries != null && entries.containsKey(placement)) {
            return entries.get(placement);
        } else {
            return null;
        }

    }

}
