/*
 * Retrofit endpoint that fetches one scratcher game's details by game number, parsed as
 * ArizonaGameInfo.
 */
package com.prirorio.network.retrofit.arizonaApi;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ArizonaAPIInterface {

    @GET("/v1/Scratchers/{game_number}")
    Call<ArizonaGameInfo> doGetArizonaGameExtraData(@Path(value = "game_number", encoded = true)  final int gameNumber);

}
