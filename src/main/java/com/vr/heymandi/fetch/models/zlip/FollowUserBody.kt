/*
 * Gson request body carrying the user to follow under the key follow_user_id.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class FollowUserBody(
    @SerializedName("follow_user_id")
    val followUserID: Int
)
