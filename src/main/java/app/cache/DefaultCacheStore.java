/*
 * Stores values under string keys, either in files or in SharedPreferences, depending on the key
 * prefix. To store, put serializes the value, optionally encrypts it with the key, lets the
 * formatter wrap it with a flag and type data, and writes it. To read, get reverses those steps:
 * read, parse, decrypt if flagged, then deserialize using the entry. Most failures become false or
 * null rather than exceptions; only an empty or wrongly prefixed key throws.
 */
package app.cache;

import android.text.TextUtils;

import app.cache.crypto.Cipher;
import app.cache.formatter.EntryFormatter;
import app.cache.serializer.ValueSerializer;
import app.cache.storage.FileStorage;
import app.cache.storage.SharedPrefsStorage;

public class DefaultCacheStore implements CacheStore {

    private CacheManager config;
    private ValueSerializer serializer;
    private EntryFormatter formatter;
    private Cipher cipher;

    /**
     * The components are taken from the manager once. A null cipher makes every encrypted put
     * return false and every encrypted entry read as null.
     */
    DefaultCacheStore(CacheManager config) {
        this.config = config;
        serializer = this.config.getSerializer();
        formatter = this.config.getFormatter();
        cipher = this.config.getCipher();
    }

    @Override
    public <T> boolean put(String key, T value, boolean encrypted) {
        // Keys must start with PrefsStore.spPrefix ("sp_") or PrefsStore.filePrefix ("file_").
        // With those values, one of the "file" or "sp" branches below always matches.
        if (TextUtils.isEmpty(key) || !(key.startsWith(PrefsStore.spPrefix) || key.startsWith(PrefsStore.filePrefix))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in TelsavioCacheConstants.java");
        }

        // A null or empty serialization is treated as failure, so nothing is written.
        String content = serializer.serialize(value);
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (encrypted) {
            if (cipher != null) {
                try {
                    // get passes the same key to decrypt, so an encrypted value can only be read
                    // back under the key it was stored with.
                    content = cipher.encrypt(key, content);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                return false;
            }
        }
        // The formatter receives the original value as well as the text, alongside the encrypted
        // flag, so that parse can later rebuild a CacheEntry.
        content = formatter.format(encrypted, content, value);
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        if (key.startsWith("file")) {
            return FileStorage.write(key, content);
        } else if (key.startsWith("sp")) {
            try {
                return SharedPrefsStorage.write(config.getContext(), key, content);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }

        }
        return false;
    }

    @Override
    public boolean remove(String key) {
        // Unlike put and get, the key is not validated here. A null key throws
        // NullPointerException, and a key with neither prefix returns false.
        if (key.startsWith("file")) {
            return FileStorage.delete(key);
        } else if (key.startsWith("sp")) {
            try {
                return SharedPrefsStorage.remove(config.getContext(), key);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public <T> T get(String key) {
        if (TextUtils.isEmpty(key) || !(key.startsWith(PrefsStore.spPrefix) || key.startsWith(PrefsStore.filePrefix))) {
            throw new IllegalArgumentException("key cannot be empty, and must start with \"sp\" or \"file\". Please check the notes in TelsavioCacheConstants.java");
        }
        String content = null;

        if (key.startsWith("file")) {
            content = FileStorage.read(key);
        } else if (key.startsWith("sp")) {
            try {
                // The stored SharedPreferences value is cast to String, because put writes the
                // formatted text.
                content = (String) SharedPrefsStorage.read(config.getContext(), key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Text the formatter cannot parse is reported as a missing value.
        CacheEntry entry = formatter.parse(content);
        if (entry == null) {
            return null;
        }

        if (entry.encrypted) {
            if (cipher != null) {
                try {
                    content = cipher.decrypt(key, entry.value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        } else {
            content = entry.value;
        }

        Object result = null;

        try {
            // A deserialization failure leaves result null, so a broken entry reads the same as a
            // missing one.
            result = serializer.deserialize(content, entry);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cast is unchecked. A stored value of a different type fails with ClassCastException
        // at the caller's assignment, not here.
        return (T) result;
    }

    @Override
    public <T> T getOrDefault(String key, T defValue) {
        // A stored value that reads back as null cannot be told apart from a missing key, so both
        // return defValue.
        T result = get(key);
        return result == null ? defValue : result;
    }

    @Override
    public boolean contains(String key) {
        // As in remove, the key is not validated. A null key throws NullPointerException.
        if (key.startsWith("file")) {
            return FileStorage.contains(key);
        } else if (key.startsWith("sp")) {
            try {
                return SharedPrefsStorage.contains(config.getContext(), key);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
