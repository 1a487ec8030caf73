/*
 * Gson model of a referral history, holding the total reward granted and the list of referees,
 * each parsed as a RefereeItem.
 */
package com.vr.heymandi.fetch.models

import com.vr.heymandi.controller.referral.RefereeItem

import com.google.gson.annotations.SerializedName

class ReferralHistory(
        @SerializedName("total_reward_granted")
        val totalRewardGranted: Int,
        @SerializedName("referee_list")
        val refereeList: List<RefereeItem>,
)
