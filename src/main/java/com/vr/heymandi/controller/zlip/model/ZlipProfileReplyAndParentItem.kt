/*
 * Extends a profile reply with the replies in child, and reorders its constructor arguments into
 * ZlipProfileReplyItem's parameter order, passing expireAt in two slots.
 */
package com.vr.heymandi.controller.zlip.model

import java.util.Date

class ZlipProfileReplyAndParentItem (
    postID: Long, username: String, comment: String?, upvote: Int, downvote: Int, userVote: Int,
    createdAt: Date, expireAt: Date, replyCount: Int, likeCount: Int, shareCount: Int,
    uuid: String, commentID: Int,
    val child: List<ZlipProfileReplyItem>
) : ZlipProfileReplyItem(
    postID, username, comment, createdAt, upvote, downvote, userVote, uuid, commentID,
    expireAt, replyCount, likeCount, shareCount, expireAt)
