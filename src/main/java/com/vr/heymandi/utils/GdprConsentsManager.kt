/*
 * Runs Google's User Messaging Platform consent flow for one activity and reads the stored IAB TCF
 * strings to decide analytics consent. Every public request path goes through
 * requestConsentInfoUpdateAndLoadFormIfNeeded, which refreshes the consent information, notifies
 * the listener and can then hand off to loadForm. loadForm shows the form when consent is
 * required, or when it is already obtained and the caller wants more than a check. After each
 * dismissal it reloads the form; in check mode with consent obtained, it passes the analytics
 * decision to AnalyticsUtils.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class GdprConsentsManager(val activity: Activity) {
    var consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)
    var consentForm: ConsentForm? = null
    /**
     * Passing checkRequired true means an already obtained consent is not shown again but only
     * synced to analytics.
     */
    fun showConsentFormIfNeeded(listener: GdprConsentInfoListener?) {
        showConsentForm(true, listener)
    }

    /**
     * Refreshes the status for the listener without loading or showing any form.
     */
    fun requestConsentInfoUpdateOnly(consentInfoListener: GdprConsentInfoListener) {
        requestConsentInfoUpdateAndLoadFormIfNeeded(
            loadGdprForm = false,
            checkRequired = false,
            listener = consentInfoListener
        )
    }

    fun showConsentForm(checkRequired: Boolean, listener: GdprConsentInfoListener?) {
        requestConsentInfoUpdateAndLoadFormIfNeeded(
            loadGdprForm = true,
            checkRequired = checkRequired,
            listener = listener
        )
    }

    private fun requestConsentInfoUpdateAndLoadFormIfNeeded(
        loadGdprForm: Boolean,
        checkRequired: Boolean,
        listener: GdprConsentInfoListener?
    ) {

// Set tag for under age of consent. false means users are not under age
// of consent.
        val params =
            ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false)
                .build()
        // Fetched again on each request, so the callbacks read the current instance.
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                if (listener != null) {
                    listener.onConsentInfoUpdated(consentInformation.getConsentStatus())
                }
                // A form is loaded only when the caller asked for one and the platform reports one
                // available.
                if (loadGdprForm && consentInformation.isConsentFormAvailable) {
                    loadForm(checkRequired)
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener { requestConsentError ->
                requestConsentError.message
            })
    }

    fun loadForm(checkRequired: Boolean) {
        val context = this
// Loads a consent form.
        UserMessagingPlatform.loadConsentForm(
            activity,
            { consentForm ->
                context.consentForm = consentForm
                consentInformation.getConsentStatus()
                // Any other status falls through to the empty branch.
                when (consentInformation.getConsentStatus()) {
                    // A dismissal reloads with checkRequired true, so the form reappears only
                    // while consent is still REQUIRED; once it is obtained, the reload only
                    // updates analytics.
                    ConsentInformation.ConsentStatus.REQUIRED -> consentForm.show(context.activity,
                        ConsentForm.OnConsentFormDismissedListener { loadAndShowError ->
// Handle dismissal by reloading form.
                            context.loadForm(true)
                        })
                    ConsentInformation.ConsentStatus.OBTAINED -> {
// Consent already obtained: show the form again unless only a check is required,
// in which case the analytics consent is updated from the IAB strings.
                        if (!checkRequired) {
                            consentForm.show(context.activity,
                                ConsentForm.OnConsentFormDismissedListener { loadAndShowError ->
// Handle dismissal by reloading form.
                                    context.loadForm(true)
                                })
                        } else {
                            AnalyticsUtils.updateUserConsentOfAnalytics(
                                hasConsentOrLegitimateInterestForAnalytics(context.activity),
                                context.activity
                            )
                        }
                    }
                    else -> {
                    }
                }
            },
            {
            }
        )
    }

    fun resetConsent() {
        consentInformation.reset()
    }

    interface GdprConsentInfoListener {
        fun onConsentInfoUpdated(status: Int)
    }

    companion object {
        /**
         * Returns true only if position 1 of the publisher consent string is '1', and positions 7
         * and 9 are each '1' in either the consent string or the legitimate-interest string.
         * Missing preferences read as empty and fail. For example, consent "1000001000" with
         * legitimate interests "000000001" passes.
         */
        fun hasConsentOrLegitimateInterestForAnalytics(context: Context): Boolean {
            val preferenceManager = PreferenceManager.getDefaultSharedPreferences(context)
            val consent = preferenceManager.getString("IABTCF_PublisherConsent", "") ?: ""
            val legitimateInterests = preferenceManager
                .getString("IABTCF_PublisherLegitimateInterests", "") ?: ""
            return hasConsentFor(listOf(1), consent)
                    && hasConsentOrLegitimateInterestFor(listOf(7, 9), consent, legitimateInterests)
        }

        /**
         * Every listed position must be set; an empty list passes.
         */
        private fun hasConsentFor(acceptedVendors: List<Int>, consent: String): Boolean {
            if (acceptedVendors.isEmpty()) return true
            for (purpose in acceptedVendors) {
                if (!hasAttribute(consent, purpose)) {
                    return false
                }
            }
            return true
        }

        private fun hasConsentOrLegitimateInterestFor(
            acceptedVendors: List<Int>, consent: String, legitimateInterests: String
        ): Boolean {
            if (acceptedVendors.isEmpty()) return true
            for (purpose in acceptedVendors) {
                // A position passes if either string has it set.
                if (!hasAttribute(legitimateInterests, purpose) && !hasAttribute(
                        consent, purpose
                    )
                ) {
                    return false
                }
            }
            return true
        }

        private fun hasAttribute(input: String, index: Int): Boolean {
            // Positions are 1-based, and a string shorter than the position counts as unset; "101"
            // has position 3 set but not position 4.
            return input.length >= index && input[index - 1] == '1'
        }
    }
}
