/*
 * Holds one shared Retrofit for the zlip API and swaps its OkHttp client when the session token
 * changes. Setup builds a client with 10-second read and write timeouts, Gson with custom type
 * adapters and an RxJava2 call adapter. Each token call rebuilds both the client and the Retrofit
 * from the current ones, so read retrofit after it; services created from an older Retrofit keep
 * the old client and headers.
 */
package com.vr.heymandi.fetch

import android.content.Context

import com.google.gson.GsonBuilder
import com.vr.heymandi.BuildConfig
import com.vr.heymandi.controller.candidate.Candidate
import com.vr.heymandi.fetch.models.Conversation
import com.vr.heymandi.fetch.models.FootprintFlag
import com.vr.heymandi.fetch.models.PastInvitation
import com.vr.heymandi.fetch.models.XmppSystemMessage
import com.vr.heymandi.utils.DateUtils

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/*
    http Builder for zlip applicaiton

 */

object ZlipFetch {
    
    // https
    private val HOST_PROTOCOL = "https"
    private var HOST: String = "api.backend.example"
    
    private var mRetrofit: Retrofit? = null
    private var mHttpClient: OkHttpClient? = null

    // Not null mean already have initialized
    init {
        // Inside the object's init both fields are still null, so this runs once, on first access
        // to ZlipFetch.
        if (mRetrofit == null && mHttpClient == null) {
            val okHttpClientBuilder = OkHttpClient().newBuilder()

            val TIMEOUT_SECONDS = 10
            okHttpClientBuilder.readTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            okHttpClientBuilder.writeTimeout(TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)

            // Pass-through interceptor until an authentication token is set
            okHttpClientBuilder.addInterceptor { chain ->
                val request = chain.request()
                
                // Forwards an unchanged copy of the request; refreshAuthenticationToken replaces
                // this interceptor.
                chain.proceed(request.newBuilder().build())
            }
            
            val okHttpClient = okHttpClientBuilder.build()
            
            // Retrofit resolves the relative paths of ZlipFetchAPI against this, so
            // "zlip/post/list" becomes <origin>/api/zlip/post/list; the trailing slash keeps the
            // "api" segment.
            val baseUrl = BuildConfig.origin("$HOST_PROTOCOL://$HOST") + "/api/"
            val builder = GsonBuilder()
            builder.registerTypeAdapter(Conversation::class.java, Conversation.ConversationGsonHandler())
            builder.registerTypeAdapter(PastInvitation::class.java, PastInvitation.PastInvitationGsonHandler())
            builder.registerTypeAdapter(FootprintFlag::class.java, FootprintFlag.FootprintFlagGsonHandler())
            builder.registerTypeAdapter(Candidate::class.java,  Candidate.CandidateGsonHandler())
            builder.registerTypeAdapter(XmppSystemMessage::class.java,  XmppSystemMessage.XmppSystemMessageGsonHandler())
            // Every Date read or written by this Gson goes through
            // DateUtils.ServerDateApiGsonHandler instead of Gson's default date handling.
            builder.registerTypeAdapter(Date::class.java, DateUtils.ServerDateApiGsonHandler())
            mRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(builder.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
            mHttpClient = okHttpClient
        }
    }

    fun clearAuthenticationToken() {
        val clientBuilder = mHttpClient!!.newBuilder()
        // Clearing every interceptor removes the refresh headers and the startup pass-through one,
        // so requests then go out without TOKEN or Response-Version.
        clientBuilder.interceptors().clear()
        val client = clientBuilder.build()
        mHttpClient = client
        mRetrofit = mRetrofit!!.newBuilder().client(mHttpClient).build()
    }

    fun refreshAuthenticationToken(auth_token: String?, context: Context): ZlipFetch {
        val clientBuilder = mHttpClient!!.newBuilder()
        clientBuilder.interceptors().clear()
        clientBuilder.addInterceptor { chain ->
            val request = chain.request()
            val requestBuilder = request.newBuilder()
            val userAgent = Fetch.getUserAgent(context)
            requestBuilder.addHeader("User-Agent", userAgent)
            // auth_token is checked on each request, not when refreshing, so a null token makes
            // every request through this client fail with a NullPointerException.
            requestBuilder.addHeader("TOKEN", auth_token!!)
            requestBuilder.addHeader("Response-Version", "2")
            val req = requestBuilder.build()
            req.header("TOKEN")

            chain.proceed(req)
        }

        val client = clientBuilder.build()
        mHttpClient = client
        mRetrofit = mRetrofit!!.newBuilder().client(mHttpClient).build()

        return this
    }

    val retrofit: Retrofit get() = mRetrofit!!

}
