/*
 * Body for requesting a login one-time password. Every constructor argument has a default, so
 * callers may pass only some of them; requestType falls back to sms.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class LoginOtpRequestBody // base constructor

(@field:SerializedName("country_prefix") private var countryPrefix: String? = null, @field:SerializedName("phone_number") private val phoneNumber: String? = null, private val language: String? = null, @field:SerializedName("recaptcha_client_response") private val recaptchaClientResponse: String? = null, @field:SerializedName("attestation_jws") private val jwsAttestation: String? = null, private val udid: String? = null, private val nonce: String? = null, @field:SerializedName("request_type") private val requestType: String = "sms") {

    // Constant 1 that callers cannot override.
    @field:SerializedName("device_type")
    private val deviceType = 1

    // Fixed at 6; callers cannot override it.
    private val version = 6
}
