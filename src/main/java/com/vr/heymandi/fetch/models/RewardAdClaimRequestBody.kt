/*
 * Request body that carries the single transaction token sent when claiming a reward ad.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class RewardAdClaimRequestBody(
        @SerializedName("transaction_token")
        val transactionToken: String,
)
