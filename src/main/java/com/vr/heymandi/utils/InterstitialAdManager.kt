/*
 * Decides, each time a conversation is opened, whether to show a full-screen interstitial ad, and
 * keeps one preloaded ad in memory. load fetches an ad into the shared interstitialAd field unless
 * one is already held or still loading. maybeShowAd reads the persisted counters from
 * SharedPreferences, adds app usage time, asks shouldDisplayAd, and then either shows the ad or
 * records a skip. Both outcomes end in updateAdShown or updateAdNotShown, which rewrite the same
 * preference keys that maybeShowAd reads on the next call. Within this object a new ad is loaded
 * only after a shown ad is dismissed, so load must be called once beforehand for any ad to be
 * available.
 */
package com.vr.heymandi.utils

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.format.DateUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.vr.heymandi.HeyMandiApplication
import com.vr.heymandi.R
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment
import com.vr.heymandi.fetch.models.Conversation
import com.vr.heymandi.fetch.models.Conversation_
import com.vr.heymandi.fetch.models.GenderSelection
import java.time.Duration
import java.time.Instant
import java.util.Date
import kotlin.random.Random

object InterstitialAdManager {

    /**
     * Holds at most one loaded ad; the load callback sets it, and it is cleared once the ad is
     * dismissed or fails to show.
     */
    private var interstitialAd: InterstitialAd? = null
    private var isAdLoading = false
    /**
     * These defaults are replaced in init from Remote Config; the interval is in minutes but is
     * compared against seconds, and the rates are probabilities checked against
     * Random.nextDouble().
     */
    private var MINIMUM_OPEN_TIMES = 6
    private var AD_DISPLAY_INTERVAL_MINUTES = 6.0
    private var BASE_AD_DISPLAY_RATE = 0.0625
    private var AD_DISPLAY_RATE_INCREMENT = 0.07
    private lateinit var INTERSTITIAL_AD_UNIT_ID: String

    /**
     * Runs once, on first access to the object, so Remote Config values that change later are not
     * picked up while the process lives.
     */
    init {
        FirebaseRemoteConfig.getInstance().apply {
            INTERSTITIAL_AD_UNIT_ID = getString("android_interstitial_conversation_ad_unit_id")
            MINIMUM_OPEN_TIMES = getLong("conversation_interstitial_min_open_times").toInt()
            AD_DISPLAY_INTERVAL_MINUTES = getDouble("conversation_interstitial_display_interval_minutes")
            BASE_AD_DISPLAY_RATE = getDouble("conversation_interstitial_base_display_rate")
            AD_DISPLAY_RATE_INCREMENT = getDouble("conversation_interstitial_display_rate_increment")
        }
    }

    fun load(context: Context) {
        // Keeps a second request from starting while an ad is held or loading; only the load
        // callbacks clear the loading flag.
        if (interstitialAd != null || isAdLoading) {
            return
        }
        val adRequestBuilder = AdRequest.Builder()
        val adUnitId = FirebaseRemoteConfig.getInstance().getString("android_interstitial_conversation_ad_unit_id")
        val networkExtras = Bundle()
        val demographics: MutableMap<String, String> = HashMap()
        val pref = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE)
        val accountInfo = GenderSelection.Gender.fromInteger(pref.getInt("ACCOUNT_GENDER", 0))
        when  {
            accountInfo == GenderSelection.Gender.male -> demographics["gender"] = "M"
            accountInfo == GenderSelection.Gender.female -> demographics["gender"] = "F"
        }

        val adRequest = adRequestBuilder.build()

