/*
 * Facebook login verification request body, which Gson serializes straight from its private
 * fields.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class LoginFacebookVerifyBody // base constructor

(@field:SerializedName("facebook_token") private var token: String? = null,
 @field:SerializedName("attestation_jws") private val jwsAttestation: String? = null, private val udid: String? = null, @field:SerializedName("appsflyer_id") private val appsFlyerID: String? = null) {

    // Fixed at 2 and serialized with the other fields.
    private val version = 2
}
