/*
 * Gson response to a profile update: whether the age and geo rewards are available or were
 * granted, and how many super invites remain, split into free, in-app-purchase and overall counts.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

data class ProfileUpdateResponseBody(
    @SerializedName("is_age_reward_available")
    val isAgeRewardAvailable: Boolean,
    @SerializedName("is_geo_reward_available")
    val isGeoRewardAvailable: Boolean,
    @SerializedName("is_geo_reward_granted")
    val isGeoRewardGranted: Boolean,
    @SerializedName("is_age_reward_granted")
    val isAgeRewardGranted: Boolean,
    @SerializedName("invite:super:send:free:remaining")
    val inviteSuperSendFreeRemaining: Int,
    @SerializedName("invite:super:send:iap:remaining")
    val inviteSuperSendIapRemaining: Int,
    @SerializedName("invite:super:send:remaining")
    val inviteSuperSendRemaining: Int,
)
