/*
 * Binds notification items to RecyclerView rows, drawing each one either as a shimmer placeholder
 * or as a real notification. Rows whose postID is negative get the animated placeholder. Other
 * rows get a relative receive time, an avatar, HTML body text chosen by locale, and a click
 * handler that passes the item to the listener. The list is held by reference and changed by the
 * hosting fragment, which must send the matching notify calls itself.
 */
package com.vr.heymandi.controller.zlip.zlipNotificationCenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vr.heymandi.databinding.ZlipNotificationItemBinding
import com.vr.heymandi.utils.DateUtils
import com.vr.heymandi.utils.ZlipUtils.ZlipUtils
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Seconds

class ZlipNotificationAdapter(
    var notificationList: ArrayList<ZlipNotificationItem>,
    val context: Context,
    val listener: NotificationCenterListener
) : RecyclerView.Adapter<ZlipNotificationAdapter.ZlipNotificationViewHolder>() {

    inner class ZlipNotificationViewHolder(val binding: ZlipNotificationItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun getItemCount(): Int = notificationList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ZlipNotificationViewHolder, position: Int) {

        val notification = notificationList[position]
        // A negative postID marks a placeholder row. Both branches set the visibility of both
        // views and start or stop the shimmer, because a recycled holder may last have shown the
        // other kind of row.
        if (notification.postID < 0) {
            holder.binding.apply {
                layoutNotification.visibility = View.GONE
                layoutShimmerContainer.layoutShimmerFrame.visibility = View.VISIBLE
                layoutShimmerContainer.layoutShimmerFrame.startShimmer()
            }
        } else {
            holder.binding.apply {
                layoutShimmerContainer.layoutShimmerFrame.visibility = View.GONE
                layoutShimmerContainer.layoutShimmerFrame.stopShimmer()

                layoutNotification.visibility = View.VISIBLE
                val currentTime = DateTime()
                // The age is the whole number of seconds from createdAt to now, so an item created
                // 90 seconds ago passes 90 to the formatter.
                tvReceiveTime.text = DateUtils.formatToRelativeTime(
                    Seconds.secondsBetween(DateTime(notification.createdAt), currentTime).seconds,
                    3,
                    context, true
                )
                imgAvatar.setImageDrawable(
                    ZlipUtils.getAvatarDrawable(
                        notification.avatar,
                        context
                    )
                )
                var formatText = ""
                // Simplified text is used when the locale's script is Hans or the whole tag
                // equals that of Locale.SIMPLIFIED_CHINESE (zh-CN). Any other Chinese tag, such as zh-TW or
                // zh-HK, gets Traditional, and non-Chinese locales get English.
                if (Locale.getDefault().language == Locale.CHINESE.language) {
                    formatText = if (Locale.getDefault().script == "Hans" ||
                        Locale.getDefault().toLanguageTag()
                            .equals(Locale.SIMPLIFIED_CHINESE.toLanguageTag())
                    ) {
                        notification.textZhHans
                    } else {
                        notification.textZhHant
                    }
                } else {
                    formatText = notification.textEn
                }

                // The body text is HTML, and compact mode separates block elements with single
                // line breaks rather than blank lines.
                tvNotificationBody.text = Html.fromHtml(formatText,
                    Html.FROM_HTML_MODE_COMPACT)
                // The click listener is set again on every bind, so a recycled row always reports
                // the item currently bound to it.
                layoutNotification.setOnClickListener {
                    listener.onNotificationClicked(notification)
                }
            }

        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ZlipNotificationViewHolder {
        val view: ZlipNotificationItemBinding = ZlipNotificationItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ZlipNotificationViewHolder(view)
    }

}
