/*
 * Checks Foreground as the app comes to the front and leaves it: starting an activity clears the
 * app-config-synced flag, and stopping it adds the seconds since the recorded app start to the
 * stored interstitial-ad interval.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTest {

    /**
     * Nulling the private static field by reflection lets this test's Application register afresh.
     * Renaming the field makes this fail with NoSuchFieldException before any test runs.
     */
    @BeforeClass
    public static void oneForegroundForThisProcess() throws Exception {
        // one process holds one Application; the tests before this one left theirs in Foreground
        Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void comingBackMarksTheConfigUnsyncedAndLeavingAddsTheSessionToTheAdInterval() {
        HeyMandiApplication app = (HeyMandiApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        prefs.edit().putInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 10).commit();
        app.setIsAppConfigSynced(true);

        ActivityController<LandingActivity> landing = Robolectric.buildActivity(LandingActivity.class).create().start();
        assertFalse(app.isAppConfigSynced());

        // The start is set 150 000 ms back, so stopping adds 150 s to the stored 10, giving the
        // 160 asserted below.
        HeyMandiApplication.writeTimestampAppStart(app, System.currentTimeMillis() - 150_000);
        landing.stop();
        assertEquals(160, prefs.getInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 0));
    }
}
