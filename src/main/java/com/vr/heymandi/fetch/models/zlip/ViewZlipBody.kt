/*
 * Gson request body reporting a view of a post from start to end, with its source type.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class ViewZlipBody(
    @SerializedName("post_id")
    val postID: Long,
    val start: Long,
    val end: Long,
    @SerializedName("source_type")
    val sourceType: String)
