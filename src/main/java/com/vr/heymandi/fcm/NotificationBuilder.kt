/*
 * Supplies a notification builder for a given channel, preset with auto-cancel, the current
 * timestamp, the app's small icon and its primary color.
 */
package com.vr.heymandi.fcm

import android.content.Context
import androidx.core.app.NotificationCompat
import com.vr.heymandi.R

class NotificationBuilder {

    companion object {
        /**
         * Callers still add title, text and content intent; the promotion worker uses this for its
         * group summary.
         */
        fun getBuilder(context: Context, channelID: String): NotificationCompat.Builder {
            return NotificationCompat.Builder(context, channelID)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_notification)
                .setColor(context.getColor(R.color.color_primary))
        }
    }
}
