/*
 * Enrolment request fields, all private and without accessors, so they serve only as serialized
 * data.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class Enrollment(
        private var message: String? = null,
        private val coordinate: JsonObject? = null,
        @SerializedName("region_override")
        private val regionOverride: String? = null,
        @SerializedName("appsflyer_id")
        private val appsFlyerID: String? = null,
        private val udid: String? = null,
        private val language: String? = null,
        @SerializedName("is_vpn")
        private val isVpn: Boolean = false,
        ) {
  /**
   * Fixed at 2 for every instance and serialized with the other fields.
   */
  private val version: Int = 2
}
