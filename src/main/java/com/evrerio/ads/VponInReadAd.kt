/*
 * Wraps an ad view so that it shows an In-Read video ad. Construction sets the license key, fixes
 * the size to the In-Read video size and tags the view. After that, each public call is logged
 * where shown and forwarded to one InReadAdController built around this view. Loading hands over
 * the request's parameters together with a callback bound to that same controller.
 */
package com.evrerio.ads

import android.content.Context
import com.vpon.ads.BaseAdView
import com.vpon.ads.VponAd
import com.vpon.ads.VponAdListener
import com.vpon.ads.VponAdRequest
import com.vpon.ads.VponAdSize
import com.vpon.ads.internal.AdController
import com.vpon.ads.internal.AdLoadCallback
import com.vpon.ads.internal.InReadAdController
import com.vpon.ads.internal.VponLog

/**
 * Displays an In-Read video ad.
 * Please call [destroy][VponInReadAd.destroy] explicitly when you don't need the ad anymore.
 */
class VponInReadAd(
    context: Context,
    licenseKey: String
) : BaseAdView(context), VponAd {

    /**
     * Declared before the init block, so it is built first, and every method below works through
     * this one controller instance.
     */
    private val adController: AdController = InReadAdController(this)

    init {
        setLicenseKey(licenseKey)
        super.setAdSize(VponAdSize.VPON_IN_READ_VIDEO)
        contentDescription = TAG
    }

    override fun destroy() {
        VponLog.logger.info(TAG, "destroy invoked!!")
        adController.destroy()
    }

    override fun isReady(): Boolean = adController.isReady()

    override fun loadAd(adRequest: VponAdRequest) {
        // The load callback wraps the same controller that performs the load.
        adController.loadAd(adRequest.requestParams, AdLoadCallback(adController))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VponLog.logger.info(TAG, "onDetachedFromWindow(${hashCode()}) invoked!!")
        adController.onDetached()
    }

    override fun pause() {
        VponLog.logger.info(TAG, "pause invoked!!")
        adController.pause()
    }

    override fun resume() {
        VponLog.logger.info(TAG, "resume invoked!!")
        adController.resume()
    }

    override fun setAdListener(adListener: VponAdListener) {
        VponLog.logger.info(TAG, "setAdListener invoked!!")
        adController.setAdListener(adListener)
    }

    companion object {
        private val TAG = "VponInReadAd"
    }
}
