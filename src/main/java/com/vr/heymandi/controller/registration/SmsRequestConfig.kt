/*
 * Holds SMS request interval settings that Gson maps from snake_case JSON: initial interval,
 * multiplier and maximum.
 */
package com.vr.heymandi.controller.registration

import com.google.gson.annotations.SerializedName

class SmsRequestConfig(
    @SerializedName("initial_interval") val initialInterval: Int,
    @SerializedName("interval_multiplier") val intervalMultiplier: Double,
    @SerializedName("max_interval") val maxInterval: Int
)
