/*
 * Declares the app's REST endpoints as a Retrofit interface, each method mapping one HTTP call
 * under the /api/ base URL built in Fetch to an RxJava2 Observable. Every method returns
 * Observable<Response<T>>, so a non-2xx reply arrives as an ordinary item with its status code and
 * error body on the Response, and only transport or parse failures reach onError. Bodies and
 * results go through the Gson instance Fetch configures, including its custom deserializers, and a
 * Void result carries no body. getConversationList sends an optional If-None-Match header, so a
 * previous ETag lets the server answer 304 Not Modified; a null value omits that header.
 */
package com.vr.heymandi.fetch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.registration.DialCode;
import com.vr.heymandi.fetch.models.AppConfig;
import com.vr.heymandi.fetch.models.BirthYear;
import com.vr.heymandi.fetch.models.CloseConversationBody;
import com.vr.heymandi.fetch.models.ConversationConfigBody;
import com.vr.heymandi.fetch.models.ConversationListResponse;
import com.vr.heymandi.fetch.models.ConversationMessageResendApiResponse;
import com.vr.heymandi.fetch.models.ConversationMessageWorkerBody;
import com.vr.heymandi.fetch.models.ConversationPhotoDetail;
import com.vr.heymandi.fetch.models.DeletePastInvitationBody;
import com.vr.heymandi.fetch.models.Disenroll;
import com.vr.heymandi.fetch.models.EnrolResult;
import com.vr.heymandi.fetch.models.Enrollment;
import com.vr.heymandi.fetch.models.FcmDeviceTokenBody;
import com.vr.heymandi.fetch.models.FlagCategory;
import com.vr.heymandi.fetch.models.FlagSuspect;
import com.vr.heymandi.fetch.models.Footprint;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.fetch.models.IapConsumableResponse;
import com.vr.heymandi.fetch.models.IapValidationBody;
import com.vr.heymandi.fetch.models.IgnoreTarget;
import com.vr.heymandi.fetch.models.Interest;
import com.vr.heymandi.fetch.models.InvitationReply;
import com.vr.heymandi.fetch.models.InvitationReplyResponse;
import com.vr.heymandi.fetch.models.InvitationTarget;
import com.vr.heymandi.fetch.models.InviteResponse;
import com.vr.heymandi.fetch.models.LoginFacebookVerifyBody;
import com.vr.heymandi.fetch.models.LoginGoogleVerifyBody;
import com.vr.heymandi.fetch.models.LoginOtpRequestBody;
import com.vr.heymandi.fetch.models.NftCollectionsResponse;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.NftSelectBody;
import com.vr.heymandi.fetch.models.NftWalletAddress;
import com.vr.heymandi.fetch.models.OtpResponse;
import com.vr.heymandi.fetch.models.PastInvitation;
import com.vr.heymandi.fetch.models.PhotoProgress;
import com.vr.heymandi.fetch.models.PhotoProgressUpdateBody;
import com.vr.heymandi.fetch.models.PhotoUploadResponse;
import com.vr.heymandi.fetch.models.PhotoViewedOrCapturedBody;
import com.vr.heymandi.fetch.models.ProfileUpdateResponseBody;
import com.vr.heymandi.fetch.models.ReferralHistory;
import com.vr.heymandi.fetch.models.RegistrationBufferResponse;
import com.vr.heymandi.fetch.models.RegistrationInfo;
import com.vr.heymandi.fetch.models.RewardAdClaimRequestBody;
import com.vr.heymandi.fetch.models.RewardAdClaimResponse;
import com.vr.heymandi.fetch.models.RewardAdConfigResponse;
import com.vr.heymandi.fetch.models.RewardAdQuotaResponse;
import com.vr.heymandi.fetch.models.SchoolEmailOtpVerifyBody;
import com.vr.heymandi.fetch.models.SchoolEmailRequestBody;
import com.vr.heymandi.fetch.models.SchoolEmailWhitelistRequestBody;
import com.vr.heymandi.fetch.models.SmsMigrationRequestBody;
import com.vr.heymandi.fetch.models.SmsMigrationStatus;
import com.vr.heymandi.fetch.models.SmsMigrationVerifyBody;
import com.vr.heymandi.fetch.models.SmsToken;
import com.vr.heymandi.fetch.models.SmsVerificationBody;
import com.vr.heymandi.fetch.models.SmsVerificationFirebasePhoneAuthBody;
import com.vr.heymandi.fetch.models.SuicideParams;
import com.vr.heymandi.fetch.models.SuperInviteCountResponse;
import com.vr.heymandi.fetch.models.SuperInviteRecord;
import com.vr.heymandi.fetch.models.SuspectMessageReport;
import com.vr.heymandi.fetch.models.SwearWordResponse;
import com.vr.heymandi.fetch.models.TagDeletionBody;
import com.vr.heymandi.fetch.models.TagSuggestion;
import com.vr.heymandi.fetch.models.UserProfileApiPayload;
import com.vr.heymandi.fetch.models.VerificationResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Paths carry no leading slash so they resolve below /api/; a leading slash would resolve against
 * the host root and drop that segment.
 */
