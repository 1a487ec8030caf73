/*
 * Fetches the app's store details page as a raw, unparsed ResponseBody. Each call to get builds a
 * new OkHttp client and Retrofit instance, with a 10-second connect timeout and an 8-second read
 * timeout. It returns the Observable from the private API interface.
 */
package com.vr.heymandi.fetch;

import com.google.gson.GsonBuilder;
import com.vr.heymandi.BuildConfig;
import com.vr.heymandi.fetch.models.Conversation;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class VersionFetch {
    public static Observable<ResponseBody> get() {
        // setup ok http client
        OkHttpClient.Builder clientBuilder = new OkHttpClient()
                .newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS);

        // Rebuilds each request unchanged and passes it on.
        clientBuilder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            return chain.proceed(requestBuilder.build());
        });
        OkHttpClient httpClient = clientBuilder.build();


        // create retrofit

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registers Conversation's own Gson handler with the converter.
        gsonBuilder.registerTypeAdapter(Conversation.class, new Conversation.ConversationGsonHandler());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.origin("https://play.google.com") + "/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        VersionFetchAPI api = retrofit.create(VersionFetchAPI.class);

        // Nothing is sent yet: the request runs only when the returned Observable is subscribed.
        return api.getVersion();

    }


    private interface VersionFetchAPI {
        /**
         * Path and package query are fixed in the annotation, so the call takes no parameters.
         */
        @GET("store/apps/details?id=com.vr.heymandi")
        Observable<ResponseBody> getVersion();
    }
}
