package com.vr.heymandi.fetch.models

import db.c_2

/**
 * Either photo may be null; the viewed flags are Ints, not Booleans.
 */
class ConversationPhotoDetail(
        @c_2("invitor_photo")
        val invitorPhoto: PhotoDetails?,
        @c_2("chosen_photo")
        val chosenPhoto: PhotoDetails?,
        @c_2("is_invitor_photo_viewed")
        val isInvitorPhotoViewed: Int,
        @c_2("is_chosen_photo_viewed")
        val isChosenPhotoViewed: Int,
        @c_2("xmpp_system_messages")
        val xmppSystemMessages: List<XmppSystemMessage>,
        @c_2("instant_fairswap")
        val isInstantFairswap: Boolean
)
