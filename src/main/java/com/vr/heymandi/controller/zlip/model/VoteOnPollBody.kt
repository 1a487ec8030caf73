/*
 * Gson request body naming a post and the chosen poll option IDs.
 */
package com.vr.heymandi.controller.zlip.model

import com.google.gson.annotations.SerializedName

data class VoteOnPollBody(
    @SerializedName(value = "post_id") val postID: String,
    @SerializedName(value = "option_ids") val optionID: List<String>,
)
