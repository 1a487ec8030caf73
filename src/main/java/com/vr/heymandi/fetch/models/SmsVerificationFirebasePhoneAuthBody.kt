/*
 * Phone-auth verification body that sends an ID token and a token in place of an OTP, plus udid
 * and AppsFlyer ID.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SmsVerificationFirebasePhoneAuthBody(
        @SerializedName("id_token")
        private val idToken: String?,
        private val token: String?,
        private val udid: String?,
        @SerializedName("appsflyer_id")
        private val appsFlyerID: String?
) {
    val version = 2

    /**
     * Private and fixed to f, so every instance sends the same verification type.
     */
    @SerializedName("verification_type")
    private val verificationType = "f"
}
