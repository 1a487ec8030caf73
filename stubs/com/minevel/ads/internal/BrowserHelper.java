// Stand-in for the bundled Minevel ad SDK (unidentified, not served): opens store and web links outside the in-app browser.
package com.minevel.ads.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class BrowserHelper {
    private final Activity activity;

    public BrowserHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean isMarketUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "market".equals(uri.getScheme())
                || "play.google.com".equals(uri.getHost()) && uri.getQueryParameter("id") != null;
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public void notifyLeavingApp() {
    }

    public boolean openExternally(String url) {
        if (url == null) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
