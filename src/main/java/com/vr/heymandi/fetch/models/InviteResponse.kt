/*
 * Gson response after sending an invite: the invitation id plus super-invite counters. The keys
 * are colon-separated, so every field is mapped explicitly through @SerializedName.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class InviteResponse(@field:SerializedName("invitation_id") var invitationID: Int,
                     @field:SerializedName("super_invite_count") val superInviteCount: Int,
                     @field:SerializedName("invite:super:send:free:remaining") val inviteSuperSendFreeRemaining: Int,
                     @field:SerializedName("invite:super:send:iap:remaining") val inviteSuperSendIapRemaining: Int,
                     @field:SerializedName("invite:super:send:remaining") val inviteSuperSendTotalRemaining: Int)
