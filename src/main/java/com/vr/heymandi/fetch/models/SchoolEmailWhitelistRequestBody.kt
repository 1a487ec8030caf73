/*
 * Whitelist request for a school email, sending marketing consent as consent_to_marketing along
 * with a fixed client value of mobile.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SchoolEmailWhitelistRequestBody(
        val email: String,
        @SerializedName("consent_to_marketing")
        val consentMarketing: Boolean,
) {
    val client = "mobile"
}
