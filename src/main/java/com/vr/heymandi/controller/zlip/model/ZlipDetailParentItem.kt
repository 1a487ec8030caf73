/*
 * Builds a new ZlipItem by passing an existing item's values into ZlipItem's constructor. It adds
 * one extra mutable field holding an ordering key. Code that holds the original item keeps a
 * separate object from this one.
 */
package com.vr.heymandi.controller.zlip.model

/**
 * Copies the given item's fields one by one through ZlipItem's full constructor.
 */
class ZlipDetailParentItem(zlipItem: ZlipItem): ZlipItem(postID = zlipItem.postID, username = zlipItem.username, content = zlipItem.content, createdAt = zlipItem.createdAt, upvote = zlipItem.upvote, downvote = zlipItem.downvote, commentsCount = zlipItem.commentsCount, uuid = zlipItem.uuid, userID = zlipItem.userID, exposure = zlipItem.exposure, avatar = zlipItem.avatar, expireAt = zlipItem.expireAt, commentID = zlipItem.commentID, parentCommentID = zlipItem.parentCommentID, depth = zlipItem.depth, status = zlipItem.status, updatedAt = zlipItem.updatedAt, tags = zlipItem.tags, isAllRepliesShown = zlipItem.isAllRepliesShown, replyCurrentPage = zlipItem.replyCurrentPage, parentUuid = zlipItem.parentUuid, replyToCommentID = zlipItem.replyToCommentID, replyToCommentUsername = zlipItem.replyToCommentUsername, userVote = zlipItem.userVote, sourceType = zlipItem.sourceType, userFollow = zlipItem.userFollow, attachments = zlipItem.attachments, theme = zlipItem.theme, userMute = zlipItem.userMute, poll = zlipItem.poll) {
    /**
     * Starts as "score". It is a plain string with no check, so any value can be assigned to it.
     */
    var selectedOrderBy: String = "score"
}
