/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key derived from
 * a raw resource file. deriveKey reads the lowest bit of each resource byte, turns each group of
 * four bits into one hex digit, and passes the resulting hex string through StringHelper.encode.
 * The caller supplies the IV as a string, and generateRandomKey produces random 16-character
 * alphanumeric strings. Every exception is printed and turned into a null result.
 */
package com.lorvidor.pro.vpn.crypto;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.lorvidor.pro.vpn.common.util.StringHelper;
import com.lorvidor.pro.vpn.config.ResourceIds;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.RandomStringUtils;

/**
 *  for AES加密
 */
public class AesHelper {

    @Nullable
    @WorkerThread
    public static byte[] encrypt(Context context, String ivKey, String payLoad) {
        try {
            // A null key from an unreadable resource makes the SecretKeySpec constructor throw,
            // and the catch turns that into a null result.
            byte[] myKey = deriveKey(context);

            // getBytes uses the platform charset; a 16-character ASCII string gives the 16-byte IV
            // that CBC needs, and other lengths make init throw.
            IvParameterSpec iv = new IvParameterSpec(ivKey.getBytes());

            SecretKeySpec aesKey = new SecretKeySpec(myKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.ENCRYPT_MODE, aesKey, iv);

            // decrypt rebuilds the text with new String, which also uses the platform charset, so
            // both ends must run with the same one.
            return cipher.doFinal(payLoad.getBytes());

        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Nullable
    private static byte[] readKeyResource(Context ctx) {
        Resources resources = ctx.getResources();
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(ResourceIds.Raw.KEY_FILE);
            byte[] byteArrays = new byte[inputStream.available()];
            inputStream.read(byteArrays);

            return byteArrays;
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    @WorkerThread
    public static String decrypt(Context context, String ivKey, byte[] payLoad) {

        try {
            byte[] myKey = deriveKey(context);
            IvParameterSpec iv = new IvParameterSpec(ivKey.getBytes());

            SecretKeySpec aesKey = new SecretKeySpec(myKey, "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);

            // A wrong key or altered ciphertext typically fails the padding check here and yields
            // null; a wrong IV alone garbles only the first block.
            byte[] decrypted = cipher.doFinal(payLoad);

            return new String(decrypted);

        } catch (Throwable ex) {
            ex.printStackTrace();
            return null;
        }

    }

    public static String generateRandomKey() {
        // Sixteen characters drawn with SecureRandom from letters and digits; start and end of 0
        // select the full character range, which the two true flags narrow.
        return RandomStringUtils.random(16, 0, 0, true, true, null, new SecureRandom());
    }

    @Nullable
    @WorkerThread
    public static byte[] deriveKey(Context context) {
        byte[] keyBytes = readKeyResource(context);
        if (keyBytes == null) {
            return null;
        }

        StringBuilder buffer = new StringBuilder();
        // Drops trailing bytes that do not fill a group of four. Example: 10 bytes leave 8 used,
        // giving 2 hex digits.
        int keyBytesLen = keyBytes.length - (keyBytes.length % 4);
        for (int i = 0; i < keyBytesLen; i += 4) {
            int v1 = keyBytes[i] & 1;
            int v2 = keyBytes[i + 1] & 1;
            int v3 = keyBytes[i + 2] & 1;
            int v4 = keyBytes[i + 3] & 1;
            // lowest bits of four bytes, concatenated as a binary number
            String v = "" + v1 + v2 + v3 + v4;

            // Example: low bits 1,0,1,1 form "1011" = 11, written as "b"; each group gives exactly
            // one digit from 0 to f, since the value stays below 16.
            int simpleKey = Integer.parseInt(v, 2);
            String s = Integer.toString(simpleKey, 16);

            buffer.append(s);
        }

        String rawKey = buffer.toString();
        String encodedKey = StringHelper.encode(rawKey);

        return encodedKey.getBytes();
    }

}
