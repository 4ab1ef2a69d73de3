package com.lorvidor.pro.vpn.common.util;

public class StringHelper {

    /**
     * Turns the hex digits AesHelper derives from its key file into an AES key: the longest of 32,
     * 24 or 16 leading digits, padded with "0" to 16 when shorter.
     */
    public static String encode(String hexDigits) {
        // Longest size first: 40 digits give the first 32, 20 give the first 16.
        for (int length : new int[]{32, 24, 16}) {
            if (hexDigits.length() >= length) {
                return hexDigits.substring(0, length);
            }
        }
        // Fewer than 16 digits: 10 digits get six "0" appended.
        StringBuilder padded = new StringBuilder(hexDigits);
        while (padded.length() < 16) {
            padded.append('0');
        }
        return padded.toString();
    }
}
