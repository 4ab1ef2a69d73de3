/*
 * Builds key strings from fixed prefixes, for example "sp_ad_" and "file_cloud_".
 * joinKey(LAST_TIME_PREFIX, "x") gives "sp_ad_last_time_x". It throws InvalidParameterException
 * when either part is null or empty.
 */
package app.cache;

import android.text.TextUtils;

import java.security.InvalidParameterException;

public class PrefKeys {
    private static String fileKeyPrefix = "file_";
    public static String fileCloudPrefix = fileKeyPrefix + "cloud_";

    private static String spKeyPrefix = "sp_";
    public static String spAdPrefix = spKeyPrefix + "ad_";

    public static String LAST_TIME_PREFIX = spAdPrefix + "last_time_";
    public static String PUSH_IMAGE_PATH_PREFIX = spAdPrefix + "push_image_path_";

    public static String joinKey(String prefix, String key) {
        if (TextUtils.isEmpty(prefix) || TextUtils.isEmpty(key)) {
            throw new InvalidParameterException();
        }
        return prefix + key;
    }
}
