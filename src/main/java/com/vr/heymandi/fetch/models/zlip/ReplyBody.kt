/*
 * Gson request body for a reply, linking its text to a post and a parent, all sent as strings.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class ReplyBody(
    @SerializedName("post_id")
    val postID: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("parent_id")
    val parentID: String)
