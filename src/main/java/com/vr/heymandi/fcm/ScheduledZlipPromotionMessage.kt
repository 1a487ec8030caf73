/*
 * Gson-mapped promotion message that adds post fields and a username to the base scheduled title,
 * body, click action, payload and time; each added field is nullable and stays null when its JSON
 * key is absent.
 */
package com.vr.heymandi.fcm

import com.google.gson.annotations.SerializedName

import java.util.Date

class ScheduledZlipPromotionMessage(
    title: String,
    body: String,
    clickAction: String,
    clickActionPayload: String,
    scheduleTime: Date
) : ScheduledPromotionMessage(title, body, clickAction, clickActionPayload, scheduleTime) {

    // all related post data
    @SerializedName("post_id")
    var postID: Int? = null

    @SerializedName("post_username")
    var postUsername: String? = null

    @SerializedName("post_user_id")
    var postUserID: Long? = null

    @SerializedName("post_content")
    var postContent: String? = null

    @SerializedName("post_expire_at")
    var postExpireAt: Date? = null

    @SerializedName("username")
    var username: String? = null
}
