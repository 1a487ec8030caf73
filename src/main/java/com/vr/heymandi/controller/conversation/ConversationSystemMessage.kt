/*
 * Builds chat messages that come from the system rather than a person. Each message keeps the raw
 * event key in bodyResId and passes a localized text, looked up from that key with the given
 * Context, to the base message together with a fixed system author. The companion holds the known
 * event keys and the key-to-string mapping.
 */
package com.vr.heymandi.controller.conversation

import android.content.Context
import com.vr.heymandi.R
import java.util.Date

/**
 * The displayed body is resolved once, at construction, so it stays in the language active at that
 * moment. bodyResId keeps the untranslated key for code that needs to tell the events apart.
 */
class ConversationSystemMessage(id: String, val bodyResId: String, timestamp: Date, context: Context) :
    ConversationMessage(id, ConversationSystemAuthor(), translateSystemMessage(bodyResId, context), timestamp) {

    companion object {
        /**
         * The bare SYSTEM key is treated as a "left" event by translateSystemMessage.
         */
        const val SYSTEM_MESSAGE = "SYSTEM"
        const val SYSTEM_MESSAGE_JOINED = "SYSTEM_MESSAGE_JOINED"
        const val SYSTEM_MESSAGE_LEFT = "SYSTEM_MESSAGE_LEFT"
        const val SYSTEM_MESSAGE_REMINDER = "SYSTEM_MESSAGE_REMINDER"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_CAPTURED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_CAPTURED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_CAPTURED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_CAPTURED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_UPLOADED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_UPLOADED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_SELF =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_SELF"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_OTHER =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_OTHER"
        const val SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT =
            "SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT"

        /**
         * Maps an event key to its localized text by exact, case-sensitive string match. For
         * example, SYSTEM_MESSAGE_JOINED returns R.string.conversation_joined in the context's
         * locale.
         */
        fun translateSystemMessage(body: String, context: Context): String {
            return when (body) {
                // SYSTEM and SYSTEM_MESSAGE_LEFT both resolve to the same conversation_left
                // string.
                SYSTEM_MESSAGE -> context.getString(R.string.conversation_left)
                SYSTEM_MESSAGE_JOINED -> context.getString(R.string.conversation_joined)
                SYSTEM_MESSAGE_LEFT -> context.getString(R.string.conversation_left)
                SYSTEM_MESSAGE_REMINDER -> context.getString(R.string.conversation_reminder)
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED -> {
                    context.getString(R.string.fair_swap_message_max_progress_reached)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_VIEWED_COUNTERPART -> {
                    context.getString(R.string.fair_swap_message_self_viewed_counterpart)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF -> {
                    context.getString(R.string.fair_swap_message_counterpart_viewed_self)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_CAPTURED -> {
                    context.getString(R.string.fair_swap_message_self_captured)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_CAPTURED -> {
                    context.getString(R.string.fair_swap_message_counterpart_captured)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_SELF_UPLOADED -> {
                    context.getString(R.string.fair_swap_message_self_uploaded)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_UPLOADED -> {
                    context.getString(R.string.fair_swap_message_counterpart_uploaded)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_BOTH_UPLOADED -> {
                    context.getString(R.string.fair_swap_message_both_uploaded)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_SELF -> {
                    context.getString(R.string.fair_swap_system_msg_instant_self_unlocked)
                }
                SYSTEM_MESSAGE_PHOTO_EXCHANGE_UNLOCKED_INSTANT_BY_OTHER -> {
                    context.getString(R.string.fair_swap_system_msg_instant_other_unlocked)
                }
                else -> ""
            }
        }
    }

}
