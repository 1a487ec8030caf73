/*
 * Gson request body identifying a post by ID and a comment by ID.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class ZlipHideMuteBody(
    @SerializedName("post_id")
    val postID: Long,
    @SerializedName("comment_id")
    val commentID: Int)
