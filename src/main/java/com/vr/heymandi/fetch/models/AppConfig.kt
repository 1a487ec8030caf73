/*
 * Describes one configuration response as Gson reads it: each constructor property is bound to a
 * JSON key through @SerializedName, and the companion object holds a separate set of string key
 * constants. The JSON keys are colon-separated or snake_case, while most companion values are
 * upper-case names that do not repeat them, so the two sets cannot be swapped for each other.
 * Neither part holds logic, and the shown code links a property to a constant only through similar
 * naming.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AppConfig(
    @SerializedName("invite:super:reset_weekday")
    val superInviteResetWeekday: Int,
    @SerializedName("invite:super:send:free:max")
    val inviteSuperSendFreeMax: Int,
    @SerializedName("invite:super:send:free:remaining")
    val inviteSuperSendFreeRemaining: Int,
    @SerializedName("invite:super:send:iap:remaining")
    val inviteSuperSendIapRemaining: Int,
    @SerializedName("invite:super:send:remaining")
    val inviteSuperSendRemaining: Int,
    @SerializedName("invite:super:concurrent:send:max")
    val inviteSuperConcurrentSendMax: Int,
    @SerializedName("invite:normal:concurrent:send:max")
    val inviteNormalConcurrentSendMax: Int,
    @SerializedName("past_invite:normal:accept:max")
    val pastInviteNormalAcceptMax: Int,
    @SerializedName("past_invite:normal:accept:remaining")
    val pastInviteNormalAcceptRemaining: Int,
    @SerializedName("past_invite:total:unread")
    val pastInviteTotalUnread: Int,
    @SerializedName("conversation:active:max")
    val conversationActiveMax: Int,
    @SerializedName("conversation:interstitial:pop_rate")
    val conversationInterstitialPopRate: Double?,
    @SerializedName("conversation:interstitial:min_open_times")
    val conversationInterstitialMinOpenTimes: Int?,
    @SerializedName("conversation:interstitial:display_interval_minutes")
    val conversationInterstitialDisplayIntervalMinutes: Double?,
    @SerializedName("conversation:interstitial:base_display_rate")
    val conversationInterstitialBaseDisplayRate: Double?,
    @SerializedName("conversation:interstitial:display_rate_increment")
    val conversationInterstitialDisplayRateIncrement: Double?,
    @SerializedName("regex:detection")
    val regexDetection: JsonObject,
    @SerializedName("regex:censor")
    val regexCensor: JsonObject,
    @SerializedName("distance_list")
    val distanceList: List<Int>?,
    @SerializedName("local_reset_time")
    val resetHour: String?,
    @SerializedName("should_allow_region_switch")
    val shouldAllowRegionSwitch: Boolean,
    @SerializedName("premium_type")
    val premiumType: Int,
    @SerializedName("detection_scam_accounts")
    val detectionScamAccounts: List<String>?,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("is_hardbanned")
    val isHardBanned: Boolean,
    @SerializedName("is_softbanned")
    val isSoftBanned: Boolean,
    @SerializedName("is_photo_exchange_enable")
    val isFairSwapEnable: Boolean,
    @SerializedName("region")
    val region: Int,
    @SerializedName("is_review_popup_enable")
    val isReviewPopupEnable: Boolean,
    @SerializedName("registration_date")
    val registrationDate: String,
    @SerializedName("reward_ad_daily_quota")
    val rewardAdDailyQuota: Int,
    @SerializedName("is_airdrop_available")
    val isAirdropAvailable: Boolean,
    @SerializedName("sms_retirement")
    val smsRetirement: JsonObject,
    @SerializedName("is_age_reward_available")
    val isAgeRewardAvailable: Boolean,
    @SerializedName("is_geo_reward_available")
    val isGeoRewardAvailable: Boolean,
    @SerializedName("callback_promotion_status")
    val callbackPromotionStatus: String?,
    @SerializedName("events")
    val events: List<AppEvent>?
) {

    // Holds plain string keys; code that stores or looks up by them matches on the value, so
    // changing a value, not the constant name, points that code at a different entry. The values
    // are not all upper-case: several are snake_case and must be matched exactly as written.
    companion object {
        const val IS_NEW_REGISTRATION = "IS_NEW_REGISTRATION"
        const val APP_OPEN_DAY_COUNT = "APP_OPEN_DAY_COUNT"
        const val LAST_APP_OPEN_DATE = "LAST_APP_OPEN_DATE"
        const val SUPER_INVITE_RESET_WEEKDAY = "SUPER_INVITE_RESET_WEEKDAY"
        /**
         * The value differs from the constant name, and several constants nearby do the same (e.g.
         * INVITE_SUPER_SEND_FREE_REMAINING is SUPER_INVITE_COUNT), so search by value when tracing
         * where a key is used.
         */
        const val INVITE_SUPER_SEND_FREE_MAX = "USER_MAX_SUPER_INVITE_COUNT"
        const val INVITE_SUPER_SEND_FREE_REMAINING = "SUPER_INVITE_COUNT"
        const val INVITE_SUPER_SEND_IAP_REMAINING = "INVITE_SUPER_SEND_IAP"
        /**
         * The nearest property by name is inviteSuperSendRemaining, read from
         * invite:super:send:remaining; the word TOTAL appears only in this key.
         */
        const val INVITE_SUPER_SEND_TOTAL_REMAINING = "INVITE_SUPER_SEND_TOTAL_REMAINING"
        const val INVITE_SUPER_CONCURRENT_SEND_MAX = "USER_MAX_SUPER_INVITE_INVITATION_COUNT"
        const val INVITE_NORMAL_CONCURRENT_SEND_MAX = "USER_MAX_NORMAL_INVITE_COUNT"
        const val PAST_INVITE_NORMAL_ACCEPT_MAX = "PAST_INVITE_NORMAL_ACCEPT_MAX"
        const val PAST_INVITE_NORMAL_ACCEPT_REMAINING = "PAST_INVITE_NORMAL_ACCEPT_REMAINING"
        const val PAST_INVITE_TOTAL_UNREAD = "PAST_INVITE_TOTAL_UNREAD"
        /**
         * Lower-case value, unlike most keys here, and it differs from the JSON key
         * conversation:active:max, so the two cannot stand in for each other.
         */
        const val CONVERSATION_ACTIVE_MAX = "max_active_conversation"
        const val CHAT_LIST_CHECKSUM = "CHAT_LIST_CHECKSUM"
        const val REGEX_DETECTION = "DETECTION_MESSAGE_REGEX"
        const val REGEX_CENSOR = "sp_swear_words_regex"
        /**
         * Its value is the same text as the distance_list JSON key on distanceList, one of the few
         * constants that matches its JSON name.
         */
        const val DISTANCE_LIST = "distance_list"
        const val IRL_EVENT_URL = "IRL_EVENT_URL"
        /**
         * The matching JSON value, local_reset_time, is read into resetHour as a nullable String
         * rather than a number.
         */
        const val RESET_HOUR = "RESET_HOUR"
        const val SHOULD_ALLOW_REGION_SWITCH = "should_allow_region_switch"
        const val IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE = "IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE"
        const val IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE = "IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE"
        /**
         * Not a key but a JSON array literal of ten ascending integers, 5 through 200, in the same
         * shape as the distance_list array read into distanceList; it must be parsed before use as
         * a List<Int>, so edits must keep valid JSON syntax.
         */
        const val DEFAULT_DISTANCE_LIST = "[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]"
        const val IS_AIRDROP_NOTIFICATION_CHECKED = "IS_AIRDROP_NOTIFICATION_CHECKED"
        const val DETECTION_SCAM_ACCOUNTS = "DETECTION_SCAM_ACCOUNTS"
        const val FIRST_TIME_OPEN_PROFILE = "FIRST_TIME_OPEN_PROFILE"
        const val ACCOUNT_GENDER = "ACCOUNT_GENDER"
        /**
         * Lower-case value that differs from conversation:interstitial:pop_rate, the JSON key on
         * conversationInterstitialPopRate.
         */
        const val CONVERSATION_INTERSTITIAL_POP_RATE = "conversation_interstitial_ad_popup_rate"
        const val CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES = "CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES"
        const val CONVERSATION_INTERSTITIAL_DISPLAY_INTERVAL_MINUTES =
            "CONVERSATION_INTERSTITIAL_DISPLAY_INTERVAL_MINUTES"
        const val CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE =
            "CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE"
        const val CONVERSATION_INTERSTITIAL_DISPLAY_RATE_INCREMENT =
            "CONVERSATION_INTERSTITIAL_DISPLAY_RATE_INCREMENT"
        const val IS_PRIVILEGE_UNAVAILABLE_TUTORIAL_DONE = "IS_PRIVILEGE_UNAVAILABLE_TUTORIAL_DONE"
        const val IS_SUPER_INVITE_SEND_TUTORIAL_DONE = "IS_SUPER_INVITE_SEND_TUTORIAL_DONE"
        const val IS_NORMAL_INVITE_SEND_TUTORIAL_DONE = "IS_NORMAL_INVITE_SEND_TUTORIAL_DONE"
        const val IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE = "IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE"
        const val IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE = "IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE"
        const val IS_USER_RATED = "IS_USER_RATED"
        const val MULTIPLE_SUPER_INVITE_CTA_DONE = "MULTIPLE_SUPER_INVITE_CTA_DONE"
        const val LAST_SKIP_FIRST_TIME_CHAT_AD_TIMESTAMP = "LAST_SKIP_FIRST_TIME_CHAT_AD_TIMESTAMP"
        const val LAST_ZLIP_DOWNLOAD_CTA_TIMESTAMP = "LAST_ZLIP_DOWNLOAD_CTA_TIMESTAMP"
        const val IS_FIRST_TIME_SCHOOL_EMAIL_ENROLL = "IS_FIRST_TIME_SCHOOL_EMAIL_ENROLL"
        const val IS_STUDENT = "IS_STUDENT"
        /**
         * Named for fair swap, while the matching property isFairSwapEnable is filled from the
         * JSON key is_photo_exchange_enable.
         */
        const val IS_FAIR_SWAP_ENABLE = "IS_FAIR_SWAP_ENABLE"
        const val IS_SOFT_BANNED= "IS_SOFT_BANNED"
        const val IS_HARD_BANNED= "IS_HARD_BANNED"
        const val ZLIP_USER_PROFILE = "ZLIP_USER_PROFILE"
        const val IS_ZLIP_ENABLE_OVERRIDE = "IS_ZLIP_ENABLE_OVERRIDE"
        const val IS_REVIEW_POPUP_ENABLE = "IS_REVIEW_POPUP_ENABLE"
        const val REWARD_AD_DAILY_QUOTA = "REWARD_AD_DAILY_QUOTA"
        const val IS_AIRDROP_AVAILABLE = "IS_AIRDROP_AVAILABLE"
        const val REGISTRATION_DATE = "REGISTRATION_DATE"
        const val NFT_WALLET_ADDRESS = "NFT_WALLET_ADDRESS"
        const val NFT_IS_VERIFIED = "NFT_IS_VERIFIED"
        const val NFT_AVATAR_URL = "NFT_AVATAR_URL"
        const val LAST_KNOWN_GPS_LAT = "LAST_KNOWN_GPS_LAT"
        const val LAST_KNOWN_GPS_LONG = "LAST_KNOWN_GPS_LONG"
        const val LAST_ZLIP_LIST_REFRESH_TIME = "LAST_ZLIP_LIST_REFRESH_TIME"
        const val LAST_ZLIP_USERNAME_EDIT_TIME = "LAST_ZLIP_USERNAME_EDIT_TIME"
        const val SMS_RETIREMENT_1_TIMESTAMP = "SMS_RETIREMENT_1_TIMESTAMP"
        const val SMS_RETIREMENT_2_TIMESTAMP = "SMS_RETIREMENT_2_TIMESTAMP"
        const val REGION = "REGION"
        const val PHYSICAL_REGION = "PHYSICAL_REGION"
        const val IS_SMS_MIGRATION_STATUS_CHECKED = "IS_SMS_MIGRATION_STATUS_CHECKED"
        const val SMS_MIGRATION_STATUS = "SMS_MIGRATION_STATUS"
        const val LAST_SMS_RETIREMENT_CTA_TIMESTAMP = "LAST_SMS_RETIREMENT_CTA_TIMESTAMP"
        const val IS_AGE_REWARD_AVAILABLE = "IS_AGE_REWARD_AVAILABLE"
        const val IS_GEO_REWARD_AVAILABLE = "IS_GEO_REWARD_AVAILABLE"
        const val IS_AGE_REWARD_CTA_POPUP_SHOWN = "IS_AGE_REWARD_CTA_POPUP_SHOWN"
        const val IS_GEO_REWARD_CTA_POPUP_SHOWN = "IS_GEO_REWARD_CTA_POPUP_SHOWN"
        const val CALLBACK_PROMOTION_STATUS = "CALLBACK_PROMOTION_STATUS"
    }
}
