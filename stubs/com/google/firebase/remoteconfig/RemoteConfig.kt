// Stand-in for Firebase Remote Config (firebase-config, not served): the Kotlin index operator.
package com.google.firebase.remoteconfig

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)
