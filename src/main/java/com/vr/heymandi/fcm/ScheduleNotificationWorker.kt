/*
 * Runs as a deferred WorkManager job that turns a queued promotion JSON into posted notifications.
 * doWork reads the serialized message, click action and channel ID from input data, resolves the
 * action to an enum, and parses the message into the base or zlip class. It then builds a
 * PendingIntent back stack whose activities, extras and request code depend on the action. Finally
 * it ensures the channel exists, posts a fixed-ID group summary and a per-message child
 * notification under one group key, and logs an analytics event. The companion keys must match the
 * ones NotificationScheduler writes.
 */
package com.vr.heymandi.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.vr.heymandi.EnrollActivity
import com.vr.heymandi.MainActivity
import com.vr.heymandi.R
import com.vr.heymandi.controller.conversation.ConversationActivity
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import java.util.Date

class ScheduleNotificationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * Input-data map keys shared with NotificationScheduler; they are keys only, not channel
         * IDs themselves.
         */
        const val CHANNEL_ID = "notification_channel"
        const val CLICK_ACTION = "CLICK_ACTION"
        const val SCHEDULE_NOTIFICATION_WORK = "schedule_notification_work"
    }

    /**
     * The promotional channel ID gets localized name and description, while any other ID, such as
     * the zlip channel, gets fixed English labels. Re-registering an existing ID only updates its
     * name and description, so running this on every job is harmless.
     */
    private fun createNotificationChannel(context: Context, notificationChannelId: String) {
        val name: String
        val descriptionText: String
        if(notificationChannelId == context.getString(R.string.promotional_notification_channel_id)) {
            name = context.getString(R.string.push_promotional_name)
            descriptionText = context.getString(R.string.push_promotional_description)
        } else {
            name = "Notification Channel"
            descriptionText = "Notification"
        }
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(notificationChannelId, name, importance).apply {
            description = descriptionText
            enableLights(true)
            enableVibration(false)
        }
        val notificationManager =
            context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    override fun doWork(): Result {
        // Without the serialized message there is nothing to show, so the work returns failure,
        // which WorkManager does not retry.
        val message = inputData.getString(SCHEDULE_NOTIFICATION_WORK) ?: return Result.failure()

        val gson = Gson()
        // A missing click action becomes an empty string, which fromString maps to DEFAULT.
        val clickActionString = inputData.getString(CLICK_ACTION)?: ""
        var promoClickAction = ScheduledPromotionMessage.PromotionClickAction.DEFAULT
        try {
            promoClickAction = ScheduledPromotionMessage.PromotionClickAction.fromString(clickActionString)
        }catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        }

        // The zlip action needs the subclass so its extra fields survive parsing and the cast in
        // the ZLIP branch holds; every other action uses the base class.
        val messageObjectClass: Class<out ScheduledPromotionMessage> =
            when(promoClickAction) {
                ScheduledPromotionMessage.PromotionClickAction.ZLIP -> ScheduledZlipPromotionMessage::class.java
                else -> ScheduledPromotionMessage::class.java
            }

        val promoMessage = gson.fromJson(message, messageObjectClass)
        val bundle = Bundle()
        // Analytics parameters for the event logged at the end; the ZLIP branch overwrites this
        // type with zlip_promotional.
        bundle.putString("notification_type", "promotional")
        // Falls back to the promotional channel when the scheduler stored no channel.
        val notificationChannelId = inputData.getString(CHANNEL_ID)
            ?: applicationContext.getString(R.string.promotional_notification_channel_id)
        // The child notification takes its ID from the shared counter so each promotion keeps its
        // own entry, while the summary always reuses ID 2.
        val notId = CustomFirebaseMessagingService.getNextNotifId(applicationContext)

        // Every multi-activity stack puts EnrollActivity beneath the target, so pressing back from
        // the target lands there.
        val enrolIntent = Intent(applicationContext, EnrollActivity::class.java)
        val mainIntent = Intent(applicationContext, MainActivity::class.java)

        // Default stack; every branch below replaces it, except CONVERSATION with a null payload,
        // which keeps this one.
        var pendingIntent = PendingIntent.getActivities(
            applicationContext,
            0,
            arrayOf(
                enrolIntent, mainIntent
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val promotionalType = CustomFirebaseMessagingService.NotificationType.promotional
        // Home tab 0 plus the promotional source marker; the ZLIP and fallback branches build
        // their stacks from this mainIntent.
        mainIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
        mainIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 0)
        // Fixed actions use distinct request codes 0 to 7, because PendingIntents with the same
        // code and equivalent intents are treated as one, and FLAG_UPDATE_CURRENT would overwrite
        // the other action's extras.
        when (promoClickAction) {
            // Opens enrolment alone, with no MainActivity underneath.
            ScheduledPromotionMessage.PromotionClickAction.ENROL -> {
                pendingIntent = PendingIntent.getActivity(
                    applicationContext, 5, enrolIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            }
            // VIEW_PAGER_POSITION_EXTRA picks the home tab: 1 here, 2 for CHAT_LIST, and 3 for
            // PROFILE and ADD_TAG.
            ScheduledPromotionMessage.PromotionClickAction.PAST_INVITATION -> {
                val homeIntent = Intent(applicationContext, MainActivity::class.java)
                homeIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 1)
                homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 1,
                    arrayOf(enrolIntent, homeIntent),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            }
            ScheduledPromotionMessage.PromotionClickAction.CHAT_LIST -> {
                val homeIntent = Intent(applicationContext, MainActivity::class.java)
                homeIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 2)
                homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 2,
                    arrayOf(enrolIntent, homeIntent),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            ScheduledPromotionMessage.PromotionClickAction.PROFILE -> {
                val homeIntent = Intent(applicationContext, MainActivity::class.java)
                homeIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 3)
                homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 3,
                    arrayOf(enrolIntent, homeIntent),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            ScheduledPromotionMessage.PromotionClickAction.ADD_TAG -> {
                val homeIntent = Intent(applicationContext, MainActivity::class.java)
                homeIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 3)
                homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                // ADD_TAG opens the same tab as PROFILE; this flag is all that sets the two apart.
                homeIntent.putExtra("PROFILE_FRAGMENT_EXTRA", true)
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 4,
                    arrayOf(enrolIntent, homeIntent),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            ScheduledPromotionMessage.PromotionClickAction.IAP -> {
                val homeIntent = Intent(applicationContext, MainActivity::class.java)
                val defaultPremiumTypeForPromotion = SubscriptionFragment.PremiumType.gold.value
                // Payloads above 3 are not valid premium types, fall back to gold
                val premiumType = promoMessage.clickActionPayload?.let {
                    // Example: payload "2" yields 2, while "5" yields the gold value; a missing
                    // payload also yields gold.
                    if(it.toInt() > 3) defaultPremiumTypeForPromotion else it.toInt()
                }?: defaultPremiumTypeForPromotion
                homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                // Unlike the other home stacks, no tab position extra is set here, only the
                // subscription type.
                homeIntent.putExtra("SUBSCRIPTION_FRAGMENT_TYPE_EXTRA",
                    premiumType
                    )

                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 6,
                    arrayOf(enrolIntent, homeIntent),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            ScheduledPromotionMessage.PromotionClickAction.CONVERSATION -> {
                // A null payload leaves the default stack from above in place.
                if(promoMessage.clickActionPayload != null) {
                    val homeIntent = Intent(applicationContext, MainActivity::class.java)

                    homeIntent.putExtra("EXTRA_FROM_NOTIFICATION", promotionalType.value.toInt())
                    homeIntent.putExtra("VIEW_PAGER_POSITION_EXTRA", 2)
                    val conversationIdNotParsed = promoMessage.clickActionPayload
                    val conversationActivityIntent =  Intent(applicationContext, ConversationActivity::class.java)
                    // The null check above makes this assertion hold. The numeric ID doubles as
                    // the request code, giving each conversation its own PendingIntent.
                    val conversationId = conversationIdNotParsed!!.toInt()
                    conversationActivityIntent.putExtra("is_from_FCM", true)
                    conversationActivityIntent.putExtra("conversation_id", conversationId)
                    // Three-level stack: enrolment, then the chat tab, then the conversation on
                    // top.
                    pendingIntent = PendingIntent.getActivities(
                        applicationContext, conversationId,
                        arrayOf(enrolIntent, homeIntent, conversationActivityIntent),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                }
            }
            ScheduledPromotionMessage.PromotionClickAction.ZLIP -> {
                // The cast holds because a ZLIP action was parsed with the zlip class earlier.
                val zlipPromoMessage = promoMessage as ScheduledZlipPromotionMessage
                val postId = zlipPromoMessage.postID!!.toLong()
                val notificationType =
                    CustomFirebaseMessagingService.NotificationType.zlip
                // Extra payload carrying the post ID, -1, the zlip notification type and the
                // current time in milliseconds.
                val extraDataJson = ZlipNotificationData(
                    postId,
                    -1,
                    notificationType.value.toInt(), Date().time
                )

                mainIntent.putExtra("ZLIP_NOTIFICATION_DATA",
                    extraDataJson
                )
                // Replaces the promotional marker set earlier on mainIntent with the zlip type.
                mainIntent.putExtra("EXTRA_FROM_NOTIFICATION", CustomFirebaseMessagingService.NotificationType.zlip.value.toInt())
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 7, arrayOf(
                        enrolIntent, mainIntent
                    ), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                bundle.putString("notification_type", "zlip_promotional")

            }
            else -> {
                // DEFAULT, CANDIDATE and any unrecognised action end up here, opening the tab-0
                // home stack.
                pendingIntent = PendingIntent.getActivities(
                    applicationContext, 0, arrayOf(
                        enrolIntent, mainIntent
                    ), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
        }

        // Must run before notify so that the child's channel exists when it is posted.
        createNotificationChannel(applicationContext, notificationChannelId)

        // The summary always uses the promotional channel, whatever channel the child uses.
        // setGroupSummary makes it the collapsed header for PROMOTION_GROUP_KEY, and it opens the
        // same target as the child.
        val summaryNotificationBuilder = NotificationBuilder.getBuilder(
            applicationContext,
            applicationContext.getString(
                R.string
                    .promotional_notification_channel_id
            )
        )
            .setContentTitle(promoMessage.title)
            .setContentText(promoMessage.body)
            .setGroup("PROMOTION_GROUP_KEY")
            .setStyle(
                NotificationCompat.BigTextStyle(
                )
                    .bigText(promoMessage.body)
            )
            .setContentIntent(pendingIntent)
            .setGroupSummary(true)

        // The child is the visible promotion. It is posted on the chosen channel, with the same
        // title, body, group and click target as the summary.
        val notificationBuilder = NotificationCompat.Builder(
            applicationContext,
            notificationChannelId
        )
            .setNumber(1)
            .setSmallIcon(R.drawable.ic_hey_logo)
            .setContentIntent(pendingIntent)
            .setSubText(promoMessage.title)
            .setContentTitle(promoMessage.title)
            .setContentText(promoMessage.body)
            .setCategory(NotificationCompat.CATEGORY_PROMO)
            .setGroup("PROMOTION_GROUP_KEY")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.drawable.ic_hey_logo
                )
            )
            .setStyle(
                NotificationCompat.BigTextStyle(
                )
                    .bigText(promoMessage.body)
            )
            .build()

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Fixed ID 2 means each run replaces the single summary instead of stacking summaries,
        // while the child at notId adds a new entry.
        notificationManager.notify(2, summaryNotificationBuilder.build())
        notificationManager.notify(notId, notificationBuilder)

        // Logged only after both notifications are posted; the bundle carries either promotional
        // or zlip_promotional.
        FirebaseAnalytics.getInstance(applicationContext)
            .logEvent("push_notification_received", bundle)
        return Result.success()
    }


}
