/*
 * Builds keys by prepending "base_storage_". For example, commonKey is "base_storage_common".
 */
package app.cache;

public class StorageKeys {
    public static final String prefix = "base_storage_";

    public static final String commonKey = prefixedKey("common");

    public static String prefixedKey(String key) {
        return prefix + key;
    }
}
