/*
 * Declares the zlip REST endpoints for Retrofit, grouped into posts, notifications, profile and
 * user registration, all resolved against the base URL set in ZlipFetch. Every method returns
 * Observable<Response<T>>, so a non-2xx status arrives as an emitted Response whose code callers
 * must check, while network or conversion failures go to onError. Null query arguments, such as
 * offset, complete_tree and order_by on the reply tree call, are left out of the URL. Listing
 * calls page with either "count" or "limit" depending on the endpoint.
 */
package com.vr.heymandi.fetch

import com.google.gson.JsonObject
import com.vr.heymandi.controller.zlip.model.PostShareUrl
import com.vr.heymandi.controller.zlip.model.VoteOnPollBody
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem
import com.vr.heymandi.controller.zlip.zlipCreation.model.ZlipTagSuggestion
import com.vr.heymandi.controller.zlip.zlipNotificationCenter.ZlipNotificationItem
import com.vr.heymandi.fetch.models.ZlipCreationBody
import com.vr.heymandi.fetch.models.zlip.BlockZlipUserBody
import com.vr.heymandi.fetch.models.zlip.FlagZlipBody
import com.vr.heymandi.fetch.models.zlip.FollowUserBody
import com.vr.heymandi.fetch.models.zlip.NotificationBadgeResponse
import com.vr.heymandi.fetch.models.zlip.RefreshVoizeUrlResponse
import com.vr.heymandi.fetch.models.zlip.RegisterBody
import com.vr.heymandi.fetch.models.zlip.ReplyBody
import com.vr.heymandi.fetch.models.zlip.StatisticResponse
import com.vr.heymandi.fetch.models.zlip.ViewZlipBody
import com.vr.heymandi.fetch.models.zlip.VoizePlayedTimeUpdateBody
import com.vr.heymandi.fetch.models.zlip.VoteBody
import com.vr.heymandi.fetch.models.zlip.ZlipFlagCategory
import com.vr.heymandi.fetch.models.zlip.ZlipHideMuteBody

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Implemented at runtime by Retrofit's create on ZlipFetch.retrofit; a service made before a token
 * refresh keeps sending the old headers.
 */
interface ZlipFetchAPI {

    /*
        --------- Post API ---------
     */
    // feeds
    @GET("zlip/post/list")
    fun getZlipPostList(
        @Query("page") page: Int,
        @Query("count") count: Int
    ): Observable<Response<List<ZlipItem>>>

    // flag categories
    @GET("zlip/post/flag/")
    fun getZlipFlagOptions(
    ): Observable<Response<List<ZlipFlagCategory>>>


    // reply detail
    @GET("zlip/post/details/")
    fun getZlipCompleteTreeRepliesFromParent(
        @Query("post_id") post_id: Long,
        @Query("comment_id") comment_id: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("offset") offset: Int?,
        @Query("complete_tree") complete_tree: Int?,
        @Query("order_by") order_by: String?
    ): Observable<Response<List<ZlipItem>>>


    // post difference view
    @GET("zlip/post/voize/list/")
    fun getVoizeList(
        @Query("page") page: Int,
        @Query("count") pageSize: Int
    ): Observable<Response<List<ZlipItem>>>

    @POST("zlip/post/create/")
    fun createZlip(@Body body: ZlipCreationBody?): Observable<Response<ZlipItem>>


    // create a reply
    @POST("zlip/post/comment/")
    fun replyZlip(@Body body: ReplyBody?): Observable<Response<ZlipItem>>

    // user vote on a post
    @POST("zlip/post/vote/")
    fun voteZlip(@Body body: VoteBody?): Observable<Response<Void>>

    // user flags a post
    @POST("zlip/post/flag/")
    fun flagZlip(@Body body: FlagZlipBody?): Observable<Response<Void>>

    // user follow another zlip user
    @POST("zlip/user/follow/")
    fun followZlipUser(@Body body: FollowUserBody?): Observable<Response<Void>>

    // user block another zlip user
    @POST("zlip/user/block/")
    fun blockZlipUser(@Body body: BlockZlipUserBody?): Observable<Response<Void>>

    /**
     * Void responses carry no parsed body, so success can be read only from the status code.
     */
    @POST("zlip/post/view/")
    fun viewZlip(@Body body: ViewZlipBody?): Observable<Response<Void>>

