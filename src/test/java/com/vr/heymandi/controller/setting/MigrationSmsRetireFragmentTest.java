package com.vr.heymandi.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.controller.registration.SmsRegisterActivity;
import com.vr.heymandi.controller.registration.SmsVerifyActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MigrationSmsRetireFragmentTest {

    @Test
    public void aForcedRetirementAsksForTheMigrationCodeAndLeavingItSignsOut() throws Exception {
        try (AppServer server = new AppServer()
                .answer("POST /api/auth/sms/verify_otp/", "{\"token\":\"served-token\",\"user_id\":5,\"candidate_id\":6,"
                        + "\"is_gender_selected\":true,\"profile\":{},\"registration\":{\"identifier\":\"+85291234567\"},"
                        + "\"force_migration\":true}")
                .answer("POST /api/profile/migrate/request/", "{\"otp_verification_id\":\"77\"}")) {
            ActivityController<SmsVerifyActivity> verify = smsSignIn();
            SharedPreferences prefs = verify.get().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            MigrationSmsRetireFragment retire = null;
            for (int i = 0; i < 50 && retire == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                retire = (MigrationSmsRetireFragment) verify.get().getSupportFragmentManager().findFragmentByTag(MigrationSmsRetireFragment.TAG);
            }
            assertEquals("served-token", prefs.getString("TOKEN", null));
            View screen = retire.requireView();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_explanation).getVisibility());
            assertTrue(((TextView) screen.findViewById(R.id.tv_sent_sms_hint)).getText().toString().endsWith("+85291234567"));

            screen.findViewById(R.id.sms_cant_receive).performClick();
            assertTrue(server.take("POST /api/profile/migrate/request/").getBody().readUtf8().contains("\"language\""));
            assertFalse(screen.findViewById(R.id.sms_cant_receive).isEnabled());

            verify.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(verify.get().isFinishing());
            verify.pause().stop().destroy();
            assertFalse(prefs.contains("TOKEN"));
        }
    }

    /** Registration (which installs the remote config defaults), then a server SMS code typed on the verify screen. */
    private static ActivityController<SmsVerifyActivity> smsSignIn() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("selected_server_region", "ASIA")
                .putLong("LAST_SMS_REQUEST_TIME", System.currentTimeMillis()).putInt("SMS_REQUEST_COUNT", 1).commit();
        Robolectric.buildActivity(RegistrationActivity.class).setup();
        for (int i = 0; i < 50 && FirebaseRemoteConfig.getInstance().getString("sms_request_config").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra(SmsRegisterActivity.PHONE_NUMBER, "+852 91234567")
                .putExtra(SmsRegisterActivity.COUNTRY_CODE, "HK")
                .putExtra("VERIFICATION_TYPE", "ts");
        ActivityController<SmsVerifyActivity> verify = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ((EditText) verify.get().findViewById(R.id.etv_verification_code)).setText("123456");
        verify.get().findViewById(R.id.sms_confirm_btn).performClick();
        return verify;
    }
}
