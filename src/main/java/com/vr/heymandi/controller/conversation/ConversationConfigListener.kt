/*
 * Callback contract whose single method asks implementers to unlock the instant fair swap.
 */
package com.vr.heymandi.controller.conversation

interface ConversationConfigListener {
    fun unlockFairSwapInstant()
}
