/*
 * Gson response model holding a badge count that stays 0 when the JSON omits it.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class NotificationBadgeResponse {

    @SerializedName("badge_count")
    var badgeCount: Int = 0
        /**
         * Only Gson's reflection writes this; Kotlin callers can read it but not assign it.
         */
        private set
}
