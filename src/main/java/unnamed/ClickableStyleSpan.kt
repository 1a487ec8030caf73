/*
 * Styles a clickable text range without underline, taking text size and typeface from a throwaway
 * TextView set to a bold body text style and color from a dimmed primary color resource; a click
 * does nothing unless a subclass overrides onClick.
 */
package unnamed

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.vr.heymandi.R

open class ClickableStyleSpan (private val context: Context): ClickableSpan() {
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.isUnderlineText = false
        val value = TextView(context)
        value.setTextAppearance(context, R.style.HmdText_Body_2_Bold)
        textPaint.textSize = value.textSize
        textPaint.typeface = value.typeface
        textPaint.color = ContextCompat.getColor(context,
            R.color.color_primary_dimmed)
    }

    /**
     * Open so subclasses such as ViewMoreSpan can give the span a tap action.
     */
    override fun onClick(widget: View) = Unit

    companion object
}
