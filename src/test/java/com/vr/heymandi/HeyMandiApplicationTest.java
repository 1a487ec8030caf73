/*
 * Tests HeyMandiApplication against a StandInServer started once for the class, before the
 * Application is created, and stopped after the class. One test waits for the startup fetch of the
 * swear-word regex and checks that WordFilterUtils masks text with it. The other turns the system
 * to night mode and catches the exit the app performs. It then checks that LandingActivity is
 * scheduled by alarm and that the restart step stores the dark theme.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;

import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.UiUtils;
import com.vr.heymandi.utils.WordFilterUtils;

import java.net.URI;
import java.security.Permission;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HeyMandiApplicationTest {

    /**
     * Shared by both tests, so its log may hold requests made during either.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // up before the Application starts
        server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void startStoresTheServedSwearWordRegexThatMessagesAreMaskedWith() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // Polls up to 100 times, sleeping 20 ms of real time and draining the main looper, about 2
        // s at most for the regex key to appear.
        for (int i = 0; i < 100 && !prefs.contains("sp_swear_words_regex"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.log().contains("GET /api/flag/inappropriate_words -> 200"));
        assertTrue(prefs.getLong(app.getString(R.string.sp_swear_words_last_update_timestamp), 0) > 0);
        // The expected output shows the matched word replaced by "*" and the leading space gone.
        assertEquals("* it", WordFilterUtils.wordFilter(" shit it", ServerRegion.ASIA.name(), app));
    }

    @Test
    public void theSystemTurningDarkRestartsTheAppAtLandingInTheDarkTheme() {
        HeyMandiApplication app = (HeyMandiApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        // At start the app recorded the light system theme under SYSTEM_THEME.
        assertEquals(Configuration.UI_MODE_NIGHT_NO, prefs.getInt("SYSTEM_THEME", -1));
        // the system's part: its dark mode turned on, and the process ended by the app's exit
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) { }
            // checkExit turns System.exit into a SecurityException carrying the status, so the
            // test JVM keeps running. checkPermission allows everything else, including removing
            // the manager later.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            RuntimeEnvironment.setQualifiers("+night");
            app.onConfigurationChanged(app.getResources().getConfiguration());
            // Reached only if onConfigurationChanged returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Reads the next scheduled alarm's PendingIntent through its shadow; the saved intent must
        // target LandingActivity.
        assertEquals(LandingActivity.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());

        app.handleThemeChange(false); // what the restarted process does first
        assertTrue(UiUtils.isDarkTheme(app));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, prefs.getInt("SYSTEM_THEME", -1));
    }
}
