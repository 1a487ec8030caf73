// Stand-in for the Vpon ad SDK (downloadable .aar, not served): the SDK's logger.
package com.vpon.ads.internal;

import android.util.Log;

public final class VponLog {
    public static final VponLog logger = new VponLog();

    private VponLog() {
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
