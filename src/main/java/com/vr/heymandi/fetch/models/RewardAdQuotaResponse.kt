/*
 * Reply to a reward ad quota request, holding a transaction token under the same JSON key that
 * RewardAdClaimRequestBody uses.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class RewardAdQuotaResponse(
        @SerializedName("transaction_token")
        val transactionToken: String,
)
