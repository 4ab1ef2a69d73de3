package app.cache.serializer;

import app.cache.CacheEntry;

/**
 * Turns values into text and back.
 */
public interface ValueSerializer {

    /**
     * 序列化
     *
     * @return 文本，null值返回null
     */
    <T> String serialize(T value);

    /**
     * 反序列化
     *
     * @param content 文本
     * @param entry   记录了值类型的存储单元
     * @return 原始值
     */
    Object deserialize(String content, CacheEntry entry);
}
