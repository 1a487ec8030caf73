/*
 * Photo-exchange state of one conversation: either side's photo may be null, the viewed flags are
 * integers rather than booleans, and the instant_fairswap key matches the one
 * ConversationConfigBody sends.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class ConversationPhotoDetail(
        @SerializedName("invitor_photo")
        val invitorPhoto: PhotoDetails?,
        @SerializedName("chosen_photo")
        val chosenPhoto: PhotoDetails?,
        @SerializedName("is_invitor_photo_viewed")
        val isInvitorPhotoViewed: Int,
        @SerializedName("is_chosen_photo_viewed")
        val isChosenPhotoViewed: Int,
        @SerializedName("xmpp_system_messages")
        val xmppSystemMessages: List<XmppSystemMessage>,
        @SerializedName("instant_fairswap")
        val isInstantFairswap: Boolean
)
