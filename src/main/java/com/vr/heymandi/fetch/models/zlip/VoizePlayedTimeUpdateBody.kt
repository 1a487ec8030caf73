package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

/**
 * Sent as {post_id, duration, source_type}; duration is the played time in seconds.
 */
data class VoizePlayedTimeUpdateBody(
    @SerializedName("post_id")
    val videoID: Long,
    @SerializedName("duration")
    val playedSec: Long,
    @SerializedName("source_type")
    val sourceType: String?
)