    /**
     * Its body type is non-null, so Kotlin rejects a null argument at compile time here.
     */
    @POST("zlip/post/voize/play/")
    fun updateVoizePlayedTime(@Body body: VoizePlayedTimeUpdateBody): Observable<Response<Void>>

    /**
     * Hide and mute send the same ZlipHideMuteBody type, differing only in path.
     */
    @POST("zlip/post/hide/")
    fun hideZlip(@Body body: ZlipHideMuteBody?): Observable<Response<Void>>

    @POST("zlip/post/mute/")
    fun muteZlip(@Body body: ZlipHideMuteBody?): Observable<Response<Void>>

    /**
     * Unlike the other post calls this path has no "zlip/" prefix, so it resolves to
     * <origin>/api/post/vote_poll/.
     */
    @POST("post/vote_poll/")
    fun voteOnPoll(@Body body: VoteOnPollBody?): Observable<Response<Void>>

    // share api
    @GET("zlip/post/share/")
    fun getPostShareURL(@Query("post_id") post_id: String) : Observable<Response<PostShareUrl>>


    /*
        --------- Notificaiton API ---------
     */
    @GET("zlip/notification/badge/")
    fun getZlipNotificationBadge(): Observable<Response<NotificationBadgeResponse>>
    
    // Notification List
    @GET("zlip/notification/user")
    fun getZlipNotifications(
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Observable<Response<List<ZlipNotificationItem>>>


    /*
            --------- Profile API ---------
         */
    // get self statistic
    @GET("zlip/profile/statistic")
    fun getSelfProfileStatistic(
    ): Observable<Response<StatisticResponse>>

    // get user statistic
    @GET("zlip/profile/statistic")
    fun getProfileStatistic(
        @Query("user_id") user_id: Int
    ): Observable<Response<StatisticResponse>>

    // self post and reply
    @GET("zlip/profile/reply")
    fun getSelfProfileRepliesAndParent(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<List<ZlipProfileReplyAndParentItem>>>

    // get user post and reply
    @GET("zlip/profile/reply")
    fun getProfileRepliesAndParent(
        @Query("user_id") user_id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<List<ZlipProfileReplyAndParentItem>>>

    /**
     * Same path as getSelfProfileZlipPost; the two differ only in sending user_id.
     */
    @GET("zlip/profile/post")
    fun getProfileZlipPost(
        @Query("user_id") user_id: Int,
        @Query("page") page: Int,
                @Query("limit") limit: Int
    ): Observable<Response<List<ZlipItem>>>

    @GET("zlip/profile/post")
    fun getSelfProfileZlipPost(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<Response<List<ZlipItem>>>

    /**
     * The fullZlipContent argument goes out as the "query" parameter, URL-encoded by Retrofit,
     * alongside count.
     */
    @GET("zlip/tag/search")
    fun searchTag(
        @Query("query") fullZlipContent: String,
        @Query("count") count: Int
    ): Observable<Response<List<ZlipTagSuggestion>>>

    /**
     * Pages with "count" rather than "limit", like getVoizeList.
     */
    @GET("zlip/profile/voize/")
    fun getSelfProfileVoizeList(
        @Query("page") page: Int,
        @Query("count") pageSize: Int
    ): Observable<Response<List<ZlipItem>>>

    /**
     * Same path as getSelfProfileVoizeList, with user_id added as "user_id".
     */
    @GET("zlip/profile/voize/")
    fun getProfileVoizeList(
        @Query("user_id") userID: Int,
        @Query("page") page: Int,
        @Query("count") pageSize: Int
    ): Observable<Response<List<ZlipItem>>>


    /*
        --------- User Auth API ---------
     */
    @GET("zlip/user/validate_username")
    fun validateUsername(@Query("username") usrname: String?) : Observable<Response<Void>>

    /**
     * The reply is kept as a raw JsonObject, leaving field extraction to the caller.
     */
    @POST("zlip/user/register/")
    fun registerZlipUsername(@Body body: RegisterBody?): Observable<Response<JsonObject>>

    /**
     * audio_id travels as a query parameter on a GET; the reply is parsed into
     * RefreshVoizeUrlResponse.
     */
    @GET("zlip/post/voize/refresh_url")
    fun refreshVoizeUrl(@Query("audio_id") audioId: Int): Observable<Response<RefreshVoizeUrlResponse>>
}
