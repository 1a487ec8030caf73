package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

/**
 * duration has no annotation, so its property name is the key.
 */
data class VoizePlayedTimeUpdateBody(
    @SerializedName("post_id")
    val postId: Long,
    val duration: Long,
    @SerializedName("source_type")
    val sourceType: String?
)
