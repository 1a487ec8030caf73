/*
 * Gson model for one referral history entry, read from referee_info and reward_granted.
 */
package com.vr.heymandi.controller.referral

import com.google.gson.annotations.SerializedName

class RefereeItem(
    @SerializedName("referee_info") val refereeInfo: String?,
    @SerializedName("reward_granted") val rewardGranted: Int?,
)
