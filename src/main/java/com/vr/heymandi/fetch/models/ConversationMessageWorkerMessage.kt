/*
 * Message id and text, filled from PendingMessage.xmpp and PendingMessage.body.
 */
package com.vr.heymandi.fetch.models

class ConversationMessageWorkerMessage(
        val id: String,
        val body: String
)