public interface FetchAPI {

    /**
     * Version and batch size are fixed in the path. Retrofit adds one exclude[] pair per list
     * element, so ids 3 and 9 give exclude[]=3&exclude[]=9, and a null list sends no exclude
     * parameter.
     */
    @GET("distributor/v3_random_batch?version=2&count=40")
    Observable<Response<List<Candidate>>> random(
            @Query("exclude[]") List<Long> excludes);

    /**
     * Both lists expand into repeated tags[] and existed[] parameters, one per element; a null
     * list sends no parameter.
     */
    @GET("distributor/v3_random_single")
    Observable<Response<Candidate>> randomSingle(
            @Query("tags[]") List<String> tags,
            @Query("existed[]") List<Long> existed);

    @GET("interest")
    Observable<Response<List<Interest>>> getCategoryItem();

    @PUT("distributor/invite")
    Observable<Response<InviteResponse>> invite(@Body InvitationTarget current);

    @POST("distributor/v110reply")
    Observable<Response<InvitationReplyResponse>> reply(@Body InvitationReply reply);

    /**
     * Page and limit are boxed, so passing null leaves that parameter out of the query.
     */
    @GET("distributor/invitation")
    Observable<Response<List<PastInvitation>>> getPastInvitationList(
            @Query("page") Integer page,
            @Query("limit") Integer limit);

    /**
     * Retrofit sends the trailing slash exactly as written and does not normalize it.
     */
    @PUT("distributor/delete_invitation/")
    Observable<Response<Void>> deletePastInvitationItem(@Body DeletePastInvitationBody body);

    @PUT("profile/update/")
    Observable<Response<ProfileUpdateResponseBody>> updateProfile(@Body UserProfileApiPayload userProfileApi);

    /**
     * Returns a raw JsonArray that callers parse themselves. Every filter is boxed and any null
     * one is left out, so conversationId 12 with page 1 and all others null gives
     * ?conversation_id=12&page=1.
     */
    @GET("archive/history/")
    Observable<Response<JsonArray>> getMessageHistory(
            @Query("start") Long start,
            @Query("end") Long end,
            @Query("receiver") Long receiver,
            @Query("conversation_id") Integer conversationId,
            @Query("page") Integer page,
            @Query("limit") Integer limit,
            @Query("reverse") Integer reverse);

    @POST("distributor/enroll")
    Observable<Response<EnrolResult>> enroll(
            @Body Enrollment enrollment);

    @PUT("distributor/leave")
    Observable<Response<Void>> disenroll(@Body Disenroll disenroll);

    @PUT("distributor/suicide/")
    Observable<Response<Void>> suicide(@Body SuicideParams suicideParams);

    /***
     * Sms auth
     */
    @POST("auth/sms/verify/")
    Observable<Response<VerificationResponse>> verifySms(@Body SmsToken smsToken);

    /**
     * The result is declared as String but still passes through the Gson converter, so Gson must
     * be able to read the body as a string value.
     */
    @GET("auth/sms/get_nonce/")
    Observable<Response<String>> getNonce();

    @POST("auth/facebook/verify/")
    Observable<Response<VerificationResponse>> verifyFb(@Body LoginFacebookVerifyBody loginFacebookVerifyBody);

