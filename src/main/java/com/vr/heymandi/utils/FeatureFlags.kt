/*
 * Reads a Firebase Remote Config boolean and picks the candidate feed mode from it: infinite
 * scrolling when true, legacy refresh otherwise.
 */
package com.vr.heymandi.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object FeatureFlags {
    enum class CandidateFeedMode {
        LEGACY_REFRESH,
        INFINITE_SCROLL
    }

    @JvmStatic
    fun resolveCandidateFeedMode(): CandidateFeedMode {
        val remoteEnabled = FirebaseRemoteConfig.getInstance()
            .getBoolean("candidate_feed_scroll_mode")
        return if (remoteEnabled) {
            CandidateFeedMode.INFINITE_SCROLL
        } else {
            CandidateFeedMode.LEGACY_REFRESH
        }
    }
}
