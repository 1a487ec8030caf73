/*
 * Callback that reports whether the user came back from purchase successfully.
 */
package com.vr.heymandi.controller.inAppPurchase

interface InAppPurchaseListener {
    fun onBackFromIap(success: Boolean)
}
