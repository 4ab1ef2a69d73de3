/*
 * Supplies the shared cache components and hands out the Context. The cipher, serializer and
 * formatter are each created on the first call to their getter and reused afterwards. Callers such
 * as DefaultCacheStore read them once when they are built.
 */
package app.cache;

import android.content.Context;

import com.google.gson.GsonBuilder;

import app.cache.crypto.Cipher;
import app.cache.crypto.CryptoCipher;
import app.cache.formatter.DefaultEntryFormatter;
import app.cache.formatter.EntryFormatter;
import app.cache.serializer.GsonValueSerializer;
import app.cache.serializer.ValueSerializer;

public class CacheManager {
    private Context context;
    private Cipher cipher;
    private ValueSerializer serializer;
    private EntryFormatter formatter;

    public CacheManager(Context context) {
        this.context = context;
    }

    /**
     * 获取上下文件{@link Context}对象
     *
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取当前的加密器
     *
     * @return {@link Cipher}对象
     */
    public Cipher getCipher() {
        // The CryptoCipher is created once and kept even when it is unavailable. Every call checks
        // isAvailable again and returns null while the cipher cannot be used.
        if (cipher == null) {
            cipher = new CryptoCipher(context);
            if (!cipher.isAvailable()) {
                return null;
            }
        }
        return cipher.isAvailable() ? cipher : null;
    }

    /**
     * 获取当前的序列化器
     *
     * @return {@link ValueSerializer}对象
     */
    public ValueSerializer getSerializer() {
        if (serializer == null) {
            // serializeNulls makes Gson write null fields as JSON null instead of dropping them.
            serializer = new GsonValueSerializer(new GsonBuilder().serializeNulls().create());
        }
        return serializer;
    }

    /**
     * 获取当前的存储单元格式化器
     *
     * @return {@link EntryFormatter}对象
     */
    public EntryFormatter getFormatter() {
        if (formatter == null) {
            formatter = new DefaultEntryFormatter();
        }
        return formatter;
    }
}
