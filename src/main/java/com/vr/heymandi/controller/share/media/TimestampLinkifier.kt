/*
 * Turns h:mm:ss or m:ss times in a TextView into clickable links that report their offset in
 * milliseconds.
 */
package com.vr.heymandi.controller.share.media

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt

import java.util.regex.Pattern

object TimestampLinkifier {
    /**
     * Matches an optional 1–2 digit hour, minutes 0–59 and seconds 00–59, bounded as whole words.
     */
    private val TS = Pattern.compile("\\b(?:(\\d{1,2}):)?([0-5]?\\d):([0-5]\\d)\\b")
    fun apply(
        tv: TextView,
        onClickMs: (Long) -> Unit,
        @ColorInt linkColor: Int = Color.parseColor("#1A73E8"),
        underline: Boolean = false
    ) {
        val text = tv.text ?: return
        val spannable = SpannableStringBuilder(text)
        val m = TS.matcher(spannable)
        while (m.find()) {
            val hStr = m.group(1)    // may be null
            val minStr = m.group(2) ?: continue
            val secStr = m.group(3) ?: continue
            val h = hStr?.trimEnd(':')?.toIntOrNull() ?: 0
            val min = minStr.toIntOrNull() ?: continue
            val sec = secStr.toIntOrNull() ?: continue
            // For example, "1:02:03" gives (3600 + 120 + 3) × 1000 = 3723000 ms, and "4:05" gives
            // 245000 ms.
            val ms = (h * 3600 + min * 60 + sec) * 1000L
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClickMs(ms)
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = underline
                }
            }, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = spannable
        // LinkMovementMethod is what makes the spans respond to taps. The transparent highlight
        // hides the tap background.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.linksClickable = true
        tv.highlightColor = Color.TRANSPARENT
    }
}
