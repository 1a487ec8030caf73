/*
 * Gson response for an invitation reply: the remaining accept quota and the resulting
 * conversation.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class InvitationReplyResponse(@field:SerializedName("past_invite:normal:accept:remaining") val pastInviteNormalAcceptRemaining: Int, val conversation: Conversation)
