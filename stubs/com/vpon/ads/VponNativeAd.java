// Stand-in for the Vpon ad SDK (downloadable .aar, not served): a loaded native ad (none ever loads).
package com.vpon.ads;

import android.view.View;

public abstract class VponNativeAd {
    public abstract String getTitle();

    public abstract String getAdvertiseLabel();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Rating getRating();

    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract void registerViewForInteraction(View view);

    public interface Rating {
        double getValue();
    }

    public interface Image {
        String getUrl();
    }

    public interface MediaContent {
        boolean hasVideoContent();
    }
}
