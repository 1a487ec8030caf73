/*
 * Builds one Retrofit instance for the IP lookup host, with 10-second timeouts, lenient Gson and
 * RxJava2 adapters. The client and Retrofit are static, so the first constructor call creates them
 * and every later instance shares them through getRetrofit.
 */
package com.vr.heymandi.fetch;

import com.google.gson.GsonBuilder;
import com.vr.heymandi.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class IPLookupFetch {


    private static String HOST_PROTOCOL = "https";
    private static String HOST = "pro.ip-api.com";

    private static Retrofit mRetrofit = null;
    private static OkHttpClient mHttpClient = null;


    public IPLookupFetch() {
        // Both fields are assigned together at the end, so once one construction finishes, later
        // constructions skip setup.
        if (mHttpClient == null && mRetrofit == null) {

            // setup ok http client
            OkHttpClient.Builder clientBuilder = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS);
            // Rebuilds each request unchanged and passes it on.
            clientBuilder.addInterceptor(chain -> {
                Request.Builder requestBuilder = chain.request().newBuilder();
                return chain.proceed(requestBuilder.build());
            });
            OkHttpClient httpClient = clientBuilder.build();

            // create retrofit
            String apiUrl = BuildConfig.origin(HOST_PROTOCOL + "://" + HOST) + "/";
            GsonBuilder gsonBuilder = new GsonBuilder();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            mRetrofit = retrofit;
            mHttpClient = httpClient;
        }
    }


    public Retrofit getRetrofit() {
        return mRetrofit;
    }

}
