/*
 * Body for SMS verification; the verification type defaults to t, and the optional fields default
 * to null, which Gson leaves out unless it is configured to serialize nulls.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SmsVerificationBody(
        @SerializedName("verification_type")
        private val verificationType: String = "t",
        private var otp: String? = null,
        @SerializedName("otp_verification_id")
        private val otpVerificationID: Int? = null,
        private val udid: String? = null,
        @SerializedName("appsflyer_id")
        private val appsFlyerID: String? = null
) {
    /**
     * Not a constructor parameter, so every request sends version 2 and callers cannot change it.
     */
    val version = 2
}
