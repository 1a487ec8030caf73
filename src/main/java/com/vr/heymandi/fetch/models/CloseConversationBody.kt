/*
 * Gson puts the whole id list under one conversation_id key, as a JSON array.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class CloseConversationBody(
    @SerializedName("conversation_id")
    val conversationIdList: MutableList<Int>
)
