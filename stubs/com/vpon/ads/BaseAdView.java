// Stand-in for the Vpon ad SDK (downloadable .aar, not served): base of the ad views.
package com.vpon.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseAdView extends RelativeLayout {
    private String licenseKey;
    private VponAdSize adSize;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setAdSize(VponAdSize adSize) {
        this.adSize = adSize;
    }
}
