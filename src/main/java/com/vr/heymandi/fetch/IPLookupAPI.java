/*
 * Retrofit endpoint that sends a GET to "json/" under the base URL, with the key as a query
 * parameter.
 */
package com.vr.heymandi.fetch;

import com.vr.heymandi.fetch.models.IpLookUpResult;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IPLookupAPI {
    @GET("json/")
    Observable<Response<IpLookUpResult>> getLookUpResult(@Query("key") String key);

}
