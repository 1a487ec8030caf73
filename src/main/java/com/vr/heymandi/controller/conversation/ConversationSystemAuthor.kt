/*
 * Fixed author for system messages, built from the SYSTEM constant, false and 0.
 */
package com.vr.heymandi.controller.conversation

class ConversationSystemAuthor : ConversationAuthor(
    AUTHOR_SYSTEM,
    AUTHOR_SYSTEM,
    false,
    0
) {
    companion object {
        const val AUTHOR_SYSTEM = "SYSTEM"
    }
}
