/*
 * Google login verification body carrying an authorization code; Gson serializes its private
 * fields.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class LoginGoogleVerifyBody // base constructor

(@field:SerializedName("authorization_code") private var authCode: String? = null, @field:SerializedName("attestation_jws") private val jwsAttestation: String? = null, private val udid: String? = null, @field:SerializedName("appsflyer_id") private val appsFlyerID: String? = null) {

    // Fixed at 2 and serialized with the constructor fields.
    private val version = 2
}
