package com.lorvidor.pro.vpn.core.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key made from any text (its MD5); used to sign request bodies.
 */
public class AesEncryptor {

    /**
     * Base64 of the content encrypted with the key; null on failure.
     */
    public static String encrypt(String content, String key) {
        // A null content or key, or any cipher failure, ends in the catch, so callers get null
        // rather than an exception.
        try {
            Charset utf8 = Charset.forName("UTF-8");
            // MD5 always yields 16 bytes, so key text of any length gives an AES-128 key.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(utf8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // NO_WRAP keeps the result on one line with no inserted newlines.
            return Base64.encodeToString(cipher.doFinal(content.getBytes(utf8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
