package com.vr.heymandi.utils

import com.google.android.gms.ads.nativead.NativeAd

/**
 * Native ad together with the time it was created.
 */
class NativeAdWrapper(
    val ad: NativeAd,
    val creationTime: Long = System.currentTimeMillis()
)
