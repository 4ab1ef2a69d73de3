package com.lorvidor.pro.vpn.config;

/**
 * Resource ids that code refers to through constants.
 */
public class ResourceIds {

    public static class Raw {
        /** The binary file AesHelper derives the API key from. */
        public static final int KEY_FILE = R.raw.api_key;
    }
}
