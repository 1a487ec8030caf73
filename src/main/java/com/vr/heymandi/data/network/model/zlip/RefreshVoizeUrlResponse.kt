package com.vr.heymandi.data.network.model.zlip

import db.c_2

/**
 * All three fields are non-null with no defaults; audioId is an Int.
 */
data class RefreshVoizeUrlResponse(
    @c_2("processed_url")
    val processedUrl: String,
    @c_2("waveform_url")
    val waveformUrl: String,
    @c_2("audio_id")
    val audioId: Int
)
