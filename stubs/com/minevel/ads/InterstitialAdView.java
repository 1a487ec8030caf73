// Stand-in for the bundled Minevel ad SDK (unidentified, not served): an interstitial ad view (no ad ever loads).
package com.minevel.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class InterstitialAdView extends RelativeLayout {
    private final DismissListener eventListener;

    public InterstitialAdView(Context context, DismissListener eventListener) {
        super(context);
        this.eventListener = eventListener;
    }

    public DismissListener getEventListener() {
        return eventListener;
    }

    public void removeFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void destroy() {
        removeAllViews();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
