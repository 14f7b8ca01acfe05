/*
 * Declares a GET whose full address is given per call, decoded as HtmlPage.
 */
package com.prirorio.network.retrofit.html_page;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface HtmlPageService {

    @GET
    Call<HtmlPage> getHtmlPageFromUrl(@Url String url);

}
