package com.vr.heymandi.controller.zlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZlipUsernameEditFragmentTest {

    private static void idleFor(ZlipUsernameEditFragment edit, int visibility) throws InterruptedException {
        for (int i = 0; i < 50 && edit.binding.loadingBarUsernameEdit.getVisibility() != visibility; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void aTakenNameIsRefusedAndAFreeOneIsRegisteredAndOpensTheFeed() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/user/validate_username?username=neo", "")
                .answer("POST /api/zlip/user/register/", "{\"username\":\"neo\",\"user_id\":8,\"status\":1}")) {
            SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
            prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.onZlipCenterBtnClicked();
            shadowOf(Looper.getMainLooper()).idle();
            ZlipUsernameEditFragment edit = (ZlipUsernameEditFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipUsernameEditFragment.TAG);

            edit.binding.etUsername.setText("taken");
            idleFor(edit, View.GONE);
            assertEquals("/api/zlip/user/validate_username?username=taken", server.take("GET /api/zlip/user/validate_username").getPath());
            assertEquals(View.VISIBLE, edit.binding.tvUsernameErrorMsg.getVisibility());
            assertFalse(edit.binding.btnConfirm.isEnabled());

            edit.binding.etUsername.setText("neo");
            idleFor(edit, View.GONE);
            server.take("GET /api/zlip/user/validate_username?username=neo");
            assertEquals(View.GONE, edit.binding.tvUsernameErrorMsg.getVisibility());
            assertTrue(edit.binding.btnConfirm.isEnabled());
            edit.binding.btnConfirm.performClick();

            assertEquals("{\"username\":\"neo\"}", server.take("POST /api/zlip/user/register/").getBody().readUtf8());
            for (int i = 0; i < 50 && !activity.isZlipUserProfileValid(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(8, activity.mZlipUserProfile.getUserID());
            assertTrue(prefs.getString("ZLIP_USER_PROFILE", "").contains("\"user_id\":8"));
            assertTrue(prefs.getLong("LAST_ZLIP_USERNAME_EDIT_TIME", -1) > 0);
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ZLIP_FRAGMENT"));
        }
    }
}
