/*
 * Gson model for a headline that belongs to a conversation, holding the conversation id and a
 * message text; the photo-exchange headline models extend it.
 */
package com.vr.heymandi.socket.models

import com.google.gson.annotations.SerializedName

open class HeadlineFairSwap: HeadlineMessage() {

    @SerializedName("conversation_id")
    var conversationID: Int? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * True only when an id was received and equals the given one; a missing id never matches.
     */
    fun isCurrentConversation(conversationId: Int): Boolean {
        return conversationID != null && conversationId == conversationID
    }
}
