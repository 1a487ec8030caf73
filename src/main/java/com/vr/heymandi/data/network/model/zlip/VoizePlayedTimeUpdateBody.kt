/*
 * Gson serializes this request body with post_id, duration and source_type as JSON keys.
 */
package com.vr.heymandi.data.network.model.zlip

import com.google.gson.annotations.SerializedName

data class VoizePlayedTimeUpdateBody(
    @SerializedName("post_id")
    val postID: Long,
    val duration: Long,
    @SerializedName("source_type")
    val sourceType: String?
)
