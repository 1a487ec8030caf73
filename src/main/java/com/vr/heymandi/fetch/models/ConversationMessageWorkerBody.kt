/*
 * Groups pending messages into one request body per conversation thread.
 */
package com.vr.heymandi.fetch.models

import com.vr.heymandi.controller.conversation.PendingMessage
import com.google.gson.annotations.SerializedName

class ConversationMessageWorkerBody(
        @SerializedName("conversation_id")
        val conversationID: String,
        @SerializedName("message")
        val message: List<ConversationMessageWorkerMessage>,
) {
  companion object {
    fun convertPendingMessagesToMessageWorkerBodyList(pendingMessages: List<PendingMessage>): List<ConversationMessageWorkerBody> {
      // groupBy keeps first-seen order: threads A, B, A give body A with messages one and three,
      // then body B; empty input gives an empty list.
      return pendingMessages.groupBy { it.threadID }.map { entry ->
        val threadId = entry.key
        // Throws if any pending message lacks a thread ID; otherwise smart-casts it to non-null
        // for the constructor below.
        threadId!!
        val messages: List<ConversationMessageWorkerMessage> = entry.value.map {
          val id = it.xmpp
          val payload = it.body
          ConversationMessageWorkerMessage(id, payload)
        }
        ConversationMessageWorkerBody(conversationID = threadId, message = messages)
      }
    }
  }
}
