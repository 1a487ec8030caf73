// Stand-in for the bundled Minevel ad SDK (unidentified, not served): hands an ad view to its activity through an intent.
package com.minevel.ads.internal;

import android.os.Binder;
import android.view.View;

public class AdViewBinder extends Binder {
    private final View adView;

    public AdViewBinder(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
