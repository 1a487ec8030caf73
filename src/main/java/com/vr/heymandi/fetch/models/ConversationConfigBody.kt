package com.vr.heymandi.fetch.models

import db.c_2

/**
 * instantFairSwap defaults to true when only a conversation id is given.
 */
class ConversationConfigBody(
        @c_2("conversation_id")
        val conversationID: Int,
        @c_2("instant_fairswap")
        val instantFairSwap: Boolean = true,
)
