/*
 * Opens user 9's Zlip profile inside MainActivity, with AppServer answering the requests, and
 * checks the follow button. A click posts the user's id. The label stays on follow while the
 * request fails, and it turns to unfollow once the server gives an empty answer.
 */
package com.vr.heymandi.controller.zlip.zlipProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZlipProfileFragmentTest {

    /**
     * This is the canned statistic reply. Its username neo is what openProfileOfUser9 waits for as
     * the sign that the profile has loaded.
     */
    private static final String STATISTIC = "{\"user_id\":9,\"username\":\"neo\",\"post_count\":12,\"exposure\":30,"
            + "\"avatar\":\"avatar1\",\"user_follow\":0,\"view_duration\":0}";

    /**
     * Polls up to 50 times. Each round is a 100 ms real sleep for network threads plus 100 ms of
     * main-looper time for posted UI work, so about five seconds at most. On timeout it returns
     * quietly and leaves the failure to the caller's assertion.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private ZlipProfileFragment openProfileOfUser9() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.openZlipProfileFragment(9);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment can be found by its tag only after the looper has run the transaction, so
        // the idle above comes first.
        ZlipProfileFragment profile = (ZlipProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipProfileFragment.TAG);
        idleUntil(() -> profile.binding.tvUsername.getText().toString().equals("neo"));
        return profile;
    }

    @Test
    public void followSendsTheUserAndTurnsBackWhenTheServerRefuses() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/profile/statistic", STATISTIC)) {
            ZlipProfileFragment profile = openProfileOfUser9();
            String follow = profile.getString(R.string.btn_follow);
            assertEquals(follow, profile.binding.btnFollow.getText().toString());

            profile.binding.btnFollow.performClick();
            assertEquals("{\"follow_user_id\":9}", server.take("POST /api/zlip/user/follow/").getBody().readUtf8());
            idleUntil(() -> profile.binding.btnFollow.getText().toString().equals(follow));
            // idleUntil never fails by itself, so the label is asserted again after the wait.
            assertEquals(follow, profile.binding.btnFollow.getText().toString());

            server.answer("POST /api/zlip/user/follow/", "");
            profile.binding.btnFollow.performClick();
            server.take("POST /api/zlip/user/follow/");
            // The real sleep lets the network thread finish the call before the looper runs its
            // result on the main thread.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(profile.getString(R.string.btn_unfollow), profile.binding.btnFollow.getText().toString());
        }
    }
}
