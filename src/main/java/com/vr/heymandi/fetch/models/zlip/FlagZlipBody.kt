/*
 * Gson request body that flags a post or comment by nullable ID, with a numeric category and
 * free-text remarks.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class FlagZlipBody(
    @SerializedName("post_id")
    val postID: Long?,
    @SerializedName("comment_id")
    val commentID: Int?,
    val category: Int,
    val remarks: String)
