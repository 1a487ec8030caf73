/*
 * Gson request body carrying one user ID under the key block_user_id.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.gson.annotations.SerializedName

class BlockZlipUserBody(
    @SerializedName("block_user_id")
    val userID: Int
)
