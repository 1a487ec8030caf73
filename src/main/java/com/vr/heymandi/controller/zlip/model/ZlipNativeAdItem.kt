/*
 * Lets a native ad sit in a ZlipItem list, with adPosition as the first ZlipItem argument and
 * fixed values for the rest.
 */
package com.vr.heymandi.controller.zlip.model

import com.google.android.gms.ads.nativead.NativeAd

import java.util.Date

class ZlipNativeAdItem(
    adPosition: Long
) : ZlipItem(adPosition, "", "", Date(), 0, 0, 0, "", -999,
    Date(), -99, 0, 0) {

    /**
     * Null until an ad is assigned.
     */
    var nativeAd: NativeAd? = null
}
