/*
 * Checks what a config sync writes to preferences when a signed-in user opens MainActivity.
 * syncedWith seeds the signed-in state, serves APP_CONFIG from a MockWebServer, starts
 * MainActivity, and waits for the app to report the sync done. Each test then reads the stored
 * preferences: one reads the exposure set, the other reads the kept, copied and default values.
 */
package com.vr.heymandi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.vr.heymandi.HeyMandiApplication;
import com.vr.heymandi.MainActivity;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigExposureTrackerTest {

    /**
     * The config has no interstitial open-count key. Its two events named my-friend-ho-lan-jeng
     * come after an event with another name; the first of them has an empty URL and the second has
     * a URL.
     */
    private static final String APP_CONFIG = "{\"invite:normal:concurrent:send:max\": 3, \"conversation:active:max\": 5,"
            + " \"regex:detection\": {\"regex\": \"a\"}, \"regex:censor\": {\"regex\": \"b\"},"
            + " \"sms_retirement\": {\"phrase_1\": 0, \"phrase_2\": 0}, \"past_invite:normal:accept:max\": 4,"
            + " \"conversation:interstitial:base_display_rate\": 0.5,"
            + " \"events\": [{\"name\": \"other\", \"url\": \"https://e/0\"}, {\"name\": \"my-friend-ho-lan-jeng\", \"url\": \"\"},"
            + " {\"name\": \"my-friend-ho-lan-jeng\", \"url\": \"https://e/1\"}]}";

    @Test
    public void aSyncedConfigRecordsThePastInvitationLimitExposure() throws Exception {
        syncedWith(APP_CONFIG);
        SharedPreferences exposures = RuntimeEnvironment.getApplication()
                .getSharedPreferences("heymandi_app_config_exposure", Context.MODE_PRIVATE);
        // The past-invite accept max of 4 from APP_CONFIG is the only exposure recorded, so the
        // set holds exactly one entry.
        assertEquals(Collections.singleton("internal_api::past_invitation_daily_limit::4"),
                exposures.getStringSet("LOGGED_EXPOSURES", null));
    }

    @Test
    public void theSyncKeepsAbsentInterstitialValuesAndDefaultsAndPicksTheFirstEventWithAUrl() throws Exception {
        SharedPreferences prefs = syncedWith(APP_CONFIG);
        // APP_CONFIG lacks this key, so the 9 seeded by syncedWith must survive the sync.
        assertEquals(9, prefs.getInt("CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES", 0));
        // The rate is stored as a long that holds the double's bits, so it is read back with
        // longBitsToDouble.
        assertEquals(0.5, Double.longBitsToDouble(prefs.getLong("CONVERSATION_INTERSTITIAL_BASE_DISPLAY_RATE", 0)), 0);
        // The "other" event has a different name and the first matching event has an empty URL, so
        // the second matching event supplies the URL.
        assertEquals("https://e/1", prefs.getString("IRL_EVENT_URL", null));
        // APP_CONFIG has no distance list, so this is the default list written by the sync.
        assertEquals("[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]", prefs.getString("distance_list", null));
        assertEquals("", prefs.getString("DETECTION_SCAM_ACCOUNTS", null));
    }

    /** A signed-in user, with the interstitial open count of an earlier sync, opens the app and gets config. */
    private static SharedPreferences syncedWith(String config) throws Exception {
        HeyMandiApplication app = (HeyMandiApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).putInt("CONVERSATION_INTERSTITIAL_MIN_OPEN_TIMES", 9).commit();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only config paths get the JSON, with headers held back 500 ms; every other path
                // answers 404.
                return request.getPath().startsWith("/api/distributor/config/")
                        ? new MockResponse().setBody(config).setHeadersDelay(500, TimeUnit.MILLISECONDS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        // The server listens on the port of the heymandi.host property. That property must be set,
        // because URI.create throws on null.
        server.start(URI.create(System.getProperty("heymandi.host")).getPort());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Each round sleeps 100 ms of real time and then runs 100 ms of main-looper time. The
            // limit is 50 rounds, about 5 s in all.
            for (int i = 0; i < 50 && !app.isAppConfigSynced(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertTrue(app.isAppConfigSynced());
            return prefs;
        } finally {
            // Shutting down in finally frees the port even when the assertion fails, because the
            // next test binds to the same port.
            server.shutdown();
        }
    }
}
