package com.prirorio.network.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Intercepts the request to add a User-Agent and Referrer string.
 */
public class RequestHeaderInterceptor implements Interceptor {
    private final String mUserAgent;
    private final String mReferrer;

    public RequestHeaderInterceptor(String userAgent, String referrer) {
        mUserAgent = userAgent;
        mReferrer = referrer;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Replace the url encoding of some characters in the request URL.
        String url = chain.request().url().toString()
                .replaceAll("%26", "&")
                .replaceAll("%2B", "+")
                .replaceAll("%2b", "+")
                .replaceAll("%2F", "/")
                .replaceAll("%2f", "/");

        // addHeader appends, so a User-Agent or Referer already set on the request is sent twice.
        Request request = chain.request().newBuilder()
                .addHeader("User-Agent", mUserAgent)
                // The Referer header spelling is intentional
                .addHeader("Referer", mReferrer)
                .url(url)
                .build();
        return chain.proceed(request);
    }
}
