// Stand-in for the Vpon ad SDK (downloadable .aar, not served): passes a load result to the controller's listener.
package com.vpon.ads.internal;

import com.vpon.ads.VponAdListener;

public class AdLoadCallback {
    private final AdController controller;

    public AdLoadCallback(AdController controller) {
        this.controller = controller;
    }

    public void onAdFailedToLoad(int errorCode) {
        VponAdListener listener = controller.getAdListener();
        if (listener != null) {
            listener.onAdFailedToLoad(errorCode);
        }
    }
}
