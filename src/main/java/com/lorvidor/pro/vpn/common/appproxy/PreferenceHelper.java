/*
 * Wraps one private SharedPreferences file with typed getters and a varargs save. When a key is
 * absent, each getter returns a fixed default: -1 for int and long, null for strings and false for
 * booleans.
 */
package com.lorvidor.pro.vpn.common.appproxy;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    SharedPreferences prefs;

    public PreferenceHelper(Context context, String preferencesName) {
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Each value is written and committed synchronously on its own, so earlier values are already
     * stored if a later one fails. Values of any type other than String, Integer, Long or Boolean
     * are ignored.
     */
    public void saveValues(KeyValue... values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (KeyValue kv : values) {
            if (kv.value instanceof String) {
                editor.putString(kv.key, kv.value.toString()).commit();
            }
            if (kv.value instanceof Integer) {
                int intValue = Integer.parseInt(kv.value.toString());
                editor.putInt(kv.key, intValue).commit();
            }
            if (kv.value instanceof Long) {
                long longValue = Long.parseLong(kv.value.toString());
                editor.putLong(kv.key, longValue).commit();
            }
            if (kv.value instanceof Boolean) {
                boolean booleanValue = Boolean.parseBoolean(kv.value.toString());
                editor.putBoolean(kv.key, booleanValue).commit();
            }
        }
    }

    public static class KeyValue {
        String key;
        Object value;

        public KeyValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    public int getIntValue(String pkey) {
        return prefs.getInt(pkey, -1);
    }

    public long getLongValue(String pkey) {
        return prefs.getLong(pkey, -1);
    }

    public String getStringValue(String pkey) {
        return prefs.getString(pkey, null);
    }

    public String getStringWithDefault(String pkey, String defaultValue) {
        return prefs.getString(pkey, defaultValue);
    }

    public boolean getBooleanValue(String pkey) {
        return prefs.getBoolean(pkey, false);
    }

    /**
     * Removes every key in this preferences file, not just the app selection.
     */
    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
