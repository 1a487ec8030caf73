package com.vr.heymandi.fetch.models

import com.google.gson.o_2
import db.c_2

/**
 * Every field is private and defaults to null or false, so any subset may be supplied.
 */
class Enrollment(
        private var message: String? = null,
        private val coordinate: o_2? = null,
        @c_2("region_override")
        private val regionOverride: String? = null,
        @c_2("appsflyer_id")
        private val appsFlyerID: String? = null,
        private val udid: String? = null,
        private val language: String? = null,
        @c_2("is_vpn")
        private val isVpn: Boolean = false,
        ) {
  /**
   * Fixed at 2; callers cannot set it.
   */
  private val version: Int = 2
}
