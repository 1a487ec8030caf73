package com.vr.heymandi.fetch.models

import db.c_2

/**
 * Same five invite:super keys and types as EnrolResult; all are non-null Ints.
 */
class IapConsumableResponse(
        @c_2("invite:super:send:free:max")
        val inviteSuperSendFreeMax: Int,
        @c_2("invite:super:send:free:remaining")
        val inviteSuperSendFreeRemaining: Int,
        @c_2("invite:super:send:iap:remaining")
        val inviteSuperSendIapRemaining: Int,
        @c_2("invite:super:send:remaining")
        val inviteSuperSendRemaining: Int,
        @c_2("invite:super:concurrent:send:max")
        val inviteSuperConcurrentSendMax: Int

)
