package com.prirorio.network.okhttp;

import com.prirorio.lottery.LotteryScraperGeneric;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the app shares, so every page fetch reuses its connection pool and
 * carries the headers RequestHeaderInterceptor adds.
 */
public class OkHttpManager {

    private static final String USER_AGENT =
            "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36";

    private static OkHttpClient instance;

    /**
     * Synchronized so that callers racing on first use build only one client, and every fetch
     * shares its connection pool.
     */
    public static synchronized OkHttpClient getInstance() {
        if (instance == null) {
            instance = new OkHttpClient.Builder()
                    .addInterceptor(new RequestHeaderInterceptor(USER_AGENT, LotteryScraperGeneric.BASE_URL))
                    .build();
        }
        return instance;
    }
}
