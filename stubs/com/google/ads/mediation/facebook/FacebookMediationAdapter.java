// Stand-in for the AdMob Meta mediation adapter (com.google.ads.mediation:facebook, not served): named only.
package com.google.ads.mediation.facebook;

public final class FacebookMediationAdapter {
    private FacebookMediationAdapter() {
    }
}
