// Stand-in for the AppLovin SDK (not served): no ad network is there to tell.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
    }
}