    @PUT("ignore/clear/")
    Observable<Response<Void>> clearIgnoreList();

    /**
     * Unlike most write calls here, this returns a Candidate body, parsed through Candidate's
     * registered handler.
     */
    @POST("ignore/add/")
    Observable<Response<Candidate>> addCandidateToIgnoreList(@Body IgnoreTarget target);

    /**
     * The primitive long is always sent, so a zero timestamp still appears as timestamp=0.
     */
    @GET("flag/inappropriate_words/")
    Observable<Response<SwearWordResponse>> getSwearWords(@Query("timestamp") long cachedTimestamp);


    /***
     * flags
     */

    @GET("flag/category/")
    Observable<Response<List<FlagCategory>>> getFlagCategory();

    @POST("flag/candidate/")
    Observable<Response<Candidate>> flag(@Body FlagSuspect flagSuspect);

    @POST("auth/google/verify/")
    Observable<Response<VerificationResponse>> verifyGoogle(@Body LoginGoogleVerifyBody loginGoogleVerifyBody);


    /***
     * suspension
     */

    @PUT("profile/suspend_account/")
    Observable<Response<Void>> suspendAccount();

    /**
     * A Void result, so callers learn the outcome only from the Response status code.
     */
    @GET("auth/check_user_access")
    Observable<Response<Void>> checkUserAccessRight();

    @POST("auth/logout/")
    Observable<Response<Void>> logout();

    /***
     * onboarding
     */

    @PUT("profile/gender/")
    Observable<Response<Void>> setGender(@Body GenderSelection genderSelection);

    /***
     * conversation config
     */
    @PUT("conversation/update_config")
    Observable<Response<Void>> updateConversationConfig(@Body ConversationConfigBody conversationConfigBody);

    /***
     * conversation
     */

    @GET("conversation/")
    Observable<Response<ConversationListResponse>> getConversationList(
            @Header("If-None-Match") String ifNoneMatch,
            @Query("version") Integer version);

    /**
     * Gson parses the Boolean, so the body must be a JSON true or false; cid is boxed and left out
     * when null.
     */
    @GET("conversation/state")
    Observable<Response<Boolean>> checkConversationState(@Query("cid") Integer conversationId);

    /**
     * Close and leave send the same CloseConversationBody and differ only in path.
     */
    @PUT("conversation/v110close")
    Observable<Response<Void>> closeConversation(@Body CloseConversationBody closeConversationBody);

    @PUT("conversation/v110leave")
    Observable<Response<Void>> leaveConversation(@Body CloseConversationBody closeConversationBody);

    @POST("conversation/send_message")
    Observable<Response<ConversationMessageResendApiResponse>> sendMessage(@Body ConversationMessageWorkerBody body);

    /***
     * device token
     */

    @POST("apns/register")
    Observable<Response<Void>> registerDeviceToken(@Body FcmDeviceTokenBody fcmDeviceTokenBody);

    /**
     * Register and update send the same FcmDeviceTokenBody to different paths with different HTTP
     * methods.
     */
    @PUT("apns/update_token/")
    Observable<Response<Void>> updateDeviceToken(@Body FcmDeviceTokenBody fcmDeviceTokenBody);


    /***
     * validation
     */

    @POST("auth/sms/request_otp/")
    Observable<Response<OtpResponse>> requestSms(@Body LoginOtpRequestBody loginOtpBody);

    /**
     * Shares the verify_otp path with verifyFirebasePhoneAuthCredential below; only the body type
     * differs, so the two calls are told apart solely by the JSON they send.
     */
    @POST("auth/sms/verify_otp/")
    Observable<Response<VerificationResponse>> verifySmsCode(@Body SmsVerificationBody smsCodeBody);

    /***
     * firebase
     */

    @POST("auth/sms/verify_otp/")
    Observable<Response<VerificationResponse>> verifyFirebasePhoneAuthCredential(@Body SmsVerificationFirebasePhoneAuthBody body);

    /***
     * payment
     */

    @POST("payment/validate_playstore/")
    Observable<Response<JsonObject>> validateSubscription(@Body IapValidationBody iapValidationBody);

