package com.vr.heymandi.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Test
    public void withNoNetworkCountryTheIpLookupPicksTheRegionWhenSmsLoginIsTapped() throws Exception {
        try (AppServer server = new AppServer()
                .answer("GET /api/auth/sms/get_nonce/", "\"nonce-1\"")
                .answer("GET /json/", "{\"countryCode\":\"US\"}")) {
            RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
            SharedPreferences prefs = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            assertEquals("", prefs.getString("PHYSICAL_REGION", null));
            assertFalse(prefs.contains("selected_server_region"));
            server.take("GET /json/?key=");

            Intent sms = null;
            for (int i = 0; i < 50 && (sms == null || sms.getStringExtra("nonce") == null); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                activity.findViewById(R.id.btn_registration_sms_login).performClick();
                sms = shadowOf(activity).getNextStartedActivity();
            }
            assertEquals(SmsRegisterActivity.class.getName(), sms.getComponent().getClassName());
            assertEquals("nonce-1", sms.getStringExtra("nonce"));
            assertEquals("NA", prefs.getString("selected_server_region", null));
        }
    }
}
