/*
 * Rewrites the styling of a post body held in a SpannableStringBuilder, changing the builder in
 * place. customizeUrlSpans swaps each link's text for a short label from formatUrl and attaches a
 * span from createCustomClickableSpan. That span opens the full, unshortened URL. boldHashtags
 * bolds and recolors every occurrence of each given tag. Clicking a link casts the context to
 * MainActivity, so the context passed must be one.
 */
package com.vr.heymandi.utils.ZlipUtils

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.ZlipTag
import java.net.URI

class ZlipBodyUtils {
    companion object{
        fun customizeUrlSpans(spannableStringBuilder: SpannableStringBuilder, context: Context) {
            val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
            for (urlSpan in urlSpans) {
                // Start and end are read inside the loop, so they reflect positions already
                // shifted by earlier replacements.
                val start = spannableStringBuilder.getSpanStart(urlSpan)
                val end = spannableStringBuilder.getSpanEnd(urlSpan)

                // Remove the original URLSpan
                spannableStringBuilder.removeSpan(urlSpan)

                // Apply a custom ClickableSpan with the desired style
                val formattedUrl = formatUrl(urlSpan.url)
                val newSpan = SpannableString(formattedUrl)
                newSpan.setSpan(createCustomClickableSpan(urlSpan.url, context), 0, newSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The visible text becomes the shortened label, while a click still uses the full
                // urlSpan.url.
                spannableStringBuilder.replace(start, end, newSpan)
            }
        }

        fun formatUrl(url: String): String {
            try {
                // Malformed input makes the URI constructor throw, which the catch below turns
                // into the unchanged URL.
                val uri = URI(url)
                // URLs without a host, such as relative paths or mailto links, come back
                // unchanged.
                val host = uri.host ?: return url // If no host, return the original URL
                val path = uri.path ?: ""

                // Truncate the path if it's too long
                val truncatedPath = if (path.length > 15) path.take(15) + "..." else path

                // Remove "www." if present
                val formattedHost = if (host.startsWith("www.")) host.removePrefix("www.") else host

                return formattedHost + truncatedPath
            } catch (e: Exception) {
                return url // Return the original URL if there's an error
            }
        }

        fun createCustomClickableSpan(url: String, context: Context): ClickableSpan {
            // Create a custom ClickableSpan with the desired style that opens the URL in the app
            return object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Let the main activity handle the URL
                    (context as MainActivity).lookupUri(url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Setting the color and underline after super overrides the default link look.
                    ds.color = ContextCompat.getColor(context, R.color.color_link_blue)
                    ds.isUnderlineText=false
                }
            }
        }

        /**
         * Matching is by plain substring, so the tag "#cat" also styles the first four characters
         * of "#cats".
         */
        fun boldHashtags(spannableStringBuilder: SpannableStringBuilder, hashtags: List<ZlipTag>, context: Context) {
            hashtags.forEach { hashtag ->
                val hashtagString = "#${hashtag.name}"
                var startIndex = spannableStringBuilder.indexOf(hashtagString, 0)
                while (startIndex != -1) {
                    val endIndex = startIndex + hashtagString.length
                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Change the color of the hashtag
                    spannableStringBuilder.setSpan(ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.color_primary_dimmed)
                    ), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Searching resumes at the end of the last match, so each occurrence is styled
                    // once.
                    startIndex = spannableStringBuilder.indexOf("#${hashtag.name}", endIndex)
                }
            }
        }
    }
}
