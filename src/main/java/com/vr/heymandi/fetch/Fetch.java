/*
 * Builds and holds one process-wide OkHttp client and Retrofit instance in static fields, so every
 * Fetch object shares the same pair. The constructor creates them only while both are null and
 * picks the host from a region name. refreshAuthenticationToken and clearAuthenticationToken swap
 * in a new client with different interceptors and rebuild Retrofit around it. updateFetchHost
 * tears the pair down and rebuilds it for a new region.
 */
package com.vr.heymandi.fetch;

import android.content.Context;
import android.os.Build;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.vr.heymandi.BuildConfig;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.FootprintFlag;
import com.vr.heymandi.fetch.models.PastInvitation;
import com.vr.heymandi.fetch.models.XmppSystemMessage;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.ServerRegion;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Fetch {

    private static String HOST = "api02.service.example";
    private static String HOST_PROTOCOL = "https";

    private static OkHttpClient mHttpClient;
    private static Retrofit mRetrofit;

    public Fetch(String region) {
        // Later constructions skip all setup and reuse the existing pair, so a different region
        // passed here has no effect until updateFetchHost nulls both fields.
        if (mHttpClient == null && mRetrofit == null) {

            // Passes each request through unchanged; it only fills the interceptor slot until
            // refreshAuthenticationToken replaces it.
            Interceptor interceptor = chain -> {
                Request newRequest = chain.request().newBuilder()
                        .build();
                return chain.proceed(newRequest);
            };

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor);
            OkHttpClient httpClient = builder.build();

            // Unknown or null region names fall back to ASIA, because valueOf throws
            // IllegalArgumentException for an unmatched name and NullPointerException for null.
            ServerRegion serverRegion = ServerRegion.ASIA;
            try {
                serverRegion = ServerRegion.valueOf(region);
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }

            if (serverRegion == ServerRegion.NA) {
                HOST = "useu-api02.service.example";
            } else {
                HOST = "api02.service.example";
            }

            // Relative endpoint paths resolve under the trailing /api/ segment appended here.
            String baseUrl = BuildConfig.origin(HOST_PROTOCOL + "://" + HOST) + "/api/";

            // Registers custom deserializers so these model types and Date are parsed through them
            // instead of Gson's reflective defaults.
            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(Conversation.class, new Conversation.ConversationGsonHandler());
            gson.registerTypeAdapter(PastInvitation.class, new PastInvitation.PastInvitationGsonHandler());
            gson.registerTypeAdapter(FootprintFlag.class, new FootprintFlag.FootprintFlagGsonHandler());
            gson.registerTypeAdapter(Candidate.class, new Candidate.CandidateGsonHandler());
            gson.registerTypeAdapter(XmppSystemMessage.class, new XmppSystemMessage.XmppSystemMessageGsonHandler());
            gson.registerTypeAdapter(Date.class, new DateUtils.ServerDateApiGsonHandler());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson.create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            mRetrofit = retrofit;
            mHttpClient = httpClient;
        }
    }

    public void clearAuthenticationToken() {
        // newBuilder copies the current settings, timeouts included, so clearing its interceptor
        // list drops the header interceptor and keeps everything else. This dereferences
        // mHttpClient, so the constructor must have run first.
        OkHttpClient.Builder clientBuilder = mHttpClient.newBuilder();
        clientBuilder.interceptors().clear();

        OkHttpClient httpClient = clientBuilder.build();

        // Retrofit keeps its own client reference, so it must be rebuilt; updating only
        // mHttpClient would leave requests on the old client.
        mRetrofit = mRetrofit.newBuilder().client(httpClient).build();
        mHttpClient = httpClient;
    }

    public static String getUserAgent(Context context) {
        String appName = "com.vr.heymandi";
        String packageName = "com.vr.heymandi";

        if (context != null) {
            context = context.getApplicationContext();
        }

        if (context != null) {
            try {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                packageName = context.getPackageName();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // Example: label "App" on model "X1" running Android 14 gives "App/9.2.1 (com.vr.heymandi;
        // build: 280090201; Android 14; X1)".
        String userAgent = String.format("%s/%s (%s; build: %d; Android %s; %s)", appName, "9.2.1", packageName, 280090201, android.os.Build.VERSION.RELEASE, android.os.Build.MODEL);

        // An empty or null model only records a non-fatal report; the agent string is still
        // returned.
        if (android.os.Build.MODEL == null || android.os.Build.MODEL.equals("")) {
            Exception exception = new Exception("Build.Model is not valid");
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        return userAgent;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    /**
     * Replaces every existing interceptor with one that adds User-Agent, TOKEN and
     * Response-Version headers. getUserAgent runs on each request with the captured context.
     * Returns this for chaining.
     */
    public Fetch refreshAuthenticationToken(String token, Context context) {

        OkHttpClient.Builder clientBuilder = mHttpClient.newBuilder();
        clientBuilder.interceptors().clear();

        clientBuilder.addInterceptor(chain -> {
            Request newRequest = chain.request().newBuilder()
                    .addHeader("User-Agent", getUserAgent(context))
                    .addHeader("TOKEN", token)
                    .addHeader("Response-Version", "2")
                    .build();
            newRequest.header("TOKEN");
            return chain.proceed(newRequest);
        });

        OkHttpClient httpClient = clientBuilder.build();

        mRetrofit = mRetrofit.newBuilder().client(httpClient).build();
        mHttpClient = httpClient;

        return this;
    }

    public void updateFetchHost(String region) {
        ServerRegion serverRegion = ServerRegion.ASIA;
        try {
            serverRegion = ServerRegion.valueOf(region);
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }

        if (serverRegion == ServerRegion.NA) {
            HOST = "useu-api02.service.example";
        } else {
            HOST = "api02.service.example";
        }

        clearAuthenticationToken();

        // Nulling both statics makes the next constructor call rebuild from scratch. The rebuilt
        // client has only the pass-through interceptor, so refreshAuthenticationToken must be
        // called again to restore the token headers.
        mHttpClient = null;
        mRetrofit = null;

        new Fetch(region);
    }
}
