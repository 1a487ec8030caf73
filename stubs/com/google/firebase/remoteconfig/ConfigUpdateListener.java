// Stand-in for Firebase Remote Config (firebase-config, not served): hears real-time updates (none come).
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
    void onUpdate(ConfigUpdate configUpdate);

    void onError(FirebaseRemoteConfigException error);
}
