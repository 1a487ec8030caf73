/*
 * Request parameters that pair a scam_account value with a message string.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SuicideParams(
    @SerializedName("scam_account")
    val scamAccount: String,

    val message: String
)
