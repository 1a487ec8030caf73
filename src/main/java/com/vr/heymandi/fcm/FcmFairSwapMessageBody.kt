package com.vr.heymandi.fcm

import db.JsonKey

/**
 * The conversation id is nullable and is read from the conversation_id key.
 */
class FcmFairSwapMessageBody(
    val type: String,
    @JsonKey("conversation_id")
    val conversationID: Int?,
    val body: String
)
