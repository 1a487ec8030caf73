package com.vr.heymandi.fetch.models

import com.google.gson.o_2
import db.c_2

/**
 * Only cid, distanceList, resetHour, detectionScamAccounts and conversationInterstitialPopRate are
 * nullable; every other field is declared non-null. resetHour holds local_reset_time as a String,
 * not a number. The five invite:super counters share keys and types with IapConsumableResponse, so
 * both classes need the same change when those keys change.
 */
class EnrolResult(
        val cid: Long?,
        @c_2("premium_type")
        val premiumType: Int,
        @c_2("latest_transaction")
        val latestTransaction: o_2,
        @c_2("distance_list")
        val distanceList: List<Int>?,
        @c_2("local_reset_time")
        val resetHour: String?,
        @c_2("should_allow_region_switch")
        val shouldAllowRegionSwitch: Boolean,
        @c_2("detection_scam_accounts")
        val detectionScamAccounts: List<String>?,
        @c_2("photo_exchange_max_progress")
        val photoExchangeMaxProgress: Int,
        @c_2("invite:super:reset_weekday")
        val superInviteResetWeekday: Int,
        @c_2("invite:super:send:free:max")
        val inviteSuperSendFreeMax: Int,
        @c_2("invite:super:send:free:remaining")
        val inviteSuperSendFreeRemaining: Int,
        @c_2("invite:super:send:iap:remaining")
        val inviteSuperSendIapRemaining: Int,
        @c_2("invite:super:send:remaining")
        val inviteSuperSendRemaining: Int,
        @c_2("invite:super:concurrent:send:max")
        val inviteSuperConcurrentSendMax: Int,
        @c_2("invite:normal:concurrent:send:max")
        val inviteNormalConcurrentSendMax: Int,
        @c_2("past_invite:normal:accept:max")
        val pastInviteNormalAcceptMax: Int,
        @c_2("past_invite:normal:accept:remaining")
        val pastInviteNormalAcceptRemaining: Int,
        @c_2("conversation:active:max")
        val conversationActiveMax: Int,
        @c_2("conversation:interstitial:pop_rate")
        val conversationInterstitialPopRate: Double?,
        @c_2("regex:detection")
        val regexDetection: o_2,
        @c_2("regex:censor")
        val regexCensor: o_2,
        @c_2("is_hardbanned")
        val isHardBanned: Boolean,
        @c_2("is_softbanned")
        val isSoftBanned: Boolean,
        @c_2("is_photo_exchange_enable")
        val isFairSwapEnable: Boolean,
        @c_2("region")
        val region: Int,
        @c_2("reward_ad_daily_quota")
        val rewardAdDailyQuota: Int,
        @c_2("is_airdrop_available")
        val isAirdropAvailable: Boolean,
        @c_2("zlip")
        val zlip: o_2
)
