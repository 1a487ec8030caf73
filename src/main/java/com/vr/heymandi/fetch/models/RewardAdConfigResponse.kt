/*
 * Reward ad settings holding a reset time and a daily quota, both kept as raw strings that callers
 * must parse themselves.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class RewardAdConfigResponse(
        @SerializedName("reward_ad_reset_time")
        val rewardAdResetTime: String,

        @SerializedName("reward_ad_daily_quota")
        val rewardAdDailyQuota: String,
)
