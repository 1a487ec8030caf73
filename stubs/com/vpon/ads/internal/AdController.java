// Stand-in for the Vpon ad SDK (downloadable .aar, not served): drives one ad view's loading.
package com.vpon.ads.internal;

import com.vpon.ads.VponAdListener;

import java.util.Map;

public interface AdController {
    void loadAd(Map<String, Object> requestParams, AdLoadCallback callback);

    boolean isReady();

    void pause();

    void resume();

    void onDetached();

    void destroy();

    VponAdListener getAdListener();

    void setAdListener(VponAdListener adListener);
}
