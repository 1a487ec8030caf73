package com.vr.heymandi.controller.zlip.model

import java.util.Date

/**
 * Carries a section's item list as one ZlipItem with fixed field values.
 */
class VoizePreviewSectionItem(
    val voizeItemList: ArrayList<ZlipItem> = arrayListOf(),
    var showCreateTile: Boolean = false
) : ZlipItem(
    postID = -200L,
    text = "",
    uuid = "",
    timestamp = Date(),
    type = "voize_section",
    userID = -999,
    attachment = null,
    repostID = -999,
    reaction = 0,
    viewType = 0
)
