/*
 * Formats counts into short locale-aware strings, builds loading-state list items and an
 * end-of-list marker, and turns an expiry time into a countdown bar drawable and a progress value.
 * It also resolves avatar drawables by name and either launches the app with package "com.zlip" or
 * shows a download bottom sheet. Every helper sits in the companion object and keeps no fields of
 * its own. The only saved state is a SharedPreferences timestamp that limits how often the
 * download prompt appears. The launch path checks installation first and then calls launchZlipApp
 * or a prompt whose button goes through openPlayStore.
 */
package com.vr.heymandi.utils.ZlipUtils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vr.heymandi.R
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem
import com.vr.heymandi.controller.zlip.zlipNotificationCenter.ZlipNotificationItem

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.floor
import kotlin.math.pow

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Seconds

/**
 * Only the companion object is declared, so callers use ZlipUtils.formatNumber(...) and the others
 * without an instance.
 */
class ZlipUtils {
    companion object {
        // Helper functions for number rounding
        private fun roundDown(d: Double, i: Int): Double {
            // Truncates toward negative infinity at i decimals, never rounding up:
            // roundDown(12.37, 1) gives floor(123.7) / 10 = 12.3, and 9.99 stays 9.9 rather than
            // becoming 10.0.
            val factor = 10.0.pow(i)
            return floor(d * factor) / factor
        }

        fun formatNumber(n: Long, context: Context): String {
            // Only the language code of the first configured locale is compared, so any Chinese
            // locale, whatever its region or script, takes the Chinese branch.
            val language = context.resources.configuration.locales[0].language

            // Ranges are checked in order and each branch passes a Double to a string resource. A
            // negative n falls into the first branch and is formatted as is.
            val result = when {
                language == Locale.CHINESE.language -> {
                    // Chinese-specific formatting rules
                    when {
                        n < 1000 -> NumberFormat.getNumberInstance(Locale.US).format(n)
                        // Below 10,000 both branches give the same US-grouped digits, for example
                        // 9876 becomes "9,876".
                        n < 10000 -> {
                            NumberFormat.getNumberInstance(Locale.US).format(n)
                        }

                        n < 100000 -> { // 1 万 to 10 万 : 1 decimal
                            // For example 12,345 / 10,000 = 1.2345, and roundDown gives 1.2 for
                            // the ten-thousand resource.
                            val tenThousands = n / 10000.0
                            context.getString(
                                R.string.number_format_ten_thousand,
                                roundDown(tenThousands, 1)
                            )
                        }

                        n < 10000000 -> { // 10 万 to 1000 万 : 0 decimal
                            // For example 123,456 / 10,000 = 12.3456, which truncates to 12.0. The
                            // ".0" may later be stripped by the check near the end.
                            val tenThousands = n / 10000.0
                            context.getString(
                                R.string.number_format_ten_thousand,
                                roundDown(tenThousands, 0)
                            )
                        }

                        n < 100000000 -> { // 1000 万 - 1 亿 : 1 decimal
                            // For example 12,345,678 / 10,000,000 = 1.2345678, which truncates to
                            // 1.2 for the ten-million resource.
                            val tenMillions = n / 10000000.0
                            context.getString(
                                R.string.number_format_ten_million,
                                roundDown(tenMillions, 1)
                            )
                        }

                        n < 1000000000 -> { // 1 亿 - 10 亿 : 1 decimal
                            // For example 123,456,789 / 100,000,000 = 1.23456789, which truncates
                            // to 1.2.
                            val hundredMillions = n / 100000000.0
                            context.getString(
                                R.string.number_format_hundred_million,
                                roundDown(hundredMillions, 1)
                            )
                        }

                        else -> { // 10 亿 and above: 0 decimal
                            // For example 1,234,567,890 / 100,000,000 = 12.3, which truncates to
                            // 12.0.
                            val hundredMillions = n / 100000000.0
                            context.getString(
                                R.string.number_format_hundred_million,
                                roundDown(hundredMillions, 0)
                            )
                        }
                    }
                }
                else -> {
                    // Western-style formatting
                    when {
                        n < 1000 -> NumberFormat.getNumberInstance(Locale.US).format(n)
                        n < 10000 -> NumberFormat.getNumberInstance(Locale.US).format(n)
                        // From 10,000 up to 999,999 no decimal is kept. For example 12,345 / 1000
                        // = 12.345, which truncates to 12.0.
                        n < 1000000 -> {
                            val thousands = n / 1000.0
                            context.getString(
                                R.string.number_format_thousand,
                                roundDown(thousands, 0)
                            )
                        }

                        n < 10000000 -> { // 1M - 10M : 1 decimal
                            // For example 1,234,567 / 1,000,000 = 1.234567, which truncates to
                            // 1.2.
                            val millions = n / 1000000.0
                            context.getString(
                                R.string.number_format_million,
                                roundDown(millions, 1)
                            )
                        }

                        n < 1000000000 -> { // 10M - 1B : 0 decimal
                            // For example 123,456,789 / 1,000,000 = 123.456789, which truncates to
                            // 123.0.
                            val millions = n / 1000000.0
                            context.getString(
                                R.string.number_format_million,
                                roundDown(millions, 0)
                            )
                        }

                        else -> { // 1B and above: 1 decimal
                            // For example 1,234,567,890 / 1,000,000,000 = 1.23, which truncates to
                            // 1.2.
                            val billions = n / 1000000000.0
                            context.getString(
                                R.string.number_format_billion,
                                roundDown(billions, 1)
                            )
                        }
                    }
                }
            }

            // Find the index of the first character that is neither a digit nor a dot (end of the leading number)
            val prefixEnd = result.indexOfFirst { !it.isDigit() && it != '.' }.let { index ->
                if (index == -1) result.length else index
            }

            // The leading number part
            val prefix = result.substring(0, prefixEnd)
            // Rest of the string is the suffix after the number
            val numberAndSuffix = result.substring(prefix.length)

            // Split the number on the decimal point
            val parts = prefix.split(".")

            // If the decimal part is just zero, remove it
            if (parts.size == 2 && parts[1] == "0") {
                // A leading number ending in exactly ".0" loses that fraction, and the text after
                // the number is kept. A leading "12.0" with a suffix becomes "12" with the same
                // suffix. A grouped value like "9,876" has a prefix of only "9" and does not
                // split, so it is unchanged.
                return parts[0] + numberAndSuffix
            }

            // Results with a non-zero decimal, no decimal point, or a leading non-digit are
            // returned unchanged.
            return result
        }

        /**
         * Returns an empty list when amount is zero or negative.
         */
        fun generateShimmerItem(amount: Int): ArrayList<ZlipItem> {

            val list = arrayListOf<ZlipItem>()

            val startTime = Calendar.getInstance()
            val midTime = Calendar.getInstance()
            // startTime and midTime both hold the current time, and endTime is ten hours later. So
            // createdAt falls at about now, and expireAt falls somewhere in the next ten hours.
            val endTime = DateTime(startTime).plusHours(10).toCalendar(Locale.ENGLISH)

            for (i in 0 until amount) {
                // getRandomTime's result is forced with !! below, so a null result throws
                // NullPointerException while the list is being built.
                val startDate = ZlipDemoUtils.getRandomTime(startTime, midTime)
                val endDate = ZlipDemoUtils.getRandomTime(midTime, endTime)

                // Every placeholder in one list shares the same id, -amount: amount 5 gives -5 for
                // all five. The "shimmer" uuid and userID -999 mark the item as a
                // placeholder.
                val zlipItem = ZlipItem(
                    postID = amount * -1L,
                    username = "",
                    content = "",
                    createdAt = startDate!!.time,
                    upvote = 0,
                    downvote = 0,
                    commentsCount = 0,
                    uuid = "shimmer",
                    userID = -999,
                    expireAt = endDate!!.time,
                    0,
                    0,
                    0,
                )

                list.add(zlipItem)
            }

            return list;
        }

        fun generateShimmerNotification(amount: Int): ArrayList<ZlipNotificationItem> {

            val list = arrayListOf<ZlipNotificationItem>()

            val startTime = Calendar.getInstance()
            val endTime = Calendar.getInstance()

            // Each item carries the avatar key "avatar1", which getAvatarDrawable shifts to the
            // ic_zlip_avatar2 drawable if that resource exists.
            for (i in 0 until amount) {
                // endTime is never changed in the loop, so each iteration reads the same instant.
                val localTime = endTime.time

                // All placeholders in one list share the id -amount and the same createdAt
                // instant.
                val zlipItem = ZlipNotificationItem(
                    postID = amount * -1L
                    , userID = -1
                    , commentID = -1
                    , textZhHans = ""
                    , textZhHant = ""
                    , textEn = ""
                    , createdAt = localTime
                    , avatar = "avatar1"
                )

                list.add(zlipItem)
            }

            return list;
        }

        fun generateProfileReplyShimmer(amount: Int): ArrayList<ZlipProfileReplyAndParentItem> {

            val list = arrayListOf<ZlipProfileReplyAndParentItem>()

            val startTime = Calendar.getInstance()
            val midTime = Calendar.getInstance()
            val endTime = DateTime(startTime).plusHours(10).toCalendar(Locale.ENGLISH)

            for (i in 0 until amount) {
                // Created and expiry times are drawn the same way as in generateShimmerItem: about
                // now for created, and within ten hours for expiry.
                val startDate = ZlipDemoUtils.getRandomTime(startTime, midTime)
                val endDate = ZlipDemoUtils.getRandomTime(midTime, endTime)

                // The arguments are positional up to replyCount. The shared id -amount, the
                // "shimmer" tag, -999 and an empty child list match the markers used by
                // generateShimmerItem.
                val zlipItem = ZlipProfileReplyAndParentItem(
                    amount * -1L
                    , ""
                    , ""
                    , 0
                    , 0
                    , 0
                    , startDate!!.time
                    , endDate!!.time
                    , replyCount = 0
                    , likeCount = 0
                    , shareCount = 0
                    , "shimmer"
                    , -999
                    , arrayListOf()
                )

                list.add(zlipItem)
            }

            return list;
        }

        fun generateNoMoreZlipItem(): ZlipItem {
            // The fixed id -999 and userID -999 mark this as the end-of-list item. It has zero
            // lifetime: created and expiring at the same instant.
            return ZlipItem(
                postID = -999L, // Special ID for end marker
                username = "",
                content = "",
                createdAt = DateTime.now(DateTimeZone.UTC).toDate(),
                upvote = 0,
                downvote = 0,
                commentsCount = 0,
                uuid = "",
                userID = -999,
                expireAt = DateTime.now(DateTimeZone.UTC).toDate(),
                0,
                0,
                0,
            )
        }

        fun getCountDownBarDrawable(
            zlipRemainingSeconds: Seconds,
            context: Context
        ): Drawable? {
            // toStandardHours truncates, so 5 h 59 min counts as 5. The ranges are 5 or less for
            // 1hr, 6 to 9 for 6hrs, 10 to 14 for 10hrs, 15 to 19 for 15hrs, and 20 or more for
            // 20hrs. Negative values, such as an expired item or the -1 returned for a null
            // expiry, take the first branch.
            val remainingHr = zlipRemainingSeconds.toStandardHours().hours
            var result: Drawable?

            when {
                remainingHr <= 5 -> {
                    result = AppCompatResources.getDrawable(
                        context,
                        R.drawable.zlip_progress_bar_1hr
                    )
                }
                remainingHr <= 9 -> {
                    result = AppCompatResources.getDrawable(
                        context,
                        R.drawable.zlip_progress_bar_6hrs
                    )
                }
                remainingHr <= 14 -> {
                    result = AppCompatResources.getDrawable(
                        context,
                        R.drawable.zlip_progress_bar_10hrs
                    )
                }
                remainingHr <= 19 -> {
                    result = AppCompatResources.getDrawable(
                        context,
                        R.drawable.zlip_progress_bar_15hrs
                    )
                }
                else -> {
                    result = AppCompatResources.getDrawable(
                        context,
                        R.drawable.zlip_progress_bar_20hrs
                    )
                }
            }

            return result
        }

        fun getCountDownBarProgress(zlipRemainingSeconds: Seconds): Int {

            val remainingHr = zlipRemainingSeconds.toStandardHours().hours

            // The scale is against 24 hours of whole hours, for example 12 h gives 50. Anything at
            // 24 h or more exceeds 100 and is clamped below.
            var result = ((remainingHr / 24.0) * 100).toInt()

            // Under one hour, the progress is computed from the remaining minutes instead.
            if (remainingHr < 1) {
                // For example 30 min gives 30 / 60 / 24 * 100 = 2.08, which becomes 2. 10 min
                // gives 0.69, which becomes 0 and is raised to 1 below.
                val remainingMin = zlipRemainingSeconds.toStandardMinutes().minutes

                result = (((remainingMin / 60.0) / 24) * 100).toInt()
            }

            // Progress is kept within 1..100, so even an expired or null-expiry item still shows a
            // sliver of bar.
            if (result > 100) {
                result = 100
            } else if (result < 1) {
                result = 1
            }

            return result
        }

        fun getZlipRemainingSeconds(expiredOn: Date?): Seconds {

            // A null expiry is reported as -1 seconds, which the two countdown helpers treat like
            // an expired item.
            if (expiredOn == null) {
                return Seconds.seconds(-1)
            }

            val now = DateTime(DateTimeZone.UTC)
            val expiredOn = DateTime(expiredOn, DateTimeZone.UTC);

            // The count is taken from now to the expiry, so it is positive before the expiry and
            // negative after it.
            return Seconds.secondsBetween(now, expiredOn)
        }

        fun getAvatarDrawable(avatarKey: String?, context: Context): Drawable? {
            // A null key falls back to the first avatar drawable without any digit shift.
            if (avatarKey == null) return ContextCompat.getDrawable(
                context,
                R.drawable.ic_zlip_avatar1
            )

            var key = avatarKey
            // A trailing digit is incremented, so "avatar1" becomes "avatar2" and "avatar9"
            // becomes "avatar10". A key with no trailing digit is used unchanged.
            if (avatarKey.isNotEmpty() && avatarKey.last().isDigit()) {
                val lastDigit = avatarKey.last().digitToInt()
                val newDigit = lastDigit + 1
                key = avatarKey.dropLast(1) + newDigit
            }

            val drawableName = "ic_zlip_$key"
            // getIdentifier looks the drawable up by its name at runtime and returns 0 when no
            // such drawable exists, which triggers the ic_zlip_avatar1 fallback.
            val resourceId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)

            return if (resourceId != 0) {
                ContextCompat.getDrawable(context, resourceId)
            } else {
                ContextCompat.getDrawable(context, R.drawable.ic_zlip_avatar1)
            }
        }

