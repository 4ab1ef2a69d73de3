package app.cache.crypto;

/**
 * When isAvailable is false, CacheManager hands out no cipher, so encrypt and decrypt are never
 * reached through it.
 */
public interface Cipher {
    boolean isAvailable();

    /**
     * Encrypts data
     *
     * @param key  缓存键
     * @param data 要加密的数据
     * @return Returns a byte array conversion for encrypted data
     */
    String encrypt(String key, String data) throws Exception;

    /**
     * Decrypts data
     *
     * @param key           缓存键
     * @param encrypted_msg 要解密的数据
     * @return Returns a byte array conversion for decrypted data
     */
    String decrypt(String key, String encrypted_msg) throws Exception;
}
