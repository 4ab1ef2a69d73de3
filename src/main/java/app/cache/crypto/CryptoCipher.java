/*
 * Encrypts and decrypts cache strings with the Conceal library. The default constructor keeps a
 * 256-bit key in a SharedPreferences-backed keychain. encrypt turns the text into bytes, encrypts
 * them with an Entity made from the cache key, and Base64-encodes the result. decrypt reverses
 * those steps with the same key.
 */
package app.cache.crypto;

import android.content.Context;
import android.util.Base64;

import com.facebook.android.crypto.keychain.AndroidConceal;
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.Crypto;
import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.Entity;
import com.facebook.crypto.keychain.KeyChain;

public class CryptoCipher implements Cipher {

    private Crypto crypto;

    public CryptoCipher(Context context) {
        this(new SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256));
    }

    protected CryptoCipher(KeyChain chain) {
        this(AndroidConceal.get().createDefaultCrypto(chain));
    }

    protected CryptoCipher(Crypto crypto) {
        this.crypto = crypto;
    }

    @Override
    public boolean isAvailable() {
        return crypto.isAvailable();
    }

    @Override
    public String encrypt(String key, String data) throws Exception {
        Entity entity = Entity.create(key);
        // getBytes uses the platform default charset, and decrypt rebuilds the text with that same
        // default, so both sides must run with matching charsets.
        byte[] source = data.getBytes();
        byte[] encrypted = crypto.encrypt(source, entity);
        // NO_WRAP keeps the Base64 output free of line breaks, and decrypt decodes with the same
        // flag.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    @Override
    public String decrypt(String key, String encrypted_msg) throws Exception {
        Entity entity = Entity.create(key);
        byte[] encryptData = Base64.decode(encrypted_msg, Base64.NO_WRAP);
        byte[] decrypt = crypto.decrypt(encryptData, entity);
        return new String(decrypt);
    }
}
