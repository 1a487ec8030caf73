/*
 * Reply to a reward ad claim; the JSON reward_ad_daily_quota value is read into
 * remainingDailyQuota.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class RewardAdClaimResponse(
        @SerializedName("reward_ad_daily_quota")
        val remainingDailyQuota: Int,
)
