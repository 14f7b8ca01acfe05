/*
 * Declares a GET to a caller-given full address whose body becomes a MassachusettsGame list.
 */
package com.prirorio.network.retrofit.massachussettsApi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

@SuppressWarnings("ALL")
public interface MassachusettsAPIInterface {

    @GET
    Call<List<MassachusettsGame>> doGetMassachusettsData(@Url String url);

}
