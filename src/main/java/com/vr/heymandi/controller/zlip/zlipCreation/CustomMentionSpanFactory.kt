/*
 * A MentionsEditText span factory whose mentions are always created as bold CustomMentionSpan
 * instances.
 */
package com.vr.heymandi.controller.zlip.zlipCreation

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.ui.MentionsEditText

class CustomMentionSpanFactory: MentionsEditText.MentionSpanFactory() {
    override fun createMentionSpan(
        mention: Mentionable,
        displayStyle: MentionSpanConfig?
    ): MentionSpan {
        // A null config picks the constructor without one, because the config constructor takes a
        // non-null MentionSpanConfig.
        return if(displayStyle == null){
            CustomMentionSpan(mention)
        }else{
            CustomMentionSpan(mention, displayStyle)
        }
    }
}
