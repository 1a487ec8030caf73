/*
 * Gson response model of a user's statistics: exposure, post count, follow state and view
 * duration, plus user ID, username and avatar.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class StatisticResponse {
    @SerializedName(value = "exposure")
    var exposure: Long = 0
        private set

    @SerializedName("post_count")
    var postCount: Int = 0
        private set

    /**
     * Absent keys leave userID at -1 and username and avatar as empty strings.
     */
    @SerializedName("user_id")
    val userID: Int = -1
    val username = ""


    @SerializedName("avatar")
    val avatar = ""

    /**
     * Unlike the counters, userFollow has a public setter, so callers can change it after parsing.
     */
    @SerializedName("user_follow")
    var userFollow: Int = 0

    @SerializedName("view_duration")
    var viewDuration: Long = 0
        private set
}
