package com.telvonix.sdk.util;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient.Builder every network part builds its client from, so settings made
 * on it are shared.
 */
public class OkHttpUtil {

    /**
     * One static builder, so a setting changed by any caller also applies to every client built
     * from it afterwards.
     */
    private static final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    public static OkHttpClient.Builder getOkHttpClientBuilder() {
        return builder;
    }
}
