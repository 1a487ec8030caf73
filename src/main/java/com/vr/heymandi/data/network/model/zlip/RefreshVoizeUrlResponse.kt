/*
 * Gson fills this immutable response from JSON holding processed and waveform URLs and an integer
 * audio id.
 */
package com.vr.heymandi.data.network.model.zlip

import com.google.gson.annotations.SerializedName

data class RefreshVoizeUrlResponse(
    @SerializedName("processed_url")
    val processedUrl: String,
    @SerializedName("waveform_url")
    val waveformUrl: String,
    @SerializedName("audio_id")
    val audioId: Int
)
