package com.vr.heymandi.fetch.models

import db.c_2

/**
 * The key is singular "conversation_id" even though it carries a whole list of ids.
 */
class CloseConversationBody(
    @c_2("conversation_id")
    val conversationIdList: MutableList<Int>
)
