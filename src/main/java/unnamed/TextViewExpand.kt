/*
 * Fits a string into a TextView's first maxLines lines, optionally ending it with a tappable
 * view-more suffix, and styles the result. setEllipsizedText measures the text with StaticLayout
 * at the view's padded width and binary-searches the longest prefix that still fits together with
 * the suffix. The chosen text is HTML-escaped and handed to buildSpannable, which appends the
 * suffix under a ViewMoreSpan, links URLs and applies ZlipBodyUtils styling and the optional
 * transform. Tapping the suffix calls setEllipsizedText again with showViewMore false, which shows
 * the whole text.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView

import androidx.core.text.HtmlCompat

import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.ZlipTag
import com.vr.heymandi.utils.ZlipUtils.ZlipBodyUtils

import java.util.regex.Pattern

import kotlin.math.min
import kotlin.math.roundToInt

private fun buildSpannable(
    view: TextView,
    text: String,
    maxLines: Int,
    spanned: Spanned,
    span: String?,
    showViewMore: Boolean,
    transform: ((Spannable) -> Spannable)?,
    tags: List<ZlipTag>?
): Spannable {
    val builder = SpannableStringBuilder(spanned)
    // The same object as builder, so every span added below lands on the Spannable that is
    // returned.
    val displayText = builder as Spannable
    if (span != null) {
        // Offset taken before appending, so the span covers only the suffix; with showViewMore its
        // first character stays outside the clickable range.
        val spanStart = builder.length
        builder.append(span)
        val context = view.context
        // Carries the untruncated text and every setting, so a tap can render the view again from
        // scratch.
        val cs2 = ViewMoreSpan(showViewMore, view,text,maxLines,transform,tags,context)
        builder.setSpan(cs2,
            spanStart + if(showViewMore) 1 else 0,
            spanStart + span.length,
            0)
    }

    // Turns matches for the listed URL schemes into link spans, with no scheme prefixed to the
    // link target.
    Linkify.addLinks(displayText,
        Pattern.compile("((https?|ftp|gopher|telnet|file):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)", Pattern.CASE_INSENSITIVE),
        "")

    // Runs after Linkify, so the URL spans it created already exist on the builder.
    ZlipBodyUtils.customizeUrlSpans(builder, view.context)
    if (tags != null) {
        ZlipBodyUtils.boldHashtags(builder, tags, view.context)
    }

    // The transform sees the fully spanned text and its result replaces it.
    return if(transform != null) transform(displayText) else displayText
}
@SuppressLint("SetTextI18n")
fun TextView.setEllipsizedText(
    fullText: String,
    maxLines: Int,
    showViewMore: Boolean,
    transform: ((Spannable) -> Spannable)? = null,
    tags:List<ZlipTag>?
) {
    val constrainedWidth = width
    if (constrainedWidth <= 0) {
        // not laid out yet; retry once the view has a width
        post {
            // Retries with the same arguments and posts again for as long as the width is still
            // zero.
            setEllipsizedText(fullText, maxLines, showViewMore, transform, tags)
        }
        return
    }
    // Without a movement method, ClickableSpan and URL spans never receive taps.
    movementMethod = LinkMovementMethod.getInstance()

    // Turns each CRLF into a single newline, so offsets from the layouts match the string that is
    // cut.
    val adjustedContent = fullText.replace("\r\n", "\n")
    val originalText = adjustedContent
    var inputText = originalText

    // Measures at the content width, padding excluded, with the view's own line spacing and font
    // padding so the lines match what the view would draw.
    val layout = StaticLayout(
        inputText,
        paint,
        constrainedWidth - paddingLeft - paddingRight,
        Layout.Alignment.ALIGN_NORMAL,
        lineSpacingMultiplier,
        lineSpacingExtra,
        includeFontPadding
    )
    if (layout.lineCount > maxLines && inputText.isNotEmpty()) {
        val lineEndIndex = layout.getLineEnd(maxLines - 1)
        val viewMoreSpanFmt = if (showViewMore) resources.getString(R.string.suffix_view_more) else ""
        val offset = viewMoreSpanFmt.length
        // Backs off by half the suffix length: a line end of 120 with a 12-character suffix gives
        // 114; zero or less leaves nothing to cut, so the whole text is shown.
        var realEnd = lineEndIndex - offset / 2
        if (realEnd <= 0) {
            val text = HtmlCompat.fromHtml(TextUtils.htmlEncode(adjustedContent).replace("\n", "<br/>"), 63)
            this.text = buildSpannable(this, fullText, maxLines, text, null, showViewMore, transform, tags)
            return
        } else {

            // Bounds of the last line allowed to show, taken from the full-text layout.
            val indexLine = layout.getLineStart(maxLines - 1)
            val endLIne = layout.getLineEnd(maxLines - 1)
            val lastEnd = inputText.substring(indexLine, endLIne)
            if (showViewMore) {
                if (lastEnd.contains("\n")) {
                    // replace line breaks in the last visible line with non-breaking spaces
                    val firstLineWidth =
                        (layout.getLineEnd(0)) / (layout.getLineWidth(0) / layout.ellipsizedWidth)
                    // Estimates characters per full row, e.g. 30 characters spanning half the
                    // width give 60, which the cap turns into 40 spaces.
                    val tabLength =
                        min(firstLineWidth.roundToInt(), 40)
                    val spaces = "\u00A0".repeat(tabLength)
                    // Moves realEnd by the characters gained when one newline becomes the run of
                    // spaces.
                    realEnd += spaces.length - 1
                    inputText = inputText.take(indexLine) +
                            lastEnd.replace("\n", spaces) +
                            inputText.substring(endLIne)
                }

                val reduction = inputText.take(realEnd) + viewMoreSpanFmt

                val ls = StaticLayout(
                    reduction,
                    paint,
                    constrainedWidth - paddingLeft - paddingRight,
                    Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier,
                    lineSpacingExtra,
                    includeFontPadding
                )

                val ln = ls.getLineEnd(maxLines - 1)
                val len = reduction.length

                // binary search
                var px = inputText.length
                // Search range is a prefix length from 0 to the whole text; result keeps the
                // longest prefix known to fit.
                var px2 = 0
                var result = px2
                while (px2 <= px) {
                    // E.g. with 100 characters the first pivot is 50; if prefix plus suffix takes
                    // fewer than maxLines lines the range becomes 51..100, if more it becomes
                    // 0..49.
                    val pivot = (px2 + px) / 2
                    val value =
                        inputText.take(pivot) + viewMoreSpanFmt

                    val l = StaticLayout(
                        value,
                        paint,
                        constrainedWidth - paddingLeft - paddingRight,
                        Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        includeFontPadding
                    )

                    when {
                        // Room to spare, so keep this prefix and try a longer one.
                        l.lineCount < maxLines -> {
                            result = pivot
                            px2 = pivot + 1
                        }
                        // Overflows, so try a shorter prefix.
                        l.lineCount > maxLines -> {
                            px = pivot - 1
                        }
                        else -> {
                            when {
                                // The last allowed line ends exactly at the end of prefix plus
                                // suffix, which ends the search.
                                l.getLineEnd(maxLines - 1) == value.length -> {
                                    result = pivot
                                    break
                                }
                                l.getLineEnd(maxLines - 1) > value.length -> {
                                    px = pivot - 1
                                }
                                else -> {
                                    // Keeps this prefix and keeps probing longer ones.
                                    px2 = pivot + 1
                                    result = pivot
                                }
                            }
                        }
                    }
                }
                // A result shorter than the text means it was cut, so the suffix is added;
                // otherwise everything fits and the text is shown whole.
                if (result < inputText.length) {
                    // Escaping keeps markup characters in the text literal, and the br tags carry
                    // its line breaks through the HTML parse.
                    val text = HtmlCompat.fromHtml(
                        TextUtils.htmlEncode(inputText.take(result)).replace("\n", "<br/>"),
                        63
                    )
                    this.text = buildSpannable(this, fullText, maxLines, text, viewMoreSpanFmt, showViewMore, transform, tags)
                    return
                } else {
                    val text = HtmlCompat.fromHtml(TextUtils.htmlEncode(inputText).replace("\n", "<br/>"), 63)
                    this.text = buildSpannable(this, fullText, maxLines, text, null, showViewMore, transform, tags)
                    return
                }
            } else {
                // With showViewMore false the suffix string is empty, so the whole text still goes
                // through buildSpannable for links and styling.
                val text = HtmlCompat.fromHtml(TextUtils.htmlEncode(adjustedContent).replace("\n", "<br/>"), 63)
                this.text = buildSpannable(this, fullText, maxLines, text, viewMoreSpanFmt, showViewMore, transform, tags)
                return
            }
        }
    } else {
        // Fits within maxLines or is empty, so it is shown whole without a suffix.
        val text = HtmlCompat.fromHtml(TextUtils.htmlEncode(adjustedContent).replace("\n", "<br/>"), 63)
        this.text = buildSpannable(this, fullText, maxLines, text, null, showViewMore, transform, tags)
        return
    }
}
