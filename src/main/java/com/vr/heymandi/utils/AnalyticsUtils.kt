/*
 * Connects Firebase Analytics and the AppsFlyer SDK: it sets the user id, initialises AppsFlyer,
 * and turns both on or off from the user's consent. Consent flows from checkGdprConsent, which
 * asks GdprConsentsManager for an updated status and maps it to updateUserConsentOfAnalytics.
 * Enabling collects the Firebase app instance id and session id asynchronously, hands whichever
 * succeeded to AppsFlyer as additional data and then starts AppsFlyer. Disabling stops AppsFlyer;
 * Firebase collection follows the consent flag either way.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsUtils {
    companion object {

        /**
         * The same key is passed both to AppsFlyer init and to start.
         */
        const val APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        fun setUserId(context: Context, userId: Long) {
            // -1 is treated as no user, so neither SDK receives an id in that case.
            if (userId == -1L) return

            FirebaseAnalytics.getInstance(context).setUserId(userId.toString())
            AppsFlyerLib.getInstance().setCustomerUserId(userId.toString())
        }

        fun initAnalyticsSDKs(context: Context) {
            // A null conversion listener is passed, so this call registers no attribution
            // callbacks.
            AppsFlyerLib.getInstance().init(APPSFLYER_DEV_KEY, null, context)
        }

        /**
         * Update the state of analytics collection.
         *
         * @param enabled
         * `true` if the user has consented to analytics collection; `false` otherwise.
         */
        fun updateUserConsentOfAnalytics(enabled: Boolean, context: Context) {
            if (enabled) {
                startAppsFlyerLib(enabled, context)
            } else {
                AppsFlyerLib.getInstance().stop(true, context)
            }
            // Runs in both branches; since AppsFlyer only starts once the Firebase tasks complete,
            // Firebase collection is usually updated first.
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(enabled)
        }

        /**
         * Waits for both Firebase tasks to finish, successful or not, so the ids are set on
         * AppsFlyer before start is called.
         */
        private fun startAppsFlyerLib(enabled: Boolean, context: Context) {
            if (enabled) {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val instanceId: Task<String?> = firebaseAnalytics.appInstanceId
                val sessionId: Task<Long> = firebaseAnalytics.sessionId
                Tasks.whenAllComplete(instanceId, sessionId).addOnCompleteListener {
                    val eventValue: MutableMap<String, Any> = LinkedHashMap()
                    // Failed or null results are left out; if both are missing, no additional data
                    // is set but AppsFlyer still starts.
                    if (instanceId.isSuccessful) {
                        if (instanceId.result != null) {
                            eventValue["app_instance_id"] = instanceId.result!!
                        }
                    }
                    if (sessionId.isSuccessful) {
                        if (sessionId.result != null) {
                            eventValue["ga_session_id"] = sessionId.result!!
                        }
                    }

                    if (eventValue.isNotEmpty()) {
                        AppsFlyerLib.getInstance().setAdditionalData(eventValue)
                    }
                    startAppsFlyer(context)
                }
            } else {
                AppsFlyerLib.getInstance().stop(true, context)
            }
        }

        /**
         * Both listener callbacks are empty, so start success and errors are not acted on here.
         */
        private fun startAppsFlyer(context: Context) {
            AppsFlyerLib.getInstance()
                .start(
                    context,
                    APPSFLYER_DEV_KEY,
                    object : AppsFlyerRequestListener {
                        override fun onSuccess() {
                        }

                        override fun onError(errorCode: Int, errorDesc: String) {
                        }
                    })
        }

        fun checkGdprConsent(activity: Activity, gdprConsentsFormManager: GdprConsentsManager) {
            gdprConsentsFormManager.requestConsentInfoUpdateOnly(object :
                GdprConsentsManager.GdprConsentInfoListener {
                override fun onConsentInfoUpdated(consentStatus: Int) {
                    // Status 0 and 1 both enable analytics; 3 enables it only when
                    // GdprConsentsManager reports consent or legitimate interest for analytics;
                    // any other status leaves the current settings unchanged.
                    when (consentStatus) {
                        0 -> {
                            updateUserConsentOfAnalytics(true, activity)
                        }

                        1 -> {
                            updateUserConsentOfAnalytics(true, activity)
                        }

                        3 -> {
                            val hasAnalyticsConsent =
                                GdprConsentsManager.hasConsentOrLegitimateInterestForAnalytics(activity)
                            updateUserConsentOfAnalytics(hasAnalyticsConsent, activity)
                        }
                    }
                }
            })
        }

    }
}
