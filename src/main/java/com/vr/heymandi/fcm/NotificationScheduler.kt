/*
 * Turns an incoming promotion payload into a delayed WorkManager job that posts it later. The JSON
 * is first read as a base promotion. For the zlip click action it is read again as the zlip
 * subclass and routed to the zlip channel. The message is then reserialized, together with its
 * click action and channel, into the worker's input data, and the start delay is derived from
 * schedule_time.
 */
package com.vr.heymandi.fcm

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.vr.heymandi.R
import java.util.Date
import java.util.concurrent.TimeUnit

object NotificationScheduler {

    /**
     * Any parse failure, including a null click action hitting the assertion, is reported to
     * Crashlytics and nothing is scheduled.
     */
    fun scheduleNotification(context: Context, data: String, fcmGson: Gson) {
        var channelID = context.getString(R.string.promotional_notification_channel_id)
        val message = try {
            var message = fcmGson.fromJson(data, ScheduledPromotionMessage::class.java)
            when (message.clickAction!!.lowercase()) {
                ScheduledPromotionMessage.PromotionClickAction.ZLIP.action -> {
                    channelID = context.getString(R.string.zlip_notification_channel_id)
                    message = fcmGson.fromJson(data, ScheduledZlipPromotionMessage::class.java)

                }
            }
            message
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }?: return

        val inputData = Data.Builder()
            .putString(ScheduleNotificationWorker.CLICK_ACTION, message.clickAction)
            .putString(ScheduleNotificationWorker.SCHEDULE_NOTIFICATION_WORK, fcmGson.toJson(message))
            .putString(ScheduleNotificationWorker.CHANNEL_ID, channelID)
            .build()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()
        // Whole seconds until schedule_time, truncated: 90,500 ms ahead gives 90. A missing time
        // gives 0, and a past time is clamped to 0 below so the work starts at once.
        val delay = message.scheduleTime?.let {
            TimeUnit.MILLISECONDS.toSeconds(it.time - Date().time)
        } ?: 0L
        val adjustedDelay = if (delay < 0) 0L else delay

        val workRequest =
            OneTimeWorkRequest.Builder(ScheduleNotificationWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .setInitialDelay(adjustedDelay, TimeUnit.SECONDS)
                .build()

        // Plain enqueue with no unique name, so every call queues a separate job.
        WorkManager.getInstance(context).enqueue(workRequest)
    }
}
