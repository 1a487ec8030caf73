/*
 * Record of a super invite event with its type, time, amount and SKU; Gson parses event_time into
 * java.util.Date, so the date format must match.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

import java.util.Date

class SuperInviteRecord(
        @SerializedName("event_type")
        val eventType: String,
        @SerializedName("event_time")
        val eventTime: Date,
        val amount: Int,
        val sku: String,
)