    /**
     * Same endpoint as validateSubscription, which keeps the reply as a raw JsonObject; this one
     * maps it onto IapConsumableResponse.
     */
    @POST("payment/validate_playstore/")
    Observable<Response<IapConsumableResponse>> validateIapConsumable(@Body IapValidationBody iapValidationBody);

    /**
     * Sends the receipt JSON as given, with no typed model on either side.
     */
    @POST("payment/restore_playstore/")
    Observable<Response<JsonObject>> restoreSubscription(@Body JsonObject signedReceipt);

    /***
     * school email
     */

    @POST("auth/email/request_otp/")
    Observable<Response<Void>> requestSchoolEmailOtp(@Body SchoolEmailRequestBody schoolEmailRequestBody);

    @POST("auth/email/verify_otp/")
    Observable<Response<VerificationResponse>> verifySchoolEmailOtp(@Body SchoolEmailOtpVerifyBody schoolEmailEmailCodeBody);

    @GET("distributor/config/")
    Observable<Response<AppConfig>> getAppConfig();

    @GET("profile/footprint/")
    Observable<Response<Footprint>> getFootprint();

    @POST("auth/email/request_whitelist/")
    Observable<Response<Void>> requestSchoolEmailWhitelist(@Body SchoolEmailWhitelistRequestBody schoolEmailWhitelistRequestBody);

    @PUT("profile/birth_year/")
    Observable<Response<Void>> updateBirthYear(@Body BirthYear birthYear);

    @HTTP(method = "DELETE", path = "tagging/history/", hasBody = true)
    Observable<Response<Void>> removeTagHistory(@Body TagDeletionBody body);

    /**
     * hasBody = true requires a body parameter. Gson serializes the String as a JSON string
     * literal, so whatever value the caller passes is sent quoted.
     */
    @HTTP(method = "DELETE", path = "tagging/all_history/", hasBody = true)
    Observable<Response<Void>> removeAllTagHistory(@Body String dummyObjectNeeded);

    /**
     * The count of 40 is fixed in the path, with tags[] and exclude[] repeated once per list
     * element.
     */
    @GET("tagging/candidates?count=40")
    Observable<Response<List<Candidate>>> randomWithTag(
            @Query("tags[]") List<String> tags,
            @Query("exclude[]") List<Long> excludes);

    /**
     * Same search path as searchTag: this one sends type and filter, that one sends a free-text
     * query.
     */
    @GET("tagging/search/")
    Observable<Response<List<TagSuggestion>>> getTagListByType(@Query("type") String type, @Query("filter") String query);

    @GET("tagging/search/")
    Observable<Response<List<TagSuggestion>>> searchTag(@Query("query") String query);

    /***
     * suspection detection
     */
    @POST("detection/conversation/report/")
    Observable<Response<Void>> reportSuspectMessage(@Body SuspectMessageReport suspectMessageReport);

    /**
     * ResponseBody bypasses Gson and hands over the raw bytes, which the caller must read and
     * close.
     */
    @GET("photo/display/")
    Observable<Response<ResponseBody>> getFairSwapPhoto(@Query("photo_id") int photoId);

    /**
     * Both ints are primitives, so photo_id and blur are always sent.
     */
    @GET("photo/thumbnail")
    Observable<Response<ResponseBody>> getFairSwapThumbnail(@Query("photo_id") int photoId, @Query("blur") int blurValue);

    @GET("photo/conversation")
    Observable<Response<ConversationPhotoDetail>> getFairSwapDetail(@Query("conversation_id") int conversationId);

    @GET("photo/progress/")
    Observable<Response<PhotoProgress>> getFairSwapProgress(@Query("conversation_id") int conversationId);

    @PUT("photo/update_progress/")
    Observable<Response<Void>> updateFairSwapProgress(@Body PhotoProgressUpdateBody photoProgressUpdateBody);

    /**
     * Viewed and captured reports both use PhotoViewedOrCapturedBody; screenCaptured sends it to
     * photo/capture/ instead.
     */
    @PUT("photo/view/")
    Observable<Response<Void>> updatePhotoStatusViewed(@Body PhotoViewedOrCapturedBody photoViewedOrCapturedBody);

    @GET("auth/retrieve_registration_info/")
    Observable<Response<RegistrationInfo>> getRegistrationInfo();

