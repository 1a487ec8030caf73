/*
 * Turns a snapshot into a stub ZlipItem and fills the fields the snapshot lacks with fixed
 * defaults.
 */
@file:JvmName("FloatingVoizeZlipSnapshotKt")

package com.vr.heymandi.domain.model

import com.vr.heymandi.controller.zlip.model.ZlipAttachment
import com.vr.heymandi.controller.zlip.model.ZlipItem
import java.util.Date

/**
 * Passing a fixed now makes the created, updated and fallback expiry times deterministic.
 */
fun FloatingVoizeZlipSnapshot.toStubParentZlipItem(
    now: Date = Date(),
): ZlipItem {
    // Without a known expiry the stub stays valid for one year.
    val safeExpireAt = expireAt ?: Date(now.time + 365L * 24 * 60 * 60 * 1000)

    // A null postID becomes -1L and a null createdAt becomes now, and the audio is the
    // attachment's only element.
    return ZlipItem(
        postID ?: -1L,
        username,
        body,
        createdAt ?: now,
        0,
        0,
        0,
        uuid,
        userID,
        safeExpireAt,
        0,
        -1,
        0,
        null,
        ZlipAttachment(
            arrayListOf(audio),
        ),
        theme,
    ).apply {
        // orEmpty turns a null avatar, and below it a null sourceType, into an empty string.
        avatar = this@toStubParentZlipItem.avatar.orEmpty()
        tags = emptyList()
        exposure = 0L
        status = 0
        updatedAt = now
        isAllRepliesShown = false
        replyCurrentPage = 0
        parentUuid = null
        replyToCommentID = "-1"
        replyToCommentUsername = null
        userVote = 0
        sourceType = this@toStubParentZlipItem.sourceType.orEmpty()
        userMute = 0
        userFollow = this@toStubParentZlipItem.userFollow
        poll = null
    }
}
