package com.vr.heymandi.controller.zlip.zlipCreation

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.a_2
import com.linkedin.android.spyglass.ui.MentionsEditText

class CustomMentionSpanFactory: MentionsEditText.d_2() {
    override fun createMentionSpan(
        mention: Mentionable,
        displayStyle: a_2?
    ): MentionSpan {
        // A null style falls back to the constructor that takes only the mentionable.
        return if(displayStyle == null){
            CustomMentionSpan(mention)
        }else{
            CustomMentionSpan(mention, displayStyle)
        }
    }
}
