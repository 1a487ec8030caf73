// Stand-in for the bundled Minevel ad SDK (unidentified, not served): hides the system bars of an ad activity.
package com.minevel.ads.internal;

import android.app.Activity;
import android.view.View;

public final class FullscreenHelper {
    private FullscreenHelper() {
    }

    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
