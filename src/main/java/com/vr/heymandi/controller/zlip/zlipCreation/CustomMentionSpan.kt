/*
 * A mention span for the spyglass library that keeps the base span's styling but draws the mention
 * text in bold.
 */
package com.vr.heymandi.controller.zlip.zlipCreation

import android.graphics.Typeface
import android.text.TextPaint

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.mentions.MentionSpanConfig

class CustomMentionSpan: MentionSpan{

    constructor(mentionable: Mentionable, config: MentionSpanConfig): super(mentionable, config)

    override fun updateDrawState(tp: TextPaint) {
        // The base styling runs first, so the bold typeface set next replaces any typeface it
        // chose rather than being overwritten by it.
        super.updateDrawState(tp)
        tp.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }

    constructor(mentionable: Mentionable) : super(mentionable)
}
