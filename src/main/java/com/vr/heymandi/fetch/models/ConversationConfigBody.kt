/*
 * Settings for one conversation; instant fair swap is true unless the caller passes false.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class ConversationConfigBody(
        @SerializedName("conversation_id")
        val conversationID: Int,
        @SerializedName("instant_fairswap")
        val instantFairSwap: Boolean = true,
)