        // Set before the asynchronous load so that repeated calls during the request return early;
        // each callback clears it.
        isAdLoading = true
        InterstitialAd.load(
            context,
            adUnitId,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                    isAdLoading = false
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    isAdLoading = false
                }
            }
        )
    }

    /**
     * Records a skipped display by bumping the open and skip counters, storing the elapsed
     * interval so it keeps growing, and raising the rate. The increase compounds because the
     * stored rate becomes the base for the next call: from 0.0625 with increment 0.07 and
     * noAdTimes 2 the rate becomes 0.0625 + 0.14 = 0.2025, and the next skip, with noAdTimes 3,
     * gives 0.2025 + 0.21 = 0.4125.
     */
    private fun updateAdNotShown(pref: SharedPreferences, displayRate: Double, openTimes: Int,
                                 noAdTimes: Int, displayInterval: Int) {
        // Increase the ad display rate to avoid too many consecutive ads not displaying.
        // if the ad is being continuously not displayed, increase the rate by how many times the ad wasn't displayed.
        val rate = displayRate + AD_DISPLAY_RATE_INCREMENT * noAdTimes
        val editor = pref.edit()
        // SharedPreferences has no double type, so the rate is stored as its raw 64-bit pattern,
        // and maybeShowAd restores it with longBitsToDouble.
        editor.putLong("CONVERSATION_AD_DISPLAY_RATE", java.lang.Double.doubleToRawLongBits(rate))
            .putInt("CONVERSATION_PAGE_OPEN_TIMES", openTimes + 1)
            .putInt("CONVERSATION_NO_AD_TIMES", noAdTimes + 1)
            .putInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", displayInterval)
            .apply()
    }

    /**
     * Called after an ad is dismissed; it zeroes every counter and the accumulated interval and
     * puts the rate back to the base value.
     */
    private fun updateAdShown(pref: SharedPreferences) {
        pref.edit()
            .putInt("CONVERSATION_PAGE_OPEN_TIMES", 0)
            .putInt("CONVERSATION_NO_AD_TIMES", 0)
            .putInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 0)
            .putLong("CONVERSATION_AD_DISPLAY_RATE", java.lang.Double.doubleToRawLongBits(BASE_AD_DISPLAY_RATE))
            .apply()
    }

    /**
     * The checks run in order, and the first one that matches decides: the first call of each
     * calendar day, then a conversation's first entry, then the elapsed-time threshold, then a
     * random draw once enough opens have passed. The first two checks also save the conversation
     * with isFirstEnter cleared, so they have effects even when no ad is shown.
     */
    private fun shouldDisplayAd(pref: SharedPreferences, conversation: Conversation, displayRate: Double, displayInterval: Int, openTimes: Int): Boolean {
        val lastSkipFirstTimeAdTimeStamp = pref.getLong("LAST_SKIP_FIRST_TIME_CHAT_AD_TIMESTAMP", -1)

        // When no timestamp is stored, or the stored one is from an earlier day, the code records
        // now and shows nothing, so the first check of each day never shows an ad.
        if (lastSkipFirstTimeAdTimeStamp == -1L || !DateUtils.isToday(lastSkipFirstTimeAdTimeStamp)) {
            pref.edit()
                .putLong("LAST_SKIP_FIRST_TIME_CHAT_AD_TIMESTAMP", Date().time)
                .apply()
            conversation.isFirstEnter = false
            ObjectBox.get().boxFor(Conversation::class.java).put(conversation)

            return false
        }

        if (conversation.isFirstEnter) {
            conversation.isFirstEnter = false
            ObjectBox.get().boxFor(Conversation::class.java).put(conversation)

            return false
        }

        // displayInterval is in seconds, so 6.0 minutes gives a threshold of 360; a setting of
        // zero or less turns this rule off.
        if (AD_DISPLAY_INTERVAL_MINUTES > 0 && displayInterval >= AD_DISPLAY_INTERVAL_MINUTES * 60) {
            return true
        }

        if (openTimes >= MINIMUM_OPEN_TIMES) {
            // At rate 0.2025 roughly one call in five passes; at a rate of 1.0 or more every call
            // passes.
            return Random.nextDouble() < displayRate
        }

        return false
    }

    /**
     * Entry point before a conversation opens. onContinue is the caller's next step, and it runs
     * after the ad is dismissed, after a failed show, or right away when no ad is shown.
     */
    fun maybeShowAd(activity: Activity, pref: SharedPreferences, conversationId: Int, onContinue: () -> Unit) {
        val userPremiumType = pref.getInt(activity.getString(R.string.USER_PREMIUM_TYPE), SubscriptionFragment.PremiumType.normal.value)
        // users with ad free subscription doesn't see ad at all.
        if (userPremiumType >= SubscriptionFragment.PremiumType.ad_free.value) {
            onContinue()
            return
        }

        val openTimes = pref.getInt("CONVERSATION_PAGE_OPEN_TIMES", 0)
        val lastDisplayInterval = pref.getInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 0)

        // Falls back to the base rate, encoded the same way, when no rate has been stored yet.
        val displayRateLong = pref.getLong("CONVERSATION_AD_DISPLAY_RATE", java.lang.Double.doubleToRawLongBits(BASE_AD_DISPLAY_RATE))
        val displayRate = java.lang.Double.longBitsToDouble(displayRateLong)

        val noAdTimes = pref.getInt("CONVERSATION_NO_AD_TIMES", 0)

        val appStartTimestamp = (activity.applicationContext as HeyMandiApplication).timestampAppStart

        val startInstant = Instant.ofEpochMilli(appStartTimestamp)
        val endInstant = Instant.now()
        val appUsageTimeInSeconds = Duration.between(startInstant, endInstant).seconds
        // Adds the seconds since the application's start timestamp to the stored total, so 300
        // stored plus 90 elapsed gives 390, which passes a 360 second threshold; the timestamp is
        // reset right after.
        val displayInterval = lastDisplayInterval + appUsageTimeInSeconds.toInt()
        (activity.applicationContext as HeyMandiApplication).resetAppStartTimestamp()

        // If no conversation has this id, the method returns here without calling onContinue or
        // updating counters, and the start timestamp has already been reset.
        val conversation = ObjectBox.get().boxFor(Conversation::class.java)
            .query()
            .equal(Conversation_.id, conversationId.toLong())
            .build()
            .findFirst() ?: return

        // shouldDisplayAd runs first, so its day and first-entry side effects happen even when no
        // ad is loaded; a missing ad then counts as a skip.
        if (shouldDisplayAd(pref, conversation, displayRate, displayInterval, openTimes) && interstitialAd != null ) {
            // The callbacks capture the values read above, so a failed show records exactly the
            // same skip as the else branch.
            interstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    interstitialAd = null
                    // Preloads the next ad because, within this object, the field is refilled only
                    // here after a show.
                    load(activity)
                    updateAdShown(pref)
                    onContinue()
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    interstitialAd = null
                    updateAdNotShown(pref, displayRate, openTimes, noAdTimes, displayInterval)
                    onContinue()
                }
            }
            interstitialAd!!.show(activity)
        } else {
            updateAdNotShown(pref, displayRate, openTimes, noAdTimes, displayInterval)
            onContinue()
        }
    }
}
