/*
 * Logs a Firebase Analytics "app_config_exposure" event at most once for each source, key and
 * value combination. The combinations already logged are kept as a string set in private shared
 * preferences. Any exception goes to Crashlytics and is not thrown to the caller.
 */
package com.vr.heymandi.utils

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

object AppConfigExposureTracker {
    private const val EXPOSURE_PREFS  = "heymandi_app_config_exposure"
    private const val PREF_LOGGED_EXPOSURES = "LOGGED_EXPOSURES"
    private const val TAG = "AppConfigExposure"

    private fun exposurePrefs(ctx: Context) =
        ctx.getSharedPreferences(EXPOSURE_PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun trackAppConfigExposure(
        context: Context,
        configKey: String,
        configValue: String,
        configSource: String,
        configVersion: String? = null
    ) {
        try {
            // The version is not part of this identifier, so the same source, key and value with a
            // new version logs nothing.
            val exposureId = "$configSource::$configKey::$configValue"
            val prefs = exposurePrefs(context)
            val logged = prefs.getStringSet(PREF_LOGGED_EXPOSURES, emptySet()) ?: emptySet()
            if (logged.contains(exposureId)) return

            val params = Bundle().apply {
                putString("config_key", configKey)
                putString("config_value", configValue)
                putString("config_source", configSource)
                configVersion?.let { putString("config_version", it) }
            }
            FirebaseAnalytics.getInstance(context).logEvent("app_config_exposure", params)

            // The set returned by getStringSet is copied before adding, because that returned
            // instance must not be modified.
            val updated = HashSet(logged).apply { add(exposureId) }
            prefs.edit {
                putStringSet(PREF_LOGGED_EXPOSURES, updated)
            }

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
