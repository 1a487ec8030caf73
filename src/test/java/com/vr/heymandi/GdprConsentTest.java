/*
 * Runs RegistrationActivity with the standin.country property set to DE, and checks three things
 * about the Google login button. The first tap shows the consent form instead of starting sign-in.
 * The IAB TCF values written as the user's answer stop AppsFlyer once the form is dismissed. A
 * second tap proceeds to sign-in with no further form. The @After step clears the property, resets
 * the stored consent information and restarts AppsFlyer so other tests in the process start from
 * the defaults.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.ump.UserMessagingPlatform;
import com.vr.heymandi.controller.registration.RegistrationActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The consent check of the first activity and the first login tap, the device in Germany (the UMP stand-in asks consent). */
@RunWith(RobolectricTestRunner.class)
public class GdprConsentTest {
    @Rule
    public final StandInSession session = new StandInSession();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs even when the test fails, so the country, the consent state and AppsFlyer's stopped
     * flag do not carry over.
     */
    @After
    public void backToTheDefaults() {
        System.clearProperty("standin.country");
        UserMessagingPlatform.getConsentInformation(app).reset();
        AppsFlyerLib.getInstance().stop(false, app);
    }

    @Test
    public void whereTheGdprAppliesTheFirstLoginTapShowsTheConsentFormOnce_andItsAnswerSetsTheAnalyticsConsent() throws Exception {
        System.setProperty("standin.country", "DE");
        RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Waits until the session's server has answered GET /json with 200. The lambda returns
        // null until then.
        StandIns.await(() -> session.answered("GET /json", 200) ? true : null);
        StandIns.idle();

        screen.findViewById(R.id.btn_registration_google_login).performClick();
        // No activity started for a result means the tap was held back for the consent form.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // the user answers the form: the publisher purposes as the form leaves them, consent to 1 only (not 7 and 9)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_TCString", "CQ-answered")
                .putString("IABTCF_PublisherConsent", "1000000000")
                .putString("IABTCF_PublisherLegitimateInterests", "0000000000").commit();
        // AppsFlyer is still running while the form is open, so a stop seen afterwards follows the
        // dismissal with the stored answer.
        assertFalse(AppsFlyerLib.getInstance().isStopped());
        StandIns.await(ShadowDialog::getLatestDialog).dismiss();
        StandIns.await(() -> AppsFlyerLib.getInstance().isStopped() ? true : null);

        screen.findViewById(R.id.btn_registration_google_login).performClick();
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
        // Only one dialog was shown across both taps, so an answered form is not asked again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
