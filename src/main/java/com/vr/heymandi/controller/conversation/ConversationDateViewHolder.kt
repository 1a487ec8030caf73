/*
 * Date-header holder for the chat list that binds a generated view binding and rewrites the header
 * text after the library's default binding has run.
 */
package com.vr.heymandi.controller.conversation

import android.view.View
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import com.vr.heymandi.databinding.ConversationDateViewHolderBinding
import java.util.Date

class ConversationDateViewHolder(
    itemView: View
) : MessageHolders.DefaultDateHeaderViewHolder(itemView) {
    var binding: ConversationDateViewHolderBinding = ConversationDateViewHolderBinding.bind(itemView)

    override fun onBind(date: Date?) {
        // The library binds first and this then overwrites the same text view: a configured header
        // formatter wins, and if it is absent or returns null, the pattern in dateFormat is used.
        super.onBind(date)
        if (binding.conversationDateMessage.text != null) {
            binding.conversationDateMessage.text = dateHeadersFormatter?.format(date)
                ?: DateFormatter.format(date, dateFormat)
        }
    }

}
