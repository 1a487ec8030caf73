// Stand-in for Google Mobile Ads (play-services-ads, not served): the AdMob adapter class, named only.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
