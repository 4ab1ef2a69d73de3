package app.cache;

/**
 * A value that reads back as null cannot be told apart from a missing key, and getOrDefault
 * returns the default for both.
 */
public interface CacheStore {

    /**
     * 保存任意类型的数据
     *
     * @param key     键
     * @param value   值
     * @param encrypt true 需要进行加密，false 以明文保存
     * @return 是否成功。
     */
    <T> boolean put(String key, T value, boolean encrypt);

    /**
     * 根据key获取value值
     *
     * @return key对应的value值，没有则返回null
     */
    <T> T get(String key);

    <T> T getOrDefault(String key, T defValue);

    /**
     * 检查对应的key是否存在
     *
     * @param key 键
     * @return 是否存在
     */
    boolean contains(String key);

    /**
     * 按照key从缓存中移除对应的缓存数据
     *
     * @param key 键
     * @return true 成功, false 失败
     */
    boolean remove(String key);
}
