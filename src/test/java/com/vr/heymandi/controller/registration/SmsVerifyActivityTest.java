package com.vr.heymandi.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.R;

import java.time.Duration;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("dial_code", "852").putExtra("country_code", "HK"));
        ((EditText) register.findViewById(R.id.phone_no_input)).setText("91234567");
        register.findViewById(R.id.btn_sms_request).performClick();
        Intent verify = nextStarted(register, SmsVerifyActivity.class);
        assertEquals("HK", verify.getStringExtra(SmsRegisterActivity.COUNTRY_CODE));
        assertTrue(verify.getStringExtra(SmsRegisterActivity.PHONE_NUMBER).endsWith("+85291234567"));
    }

    @Test
    public void aServerCodeIsVerifiedAndTheSessionStored() throws Exception {
        try (AppServer server = new AppServer().answer("POST /api/auth/sms/verify_otp/",
                "{\"token\":\"served-token\",\"user_id\":5,\"candidate_id\":6,\"is_gender_selected\":true,"
                        + "\"is_new_registration\":false,\"profile\":{},\"registration\":{\"identifier\":\"+85291234567\"}}")) {
            SmsVerifyActivity activity = returningToTheVerifyScreen();
            ((EditText) activity.findViewById(R.id.etv_verification_code)).setText("123456");
            activity.findViewById(R.id.sms_confirm_btn).performClick();

            RecordedRequest verify = server.take("POST /api/auth/sms/verify_otp/");
            String body = verify.getBody().readUtf8();
            assertTrue(body, body.contains("\"verification_type\":\"ts\"") && body.contains("\"otp\":\"123456\""));
            SharedPreferences prefs = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            for (int i = 0; i < 50 && !prefs.contains("TOKEN"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("served-token", prefs.getString("TOKEN", null));
            assertEquals(6, prefs.getLong("cid", 0));
            assertTrue(prefs.getBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", false));
            nextStarted(activity, EnrollActivity.class);
        }
    }

    /** Back on the verify screen within the resend wait, after the server's SMS type was returned. */
    private static SmsVerifyActivity returningToTheVerifyScreen() throws Exception {
        registrationScreen();
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putLong("LAST_SMS_REQUEST_TIME", System.currentTimeMillis()).putInt("SMS_REQUEST_COUNT", 1).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra(SmsRegisterActivity.PHONE_NUMBER, "+852 91234567")
                .putExtra(SmsRegisterActivity.COUNTRY_CODE, "HK")
                .putExtra("VERIFICATION_TYPE", "ts");
        SmsVerifyActivity activity = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** The sign-in screen as a user with a chosen region sees it; it installs the remote config defaults. */
    private static RegistrationActivity registrationScreen() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("selected_server_region", "ASIA").commit();
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        for (int i = 0; i < 50 && FirebaseRemoteConfig.getInstance().getString("sms_request_config").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Intent nextStarted(Activity activity, Class<? extends Activity> screen) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError("not started: " + screen.getSimpleName());
    }
}
