package com.vr.heymandi.controller.zlip.zlipCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.controller.zlip.ZlipFragment;
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZlipCreationFragmentTest {

    @Test
    public void postsTheTextWithItsHashtagsAndPutsTheNewZlipOnTopOfTheFeed() throws Exception {
        try (AppServer server = new AppServer().answer("POST /api/zlip/post/create/", "{\"post_id\":21,\"comment_id\":0,"
                + "\"content\":\"sunny #beach day #fun\",\"username\":\"me\",\"uuid\":\"p21\",\"avatar\":\"avatar1\",\"user_id\":5,"
                + "\"created_at\":\"2024-01-01T00:00:00\",\"updated_at\":\"2024-01-01T00:00:00\",\"expire_at\":\""
                + DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now().plusSeconds(3600)) + "\"}")
                .answer("GET /api/zlip/post/list", "[]")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true)
                    .putString("ZLIP_USER_PROFILE", "{\"username\":\"me\",\"user_id\":5}").commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.openZlipFragment(null);
            shadowOf(Looper.getMainLooper()).idle();
            ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag("ZLIP_FRAGMENT");
            RecyclerView list = feed.binding.recyclerView;
            for (int i = 0; i < 50 && !(list.getChildCount() > 0 && feed.adapter.getList().get(0) instanceof ZlipCtaItem); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            list.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            ZlipCreationFragment creation = (ZlipCreationFragment) activity.getSupportFragmentManager().findFragmentByTag("ZLIP_CREATION_FRAGMENT");

            creation.binding.etZlipCreate.setText("x".repeat(1001));
            assertFalse(creation.binding.btnConfirm.isEnabled());
            creation.binding.etZlipCreate.setText("sunny #beach day #fun");
            assertTrue(creation.binding.btnConfirm.isEnabled());
            creation.binding.btnConfirm.performClick();

            assertEquals("{\"body\":\"sunny #beach day #fun\",\"tags\":[\"beach\",\"fun\"]}",
                    server.take("POST /api/zlip/post/create/").getBody().readUtf8());
            for (int i = 0; i < 50 && activity.getSupportFragmentManager().findFragmentByTag("ZLIP_CREATION_FRAGMENT") != null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(21L, feed.adapter.getList().get(0).getPostID());
        }
    }
}
