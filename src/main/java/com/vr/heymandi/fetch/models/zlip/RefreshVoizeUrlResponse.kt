/*
 * Gson response model pairing an audio ID with its processed URL.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

data class RefreshVoizeUrlResponse(
    @SerializedName("audio_id")
    val audioId: Int,
    @SerializedName("processed_url")
    val processedUrl: String
)