        private fun isZlipInstalled(activity: FragmentActivity): Boolean {
            return try {
                // getPackageInfo throws NameNotFoundException when the package is not found, and
                // that exception becomes false.
                activity.packageManager.getPackageInfo("com.zlip", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        private fun launchZlipApp(activity: FragmentActivity, uri: Uri? = null) {
            // With no uri given, a "home" deep link built by ZlipDeepLinkBuilder is opened
            // instead.
            val deepLinkUri = uri ?: ZlipDeepLinkBuilder.buildDeepLink("home")
            try {
                val intent = Intent(Intent.ACTION_VIEW, deepLinkUri)
                // Setting the package restricts the intent to that app. Any failure is printed and
                // swallowed, so callers get no signal that the launch failed.
                intent.setPackage("com.zlip")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun openPlayStore(activity: FragmentActivity) {
            try {
                // The market: scheme needs a store app. Without one, ActivityNotFoundException
                // switches to the web listing, and an exception from that second start is not
                // caught here.
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zlip"))
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.zlip")
                    )
                )
            }
        }

        fun openZlipAppOrShowCta(activity: FragmentActivity, uri: Uri? = null, title: String? = null, body: String? = null, srcImage: Int? = null): Boolean {
            isZlipInstalled(activity).toString()
            // Returns true only when the prompt was shown. After a launch attempt it returns
            // false, whether or not the launch succeeded.
            if (isZlipInstalled(activity)) {
                launchZlipApp(activity, uri)
            } else {
                displayZlipCtaPopup(activity, title, body, srcImage)
                return true
            }
            return false
        }

        fun openZlipAppOrCtaIfNeeded(activity: FragmentActivity, uri: Uri? = null, title: String? = null, body: String? = null, srcImage: Int? = null): Boolean {
            isZlipInstalled(activity).toString()
            // When the app is missing, the result of the throttled prompt check is passed straight
            // back to the caller.
            if (isZlipInstalled(activity)) {
                launchZlipApp(activity, uri)
            }else {
                return openZlipAppCtaBottomSheetIfNeeded(activity, title,body, srcImage)
            }
             return false
        }

        fun openZlipAppCtaBottomSheetIfNeeded(activity: FragmentActivity, title: String? = null, body: String? = null, srcImage: Int? = null): Boolean {
            // When forcing is on, the prompt appears on every call, the timestamp is neither read
            // nor written, and the result is false.
            if (FirebaseRemoteConfig.getInstance().getBoolean("should_force_download_zlip")) {
                displayZlipCtaPopup(activity, title, body, srcImage)
                return false
            }

            val intervalDays = FirebaseRemoteConfig.getInstance().getLong("zlip_download_interval").toInt()

            // An interval of zero or less, which includes an unset remote value, suppresses the
            // prompt entirely.
            if (intervalDays <= 0) {
                return true
            }

            val prefs = activity.getSharedPreferences("heymandi", android.content.Context.MODE_PRIVATE)
            val key = "LAST_ZLIP_DOWNLOAD_CTA_TIMESTAMP"
            // A value of -1 means the prompt has never been recorded as shown on this install.
            val lastDownloadTimestamp = prefs.getLong(key, -1)

            // If bottom sheet was shown within the download interval, don't show it again
            if (lastDownloadTimestamp != -1L) {
                val lastDownloadDate = DateTime(lastDownloadTimestamp)
                val expiredDate = lastDownloadDate.plusDays(intervalDays)
                // The interval is measured from the last showing. With 7 days, a prompt shown at
                // 10:00 is suppressed until 10:00 seven days later.
                if (expiredDate.isAfterNow) {
                    return true
                }
            }

            // Update the timestamp and show the bottom sheet
            prefs.edit().putLong(key, DateTime.now().millis).apply()
            // The timestamp is saved before the sheet is shown, so the interval restarts even if
            // the sheet is dismissed at once.
            displayZlipCtaPopup(activity, title, body, srcImage)
            return true
        }

        fun displayZlipCtaPopup(activity: FragmentActivity, title: String? = null, body: String? = null, srcImage: Int? = null) {
            // Passing null for title or body uses the default download text. The button both opens
            // the store and logs a click event.
            val bottomSheet = ConfirmationBottomSheetDialogFragment.newInstance()
            bottomSheet
                .title(title ?: activity.getString(R.string.zlip_download_cta_title))
                .body(body ?: activity.getString(R.string.zlip_download_cta_body))
                .positiveButton(activity.getString(R.string.zlip_btn_go_to_google_play)) {
                    openPlayStore(activity)
                    FirebaseAnalytics.getInstance(activity).logEvent("zlip_cta_clicked", null)
                }

            // Set the given icon, defaulting to the zlip app icon in a circle background
            bottomSheet.imageIconRes = srcImage ?: R.drawable.ic_zlip_logo_circle
            
            // The "zlip_cta_shown" event is logged right after show is called, regardless of what
            // the user does next.
            bottomSheet.show(activity.supportFragmentManager, "zlip_download_cta")
            FirebaseAnalytics.getInstance(activity).logEvent("zlip_cta_shown", null)
        }

        fun openZlipPollCtaBottomSheet(activity: FragmentActivity) {
            // Unlike the download prompt, this sheet has no throttling or installation check, and
            // it opens every time it is called.
            val bottomSheet = ConfirmationBottomSheetDialogFragment.newInstance()
            bottomSheet
                .title(activity.getString(R.string.zlip_poll_cta_title))
                .body(activity.getString(R.string.zlip_poll_cta_content))
                .positiveButton(activity.getString(R.string.zlip_btn_go_to_google_play)) {
                    openPlayStore(activity)
                    FirebaseAnalytics.getInstance(activity).logEvent("zlip_poll_cta_clicked", null)
                }

            bottomSheet.imageIconRes = R.drawable.ic_zlip_logo_circle
            bottomSheet.show(activity.supportFragmentManager, "zlip_poll_cta")
            FirebaseAnalytics.getInstance(activity).logEvent("zlip_poll_cta_shown", null)
        }
    }
}