    /**
     * Multipart upload: conversation_id is a named part built from a RequestBody. The photo
     * annotation has no name, so the MultipartBody.Part must carry its own form-data name and file
     * name.
     */
    @Multipart
    @POST("photo/upload/")
    Observable<Response<PhotoUploadResponse>> uploadPhoto(
            @Part("conversation_id") RequestBody conversationId,
            @Part MultipartBody.Part photo);

    @PUT("photo/capture/")
    Observable<Response<Void>> screenCaptured(@Body PhotoViewedOrCapturedBody photoViewedOrCapturedBody);

    /**
     * There is no path annotation; the caller passes the full URL, and an absolute URL replaces
     * the base URL, so this call can reach another host.
     */
    @GET
    Observable<Response<List<DialCode>>> getDialCode(@Url String url);

    @GET("distributor/check_registration_buffer/")
    Observable<Response<RegistrationBufferResponse>> getBufferExpiryDate();

    /**
     * version=2 is fixed in the path rather than passed as a parameter.
     */
    @GET("distributor/super_invite_count?version=2")
    Observable<Response<SuperInviteCountResponse>> getSuperInviteCount();

    /**
     * Primitive ints, so limit and page are always sent.
     */
    @GET("profile/super_invite_history")
    Observable<Response<List<SuperInviteRecord>>> getSuperInviteRecords(
            @Query("limit") int limit,
            @Query("page") int page);

    /**
     * Returns a raw JsonObject, so callers read the link fields themselves.
     */
    @GET("referral/referral_link/")
    Observable<Response<JsonObject>> getReferralLink();

    @GET("referral/list/")
    Observable<Response<ReferralHistory>> getReferralList(@Query("count") int batchSize);

    @GET("advertising/config")
    Observable<Response<RewardAdConfigResponse>> getRewardAdConfig();

    /**
     * A POST with no body parameter, so Retrofit sends an empty request body.
     */
    @POST("advertising/request_quota/")
    Observable<Response<RewardAdQuotaResponse>> requestRewardAdQuota();

    @POST("advertising/claim_reward/")
    Observable<Response<RewardAdClaimResponse>> claimRewardAdReward(@Body RewardAdClaimRequestBody request);

    /***
     * sms migration
     */

    @GET("auth/sms/migrate_status")
    Observable<Response<SmsMigrationStatus>> getSmsMigrationStatus();

    /**
     * Returns a raw JsonObject, while verifyMigration maps its reply onto RegistrationInfo, the
     * same type getRegistrationInfo returns.
     */
    @POST("profile/migrate/request/")
    Observable<Response<JsonObject>> requestMigrationOtp(@Body SmsMigrationRequestBody smsMigrationVerificationBody);

    @POST("profile/migrate/verify/")
    Observable<Response<RegistrationInfo>> verifyMigration(@Body SmsMigrationVerifyBody smsMigrationVerificationBody);

    /***
     * nft
     */

    @GET("nft/collection")
    Observable<Response<NftCollectionsResponse>> getNftCollections(@Query("limit") int batchSize);

    /**
     * Overload for follow-up pages: the same path plus a cursor. The single-argument version omits
     * cursor entirely, and a null cursor here is omitted too.
     */
    @GET("nft/collection")
    Observable<Response<NftCollectionsResponse>> getNftCollections(
            @Query("limit") int batchSize,
            @Query("cursor") String cursor);

    @POST("nft/bind/")
    Observable<Response<JsonObject>> bindWallet(@Body NftWalletAddress nftWalletAddress);

    @GET("nft/profile")
    Observable<Response<NftProfile>> getNftProfile();

    /**
     * A PUT with no parameters, so an empty body is sent.
     */
    @PUT("nft/unbind")
    Observable<Response<Void>> unbindNftWallet();

    /**
     * Returns the updated NftProfile, whereas removeNftAvatar below returns no body.
     */
    @POST("nft/select/")
    Observable<Response<NftProfile>> selectNftAsAvatar(@Body NftSelectBody nftSelectBody);

    /**
     * A POST with no body parameter, so an empty request body is sent.
     */
    @POST("nft/unselect/")
    Observable<Response<Void>> removeNftAvatar();
}
