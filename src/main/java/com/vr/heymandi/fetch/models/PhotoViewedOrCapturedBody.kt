/*
 * Body carrying only a conversation id, under the key conversation_id.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class PhotoViewedOrCapturedBody (
        @field:SerializedName("conversation_id") val conversationID: Int
)
