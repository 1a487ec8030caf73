/*
 * Bundles a list of ZlipItem posts and a create-tile flag into one ZlipItem, with fixed values
 * filling the parent's fields.
 */
package com.vr.heymandi.controller.zlip.model

import java.util.Date

class VoizePreviewSectionItem(
    val voizeItemList: ArrayList<ZlipItem> = arrayListOf(),
    var showCreateTile: Boolean = false
) : ZlipItem(
    postID = -200L,
    username = "",
    content = "",
    uuid = "",
    createdAt = Date(),
    userID = -999,
    expireAt = null,
    commentID = -999,
    parentCommentID = 0,
    depth = 0
)
