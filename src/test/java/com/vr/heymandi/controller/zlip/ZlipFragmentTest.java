package com.vr.heymandi.controller.zlip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZlipFragmentTest {

    private static String post(int id, String content) {
        return "{\"post_id\":" + id + ",\"comment_id\":0,\"content\":\"" + content + "\",\"username\":\"bob\",\"uuid\":\"p" + id
                + "\",\"avatar\":\"avatar1\",\"user_id\":3,\"created_at\":\"2024-01-01T00:00:00\","
                + "\"updated_at\":\"2024-01-01T00:00:00\",\"expire_at\":\""
                + DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now().plus(Duration.ofHours(12))) + "\"}";
    }

    private static List<String> shownTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.zlip_body);
            if (body != null) {
                texts.add(body.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void feedShowsTheServedPosts() throws Exception {
        try (AppServer server = new AppServer()
                .answer("GET /api/zlip/post/list?page=0&", "[" + post(1, "hello zlip") + "," + post(2, "second post") + "]")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                    .putBoolean("gender_selected", true).commit();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

            activity.openZlipFragment(null);
            shadowOf(Looper.getMainLooper()).idle();
            ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
            RecyclerView list = feed.binding.recyclerView;
            for (int i = 0; i < 50 && !shownTexts(list).contains("second post"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(List.of("hello zlip", "second post"), shownTexts(list));
        }
    }
}
