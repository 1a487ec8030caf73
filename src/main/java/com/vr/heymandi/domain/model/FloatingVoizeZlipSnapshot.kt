/*
 * Holds a post's id, uuid, author details, text, one VoizeAudio and theme as an immutable
 * Parcelable value, with @Parcelize generating the parceling code.
 */
package com.vr.heymandi.domain.model

import android.os.Parcelable
import com.vr.heymandi.controller.zlip.model.VoizeAudio
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * The trailing fields have defaults, so callers may leave out sourceType, userID -1, userFollow 0
 * and both dates.
 */
@Parcelize
data class FloatingVoizeZlipSnapshot(
    val postID: Long?,
    val uuid: String,
    val avatar: String?,
    val username: String,
    val body: String?,
    val audio: VoizeAudio,
    val theme: String,
    val sourceType: String? = null,
    val userID: Int = -1,
    val userFollow: Int = 0,
    val createdAt: Date? = null,
    val expireAt: Date? = null,
) : Parcelable
