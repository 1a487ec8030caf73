package com.vr.heymandi.utils

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Fires user retention events to Firebase Analytics + AppsFlyer
 * when a user returns at Day 3, 7, 14, or 30 after the recorded Day 0.
 *
 * Each event fires once per cycle; SharedPreferences flags record which
 * events have already fired.
 */
object RetentionTrackingManager {

    private const val TAG = "RetentionTracking"
    private const val RETENTION_PREFS = "heymandi_retention"

    // SharedPreferences keys
    private const val PREF_D0_MS = "RETENTION_D0_MS"
    /**
     * There is one flag per threshold, so each event fires at most once until the next reset.
     */
    private const val PREF_D3_FIRED = "RETENTION_D3_FIRED"
    private const val PREF_D7_FIRED = "RETENTION_D7_FIRED"
    private const val PREF_D14_FIRED = "RETENTION_D14_FIRED"
    private const val PREF_D30_FIRED = "RETENTION_D30_FIRED"

    /**
     * Both services receive the event with no parameters.
     */
    private fun logRetentionEvent(context: Context, eventName: String) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, Bundle())
        AppsFlyerLib.getInstance().logEvent(context, eventName, HashMap())
    }

    private fun retentionPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(RETENTION_PREFS, Context.MODE_PRIVATE)

    /**
     * Records Day 0 for a new user and clears all fired flags.
     */
    fun initForNewUser(context: Context) {
        // Does the same writes as resetCycle. Failures are reported to Crashlytics and not thrown.
        try {
            retentionPrefs(context).edit()
                .putLong(PREF_D0_MS, System.currentTimeMillis())
                .putBoolean(PREF_D3_FIRED, false)
                .putBoolean(PREF_D7_FIRED, false)
                .putBoolean(PREF_D14_FIRED, false)
                .putBoolean(PREF_D30_FIRED, false)
                .apply()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Resets the Day-0 timestamp (and all fired flags) so that Day-3/7/14/30
     * events are measured from now.
     */
    fun resetCycle(context: Context) {
        try {
            retentionPrefs(context).edit()
                .putLong(PREF_D0_MS, System.currentTimeMillis())
                .putBoolean(PREF_D3_FIRED, false)
                .putBoolean(PREF_D7_FIRED, false)
                .putBoolean(PREF_D14_FIRED, false)
                .putBoolean(PREF_D30_FIRED, false)
                .apply()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Fires every retention threshold the user has reached that hasn't fired yet.
     */
    fun checkAndFireEvents(context: Context) {
        try {
            val appPrefs = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE)
            val cid = appPrefs.getLong("cid", 0L)
            // Users with no saved cid never fire retention events.
            if (cid == 0L) return  // no saved cid

            val retentionPrefs = retentionPrefs(context)
            val d0Ms = retentionPrefs.getLong(PREF_D0_MS, -1L)
            // -1 marks a missing Day 0, because a real timestamp is never negative.
            if (d0Ms == -1L) {
                return  // Day-0 not recorded — skip
            }

            // toDays rounds down, so 71 hours gives 2 and Day 3 does not fire yet. If the clock is
            // earlier than Day 0, the value is negative and nothing fires.
            val daysSinceD0 = TimeUnit.MILLISECONDS.toDays(
                System.currentTimeMillis() - d0Ms
            ).toInt()

            val d3Fired = retentionPrefs.getBoolean(PREF_D3_FIRED, false)
            val d7Fired = retentionPrefs.getBoolean(PREF_D7_FIRED, false)
            val d14Fired = retentionPrefs.getBoolean(PREF_D14_FIRED, false)
            val d30Fired = retentionPrefs.getBoolean(PREF_D30_FIRED, false)

            val editor = retentionPrefs.edit()
            var changed = false

            // Each threshold is checked on its own, so all reached and unfired
            // events fire on the same call.
            if (!d3Fired && daysSinceD0 >= 3) {
                logRetentionEvent(context, "user_retent_3d")
                editor.putBoolean(PREF_D3_FIRED, true)
                changed = true
            }
            if (!d7Fired && daysSinceD0 >= 7) {
                logRetentionEvent(context, "user_retent_7d")
                editor.putBoolean(PREF_D7_FIRED, true)
                changed = true
            }
            if (!d14Fired && daysSinceD0 >= 14) {
                logRetentionEvent(context, "user_retent_14d")
                editor.putBoolean(PREF_D14_FIRED, true)
                changed = true
            }
            if (!d30Fired && daysSinceD0 >= 30) {
                logRetentionEvent(context, "user_retent_30d")
                editor.putBoolean(PREF_D30_FIRED, true)
                changed = true
            }

            // Flags are saved only when something fired. apply writes them asynchronously.
            if (changed) editor.apply()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
