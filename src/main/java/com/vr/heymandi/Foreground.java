/*
 * Reports when the application moves between foreground and background, using one shared instance
 * that init registers for activity lifecycle callbacks. Only onActivityStarted and
 * onActivityStopped do any work, and both change one started-activity counter. A stop during a
 * configuration change sets a flag. That flag stops the background event, and the next start
 * clears it, so a recreated activity causes no event pair.
 */
package com.vr.heymandi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts started activities. The app comes to the foreground when the first one starts and goes to
 * the background when the last one stops, except while an activity is recreated for a
 * configuration change.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static Foreground instance;
    /**
     * Copy-on-write lets a listener add listeners while a notification loop runs. The loop goes on
     * over the list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities = 0;
    private boolean changingConfigurations = false;

    /**
     * Only the first call registers. Later calls return the same instance and ignore their
     * argument.
     */
    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old count, so the 0→1 step is the foreground edge. Example:
        // rotation stops the only activity (1→0 with the flag set, so no event), then the new one
        // starts (0→1 with the flag still set, so no event), and the flag is then cleared.
        if (startedActivities++ == 0 && !changingConfigurations) {
            for (Listener listener : listeners) listener.onBecameForeground();
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (--startedActivities == 0 && !changingConfigurations) {
            for (Listener listener : listeners) listener.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
