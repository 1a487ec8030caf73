/*
 * Holds a partial update to one item, keyed by postID, commentID and uuid; null fields carry no
 * value.
 */
package com.vr.heymandi.controller.zlip.model

data class ZlipItemPartialUpdate(
    val postID: Long,
    val commentID: Int,
    val uuid: String,
    val upvote: Int? = null,
    val downvote: Int? = null,
    val userVote: Int? = null,
    val userMute: Int? = null,
    val userFollow: Int? = null,
    val poll: Poll? = null
)
