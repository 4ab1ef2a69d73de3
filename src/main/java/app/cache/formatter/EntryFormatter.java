package app.cache.formatter;

import app.cache.CacheEntry;

/**
 * Turns a stored text into a {@link CacheEntry} and back.
 */
public interface EntryFormatter {

    /**
     * 把内容格式化为存储字符串
     *
     * @param encrypted 内容是否已加密
     * @param content   序列化后（可能已加密）的内容
     * @param value     原始值，用于记录其类型
     * @return 存储字符串，失败返回null
     */
    String format(boolean encrypted, String content, Object value);

    /**
     * 解析存储字符串
     *
     * @return {@link CacheEntry}，格式不对返回null
     */
    CacheEntry parse(String content);
}
