/*
 * Retrofit endpoint that fetches all scratcher games at once, with no parameters, as one
 * CaliforniaScratcherResponse.
 */
package com.prirorio.network.retrofit.californiaApi;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CaliforniaAPIInterface {

    @GET("/api/games/scratchers")
    Call<CaliforniaScratcherResponse> doGetCaliforniaGameInformation();

}
