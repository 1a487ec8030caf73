package com.vr.heymandi.data.network.model.zlip

import db.c_2

/**
 * sourceType may be null; postID is a Long, as in FloatingVoizeZlipSnapshot.
 */
data class VoizePlayedTimeUpdateBody(
    @c_2("post_id")
    val postID: Long,
    val duration: Long,
    @c_2("source_type")
    val sourceType: String?
)
