package com.belravel.musicresources.util;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for every request, so they share its connection pool and threads.
 */
public final class OkHttpUtils {

    private static volatile OkHttpClient client;

    private OkHttpUtils() {
    }

    public static OkHttpClient getInstance() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }
}
