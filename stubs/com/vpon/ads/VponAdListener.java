// Stand-in for the Vpon ad SDK (downloadable .aar, not served): ad load callbacks.
package com.vpon.ads;

public abstract class VponAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
