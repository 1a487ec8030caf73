package com.vr.heymandi.controller.zlip.zlipNotificationCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZlipNotificationCenterFragmentTest {

    @Test
    public void showsTheServedNotificationsAndATapOpensItsReply() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/notification/user", "[{\"post_id\":7,\"user_id\":2,\"comment_id\":11,"
                + "\"format_zh_hans\":\"z\",\"format_zh_hant\":\"z\",\"format_en\":\"<b>amy</b> replied\","
                + "\"created_at\":\"2024-01-01T00:00:00\",\"avatar\":\"avatar1\"}]")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.openNotificationCenter();
            shadowOf(Looper.getMainLooper()).idle();
            ZlipNotificationCenterFragment centre = (ZlipNotificationCenterFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(ZlipNotificationCenterFragment.TAG);

            assertEquals("/api/zlip/notification/user?page=0&limit=20", server.take("GET /api/zlip/notification/user").getPath());
            RecyclerView list = centre.binding.recyclerView;
            for (int i = 0; i < 50 && centre.adapter.getNotificationList().size() != 1; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getChildCount());
            assertEquals("amy replied", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notification_body)).getText().toString());

            list.getChildAt(0).findViewById(R.id.layout_notification).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ZLIP_DETAIL_FRAG"));
            assertTrue(server.take("GET /api/zlip/post/details/").getPath().startsWith("/api/zlip/post/details/?post_id=7&comment_id=11"));
        }
    }
}
