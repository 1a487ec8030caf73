/*
 * Report of a suspect message, where conversation_id and message may each be null.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SuspectMessageReport(
    @SerializedName("conversation_id")
    val conversationID: Int?,

    val message: String?
)
