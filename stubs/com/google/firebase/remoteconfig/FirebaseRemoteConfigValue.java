// Stand-in for Firebase Remote Config (firebase-config, not served): one config value.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    long asLong();
}
