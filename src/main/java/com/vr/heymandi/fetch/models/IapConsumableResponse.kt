/*
 * Super-invite quota counts read under the same five JSON keys as the matching fields of
 * EnrolResult.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these without the constructor, so an absent key reads as 0.
 */
class IapConsumableResponse(
        @SerializedName("invite:super:send:free:max")
        val inviteSuperSendFreeMax: Int,
        @SerializedName("invite:super:send:free:remaining")
        val inviteSuperSendFreeRemaining: Int,
        @SerializedName("invite:super:send:iap:remaining")
        val inviteSuperSendIapRemaining: Int,
        @SerializedName("invite:super:send:remaining")
        val inviteSuperSendRemaining: Int,
        @SerializedName("invite:super:concurrent:send:max")
        val inviteSuperConcurrentSendMax: Int

)
