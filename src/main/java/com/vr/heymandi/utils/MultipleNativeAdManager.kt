/*
 * Keeps a pool of preloaded native ads that callers take by index, and refills it when it drops
 * below minPoolSize. requestAds starts one batched AdLoader request and adds each loaded ad to the
 * pool together with its creation time. It counts loads and failures until they match the
 * requested number, then notifies listeners on the main thread. getAd and ad impressions both
 * trigger refills, and cleanUpOldAds discards stale ads before each new request. The pool and
 * listener collections are synchronized wrappers, and operations that span several steps lock them
 * explicitly.
 */
package com.vr.heymandi.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.util.Collections

class MultipleNativeAdManager (private val context: Context, private val adUnitId: String, val minPoolSize: Int = 2) {

    private val adPool = Collections.synchronizedList(mutableListOf<NativeAdWrapper>())
    /**
     * Blocks overlapping requests; the load callbacks and the batch completion check clear it.
     */
    private var isAdLoading = false
    private var lastAdRequestTime = 0L
    private val handler = Handler(Looper.getMainLooper())
    private val poolListeners = Collections.synchronizedSet(mutableSetOf<() -> Unit>())

    // Cooldown between ad requests and ad lifetime limits
    companion object {
        private const val MAX_ADS_TO_REQUEST = 1
        private const val MIN_AD_REQUEST_INTERVAL = 0L //ms, 0 seconds cooldown
        // Ads created more than 30 minutes ago are destroyed before the next request.
        private const val AD_STALE_DURATION = 1800000L // 30 minutes in milliseconds
    }

    fun addPoolListener(listener: () -> Unit) {
        poolListeners.add(listener)
    }

    fun removePoolListener(listener: () -> Unit) {
        poolListeners.remove(listener)
    }

    private fun notifyPoolChanged() {
        // Iterating a synchronized set requires holding its lock, otherwise a listener added at
        // the same time could break the loop.
        synchronized(poolListeners) {
            poolListeners.forEach { it() }
        }
    }

    fun destroy() {
        synchronized(adPool) {
            adPool.forEach { it.ad.destroy() }
            adPool.clear()
        }
    }

    /**
     * When a guard fails, the call returns without invoking onPoolChanged, so callers cannot rely
     * on it firing.
     */
    fun requestAds(count: Int, onPoolChanged: () -> Unit = {}) {
        // Respect cooldown and prevent simultaneous requests
        if (isAdLoading ||
            System.currentTimeMillis() - lastAdRequestTime < MIN_AD_REQUEST_INTERVAL ||
            !isNetworkAvailable()
        ) {
            return
        }

        // Clean up old ads before requesting new ones
        cleanUpOldAds()

        isAdLoading = true
        lastAdRequestTime = System.currentTimeMillis()

        var loadedCount = 0
        var failedCount = 0
        // A count of zero or less still asks for one ad, so the completion check can be reached.
        val requestedAds = count.coerceAtLeast(1) // Request at least 1 ad

        // Fires once every requested ad has either loaded or failed; for example, requesting 3
        // with 2 loaded and 1 failed reaches 3 and posts both notifications to the main looper.
        fun step() {
            if ((loadedCount + failedCount) == requestedAds) {
                isAdLoading = false
                handler.post {
                    notifyPoolChanged()
                    onPoolChanged()
                }
            }
        }

        // Build ad request
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                synchronized(adPool) {
                    adPool.add(NativeAdWrapper(nativeAd))
                }
                loadedCount++

                step()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.e("native_ad", "Ad failed to load: $error")
                    isAdLoading = false

                    failedCount++

                    step()
                }

                override fun onAdImpression() {
                    // Refill the ad pool if it is getting low
                    synchronized(adPool) {
                        if (adPool.size < minPoolSize) {
                            // Each impression may request one more ad while the pool is below its
                            // minimum, subject to the same guards.
                            requestAds(1, onPoolChanged)
                        }
                    }
                }

                override fun onAdLoaded() {
                    adPool.size
                    isAdLoading = false
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        // Make the ad request
        adLoader.loadAds(AdRequest.Builder().build(), requestedAds)
    }

    fun getAdPoolSize(): Int {
        synchronized(adPool) {
            return adPool.size
        }
    }

    fun getAd(i: Int, onPoolChanged: () -> Unit = {}): NativeAd? {
        synchronized(adPool) {
            // An out-of-range index, including any index into an empty pool, starts a refill
            // request and returns null.
            if (i < 0 || i >= adPool.size) {
                requestAds(MAX_ADS_TO_REQUEST, onPoolChanged)
                return null
            }
            // The ad leaves the pool here, so destroy() on this manager no longer releases it and
            // the caller now owns it.
            val adToReturn = adPool.removeAt(i) // Get and remove the ad at index i
            adPool.size
            // If the pool is low, request more ads
            if (adPool.size < minPoolSize) {
                requestAds(1, onPoolChanged)
            }
            return adToReturn.ad
        }
    }

    private fun cleanUpOldAds() {
        synchronized(adPool) {
            val iterator = adPool.iterator()
            while (iterator.hasNext()) {
                val nativeAdWrapper = iterator.next()
                if (System.currentTimeMillis() - nativeAdWrapper.creationTime > AD_STALE_DURATION) {
                    // Destroy and remove old ads
                    nativeAdWrapper.ad.destroy()
                    iterator.remove()
                }
            }
        }
    }

     private fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }
}
