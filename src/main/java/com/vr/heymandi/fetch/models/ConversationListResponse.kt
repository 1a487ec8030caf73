/*
 * Conversation list with an optional checksum; the list itself may also be null.
 */
package com.vr.heymandi.fetch.models

class ConversationListResponse(
    val checksum: String? = null,
    val result: List<Conversation>?
)
