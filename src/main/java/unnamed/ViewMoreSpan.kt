/*
 * Clickable span on the view-more suffix that keeps the full text and display settings. On tap,
 * when enabled, it re-renders the view with showViewMore false, so the whole text is shown.
 */
package unnamed

import android.content.Context
import android.text.Spannable
import android.view.View
import android.widget.TextView

import com.vr.heymandi.controller.zlip.model.ZlipTag

class ViewMoreSpan(
    private val showViewMore: Boolean,
    private val view: TextView,
    private val text: String,
    private val maxLines: Int,
    private val transform: ((Spannable) -> Spannable)?,
    private val tags: List<ZlipTag>?,
    context: Context
): ClickableStyleSpan(context) {
    override fun onClick(widget: View) {
        // The widget is tagged on every tap, even when showViewMore is false.
        widget.setTag("SPAN_VIEW_MORE")
        if(showViewMore) {
            view.setEllipsizedText(text, maxLines, false,transform,tags)
        }
    }
}
