// Stand-in for the Vpon ad SDK (downloadable .aar, not served): a native ad's media area.
package com.vpon.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class VponMediaView extends FrameLayout {
    public VponMediaView(Context context) {
        super(context);
    }

    public void setNativeAd(VponNativeAd nativeAd) {
    }
}
