/*
 * Notification record deserialized by Gson: annotated fields map snake_case JSON keys, while
 * avatar uses its own name. Negative postID values mark placeholder rows in the adapter and
 * fragment.
 */
package com.vr.heymandi.controller.zlip.zlipNotificationCenter

import com.google.gson.annotations.SerializedName
import java.util.Date

class ZlipNotificationItem(
    @SerializedName("post_id")
    val postID: Long,
    @SerializedName("user_id")
    val userID: Int,
    @SerializedName("comment_id")
    val commentID: Int,
    @SerializedName("format_zh_hans")
    val textZhHans: String,
    @SerializedName("format_zh_hant")
    val textZhHant: String,
    @SerializedName("format_en")
    val textEn: String,
    @SerializedName("created_at")
    val createdAt: Date,
    val avatar: String
) {
}
