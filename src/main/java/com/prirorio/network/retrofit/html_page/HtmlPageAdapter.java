/*
 * Turns a Retrofit response body into an HtmlPage by reading the whole body as one string. FACTORY
 * is what gets registered on a Retrofit builder. It hands out this converter only for HtmlPage
 * return types and gives other types to other factories. A read failure yields a null HtmlPage,
 * not an exception.
 */
package com.prirorio.network.retrofit.html_page;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class HtmlPageAdapter implements Converter<ResponseBody, HtmlPage> {

    public static final String TAG = "HtmlPageAdapter";

    /**
     * The identity check matches only the exact HtmlPage class, so a subclass or a generic wrapper
     * type does not get this converter.
     */
    public static final Converter.Factory FACTORY = new Converter.Factory() {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(
                Type type,
                Annotation[] annotations,
                Retrofit retrofit
        ) {
            if (type == HtmlPage.class) {
                return new HtmlPageAdapter();
            }
            // Returning null tells Retrofit this factory cannot handle the type, so it asks the
            // next registered factory.
            return null;
        }
    };

    @Override
    public HtmlPage convert(ResponseBody value)  {

        try {
            // Reads the entire body into memory, decoded by the body's charset.
            final String content = value.string();

            return new HtmlPage(content);

        } catch (IOException e) {
            e.printStackTrace();
            // The IOException is swallowed here, so callers see a null body rather than a failed
            // call.
            return null;
        }
    }
}
