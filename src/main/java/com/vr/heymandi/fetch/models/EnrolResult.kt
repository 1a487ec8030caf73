/*
 * Account settings and limits read from the enrolment reply through Gson: premium type and latest
 * transaction, super and normal invite quotas, the active-conversation cap, detection and censor
 * regex rules, ban flags, region and reward ad quota. Several JSON objects stay as raw JsonObject
 * values, and some property names differ from their keys, such as resetHour from local_reset_time
 * and isFairSwapEnable from is_photo_exchange_enable.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so a key absent from the reply leaves an
 * Int at 0, a Boolean false and an object null even where the Kotlin type says non-null; only cid,
 * distanceList, resetHour, detectionScamAccounts and conversationInterstitialPopRate are declared
 * nullable. The five super-invite send and concurrency keys also appear in IapConsumableResponse.
 */
class EnrolResult(
        val cid: Long?,
        @SerializedName("premium_type")
        val premiumType: Int,
        @SerializedName("latest_transaction")
        val latestTransaction: JsonObject,
        @SerializedName("distance_list")
        val distanceList: List<Int>?,
        @SerializedName("local_reset_time")
        val resetHour: String?,
        @SerializedName("should_allow_region_switch")
        val shouldAllowRegionSwitch: Boolean,
        @SerializedName("detection_scam_accounts")
        val detectionScamAccounts: List<String>?,
        @SerializedName("photo_exchange_max_progress")
        val photoExchangeMaxProgress: Int,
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
        @SerializedName("conversation:active:max")
        val conversationActiveMax: Int,
        @SerializedName("conversation:interstitial:pop_rate")
        val conversationInterstitialPopRate: Double?,
        @SerializedName("regex:detection")
        val regexDetection: JsonObject,
        @SerializedName("regex:censor")
        val regexCensor: JsonObject,
        @SerializedName("is_hardbanned")
        val isHardBanned: Boolean,
        @SerializedName("is_softbanned")
        val isSoftBanned: Boolean,
        @SerializedName("is_photo_exchange_enable")
        val isFairSwapEnable: Boolean,
        @SerializedName("region")
        val region: Int,
        @SerializedName("reward_ad_daily_quota")
        val rewardAdDailyQuota: Int,
        @SerializedName("is_airdrop_available")
        val isAirdropAvailable: Boolean,
        @SerializedName("zlip")
        val zlip: JsonObject
)
