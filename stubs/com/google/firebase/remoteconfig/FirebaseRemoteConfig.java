// Stand-in for Firebase Remote Config (firebase-config, not served): serves the defaults the app ships.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FirebaseRemoteConfig {
    private static final Set<String> TRUE_VALUES = new HashSet<>(Arrays.asList("1", "true", "t", "yes", "y", "on"));
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> values = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        defaults.put(key, value);
                    }
                    key = null;
                    value = "";
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        values = defaults;
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        // Always reports false, as if nothing new was activated; the real call fetches from the
        // server and activates what it gets.
        return Tasks.forResult(false);
    }

    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        // No update ever comes, so the listener is not held and there is nothing to remove.
        return () -> { };
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return TRUE_VALUES.contains(getString(key).trim().toLowerCase(Locale.ROOT));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        // Only asLong is offered here, where the real value also has asString, asBoolean, asDouble
        // and getSource.
        return () -> getLong(key);
    }
}
