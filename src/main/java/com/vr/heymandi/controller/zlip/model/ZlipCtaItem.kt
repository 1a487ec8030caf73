/*
 * Builds a ZlipItem from only a username, user id and avatar, filling every other required field
 * with empty text, zero or the current time.
 */
package com.vr.heymandi.controller.zlip.model

import java.util.Date

class ZlipCtaItem(
    username: String,
    userId: Int,
    avatar: String = ""
) : ZlipItem(
    postID = Long.MIN_VALUE, // Đánh dấu đây là CTA Item
    username = username,
    content = "",
    createdAt = Date(),
    uuid = "",
    userID = userId,
    expireAt = Date(),
    commentID = 0,
    parentCommentID = 0,
    depth = 0
) {
    init {
        // Avatar is empty text unless the caller passes one.
        this.avatar = avatar
    }
}
