/*
 * Serializable message body; Gson reads JSON conversation_id into conversationID, which stays null
 * when absent.
 */
package com.vr.heymandi.fcm

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FcmFairSwapMessageBody(
    val type: String,
    @SerializedName("conversation_id")
    val conversationID: Int?,
    val body: String
) : Serializable
