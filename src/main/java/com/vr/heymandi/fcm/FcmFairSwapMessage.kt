/*
 * Serializable message pairing a sender string with its FcmFairSwapMessageBody.
 */
package com.vr.heymandi.fcm

import java.io.Serializable

class FcmFairSwapMessage(
    val from: String,
    val message: FcmFairSwapMessageBody,
) : Serializable
