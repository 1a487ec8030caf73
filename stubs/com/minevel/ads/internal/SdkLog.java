// Stand-in for the bundled Minevel ad SDK (unidentified, not served): the SDK's logger.
package com.minevel.ads.internal;

import android.util.Log;

public final class SdkLog {
    private SdkLog() {
    }

    public static void i(String tag, String message, String detail) {
        Log.i(tag, message + " " + detail);
    }
}
