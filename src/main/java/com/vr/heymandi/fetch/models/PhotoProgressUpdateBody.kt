/*
 * Body reporting a progress value for the conversation given by conversation_id.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class PhotoProgressUpdateBody (
        @field:SerializedName("conversation_id") val conversationID: Int,
        val progress: Int
)
