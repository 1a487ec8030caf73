/*
 * Body for verifying a school email one-time code; Gson serializes private fields too, so the JSON
 * holds email, otp and client mobile.
 */
package com.vr.heymandi.fetch.models

class SchoolEmailOtpVerifyBody(
        private var email: String,
        private var otp: String
) {
    private val client = "mobile"
}
