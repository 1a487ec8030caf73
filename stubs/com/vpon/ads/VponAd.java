// Stand-in for the Vpon ad SDK (downloadable .aar, not served): a Vpon ad.
package com.vpon.ads;

public interface VponAd {
    void loadAd(VponAdRequest adRequest);

    boolean isReady();

    void pause();

    void resume();

    void destroy();

    void setAdListener(VponAdListener adListener);
}
