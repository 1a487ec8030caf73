/*
 * Gson request body for a vote on a post or comment, with a nullable direction and string IDs.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class VoteBody(
    @SerializedName("post_id")
    val postID: String,
    @SerializedName("comment_id")
    val commentID: String,
    @SerializedName("direction")
    val direction: Int?)
