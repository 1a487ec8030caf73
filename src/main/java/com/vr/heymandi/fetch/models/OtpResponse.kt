/*
 * Gson response to an OTP request. If enable_voice_verification is absent, that flag ends up
 * false, whether the constructor default runs or the primitive field is left zeroed.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class OtpResponse(@field:SerializedName("id") val otpVerificationID: Int, // The OTP Verification Id
                  @field:SerializedName("verification_type") val verificationType: String,
                  @field:SerializedName("timeout_seconds") val timeoutSeconds: Int, // Value in seconds
                  @field:SerializedName("token") val jwtToken: String, // JWT token
                  @field:SerializedName("enable_voice_verification") val enableVoiceVerification: Boolean = false)
