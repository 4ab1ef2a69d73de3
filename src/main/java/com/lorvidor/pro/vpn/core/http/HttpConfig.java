package com.lorvidor.pro.vpn.core.http;

import java.io.File;

import okhttp3.Interceptor;

/**
 * Settings of an HttpClient; times in milliseconds.
 */
public class HttpConfig {
    /**
     * Ten seconds each by default; a change affects only clients built afterwards.
     */
    public long connectTimeout = 10000L;
    public long readTimeout = 10000L;
    public long writeTimeout = 10000L;
    /** Callers may set it; nothing here reads it. */
    public File testFile;
    public Interceptor interceptor;
}
