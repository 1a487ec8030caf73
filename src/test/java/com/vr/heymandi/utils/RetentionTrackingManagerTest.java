/*
 * Checks what app startup writes on a first run: the AppsFlyer UID copied to preferences, and an
 * install time within the last minute. It also checks that time as retention day zero in a
 * separate preferences file, with the day-three flag written false.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetentionTrackingManagerTest {

    @Test
    public void theFirstStartRecordsTheInstallAndStartsTheRetentionCycle() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        SharedPreferences retention = app.getSharedPreferences("heymandi_retention", Context.MODE_PRIVATE);
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(app), prefs.getString("pref_appsflyer_uid", null));
        long installed = prefs.getLong("pref_install_date_ms", 0);
        // Requiring more than 0 rules out the default returned for a missing key.
        assertTrue(installed > 0 && System.currentTimeMillis() - installed < 60_000);
        // The 60 s tolerance allows day zero to come from a separate clock reading.
        assertEquals(installed, retention.getLong("RETENTION_D0_MS", 0), 60_000);
        // The default here is true, so a false result proves the key was written as false.
        assertFalse(retention.getBoolean("RETENTION_D3_FIRED", true));
    }
}
