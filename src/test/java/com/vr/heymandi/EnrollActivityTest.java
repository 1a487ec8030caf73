package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnrollActivityTest {

    private static final String ENROL_RESULT = "{\"premium_type\":0,\"latest_transaction\":{},\"invite:super:send:free:remaining\":2,"
            + "\"invite:normal:concurrent:send:max\":3,\"conversation:active:max\":5,\"local_reset_time\":\"04:00:00\","
            + "\"regex:detection\":{\"regex\":\"a\"},\"regex:censor\":{\"regex\":\"b\"},\"zlip\":{}}";

    @Test
    public void enrollingPostsTheTrimmedTopicAndCachesTheServedQuotas() throws Exception {
        try (AppServer server = new AppServer().answer("POST /api/distributor/enroll", ENROL_RESULT)) {
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
            EnrollActivity activity = Robolectric.buildActivity(EnrollActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.enroll_editText)).setText("  coffee and films  ");
            activity.findViewById(R.id.btn_enroll).performClick();

            JsonObject sent = new Gson().fromJson(server.take("POST /api/distributor/enroll").getBody().readUtf8(), JsonObject.class);
            assertEquals("coffee and films", sent.get("message").getAsString());
            assertEquals(2, sent.get("version").getAsInt());
            for (int i = 0; i < 50 && !prefs.contains("RESET_HOUR"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("04:00:00", prefs.getString("RESET_HOUR", null));
            assertEquals(2, prefs.getInt("SUPER_INVITE_COUNT", 0));
            assertEquals(3, prefs.getInt("USER_MAX_NORMAL_INVITE_COUNT", 0));
            assertEquals(5, prefs.getInt("max_active_conversation", 0));
        }
    }
}
