/*
 * Walks the SMS sign-in screens in Robolectric, building each activity from the intent its
 * predecessor started. It also checks how the verify screen handles the resend wait when Firebase
 * Remote Config has no instance. nextStarted pulls started intents off a shadow activity until one
 * targets the wanted class. registrationScreen seeds the server region and gives the remote config
 * defaults time to load.
 */
package com.vr.heymandi.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SmsVerifyActivityTest {

    @Test
    public void aNumberGoesToTheVerifyScreenWithItsCountry() throws Exception {
        RegistrationActivity registration = registrationScreen();
        registration.findViewById(R.id.btn_registration_sms_login).performClick();
        SmsRegisterActivity register = Robolectric.buildActivity(SmsRegisterActivity.class,
                nextStarted(registration, SmsRegisterActivity.class)).setup().get();
        register.findViewById(R.id.dial_code).performClick();
        Intent pick = nextStarted(register, SmsRegionSelectActivity.class);
        // The region picker isn't run; its result is delivered directly, as if code 852 and
        // country HK had been chosen.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("dial_code", "852").putExtra("country_code", "HK"));
        ((EditText) register.findViewById(R.id.phone_no_input)).setText("91234567");
        register.findViewById(R.id.btn_sms_request).performClick();
        Intent verify = nextStarted(register, SmsVerifyActivity.class);
        assertEquals("HK", verify.getStringExtra(SmsRegisterActivity.COUNTRY_CODE));
        // endsWith lets the phone number extra carry any prefix before the joined dial code and
        // local number.
        assertTrue(verify.getStringExtra(SmsRegisterActivity.PHONE_NUMBER).endsWith("+85291234567"));
    }

    @Test
    public void withNoRemoteConfigYetTheResendWaitStillRunsAndGoesOnAfterAVisitToAnotherApp() throws Exception {
        // Recording a request five seconds ago with a count of 1 puts the screen inside the resend
        // wait when it opens, so the cant-receive button starts disabled.
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putLong("LAST_SMS_REQUEST_TIME", System.currentTimeMillis() - 5000).putInt("SMS_REQUEST_COUNT", 1).commit();
        // The cached FirebaseRemoteConfig singleton is read by reflection and set to null so the
        // screen starts with no remote config; finally puts the saved instance back so later tests
        // keep theirs.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object installed = instance.get(null);
        instance.set(null, null);
        try {
            ActivityController<SmsVerifyActivity> screen = Robolectric.buildActivity(SmsVerifyActivity.class).setup();
            assertFalse(screen.get().findViewById(R.id.sms_cant_receive).isEnabled());

            // Stopping for 1.5 seconds, restarting and waiting another 1.5 seconds checks that the
            // wait keeps running across a visit to another app; about eight seconds after the
            // seeded request the button is still expected to be disabled.
            screen.pause().stop();
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            screen.restart().resume();
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.get().findViewById(R.id.sms_cant_receive).isEnabled());
        } finally {
            instance.set(null, installed);
        }
    }

    /** The sign-in screen as a user with a chosen region sees it; it installs the remote config defaults. */
    private static RegistrationActivity registrationScreen() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("selected_server_region", "ASIA").commit();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Polls at most 50 times, 50 milliseconds apart (about 2.5 seconds), while
        // sms_request_config is still empty, draining the main looper each time so the defaults'
        // callbacks can run; it returns even if the value never arrives.
        for (int i = 0; i < 50 && FirebaseRemoteConfig.getInstance().getString("sms_request_config").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        // Each call to getNextStartedActivity consumes one intent, so intents for other screens
        // are skipped and dropped; if none matches, the loop ends at null and the AssertionError
        // names the screen.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }
}
