// Stand-in for the Xiaomi GetApps install-referrer API (not served), which AppsFlyer uses when present: only the
// listener type that the JVM's verifier must load; the client class stays absent, so AppsFlyer skips that store.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
