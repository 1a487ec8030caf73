package com.vr.heymandi.controller.zlip.zlipDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.controller.zlip.model.ZlipItem;

import java.util.Date;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ZlipDetailFragmentTest {

    private static String reply(int commentId, String content) {
        return "{\"post_id\":7,\"comment_id\":" + commentId + ",\"parent_comment_id\":0,\"depth\":1,\"content\":\"" + content
                + "\",\"username\":\"amy\",\"uuid\":\"r" + commentId + "\",\"avatar\":\"avatar1\",\"user_id\":2,"
                + "\"created_at\":\"2024-01-01T00:00:00\",\"updated_at\":\"2024-01-01T00:00:00\",\"expire_at\":\"2099-01-01T00:00:00\"}";
    }

    private static void idleUntil(List<ZlipItem> list, int size) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void repliesAreShownAndAReplyIsSent() throws Exception {
        try (AppServer server = new AppServer()
                .answer("GET /api/zlip/post/details/", "[" + reply(11, "first reply") + "]")
                .answer("POST /api/zlip/post/comment/", reply(12, "my answer"))) {

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ZlipItem post = new ZlipItem(7L, "bob", "a post", new Date(), 0, 0, 1, "p7", 1,
                new Date(System.currentTimeMillis() + 3_600_000L), 0, 0, 0, null, null, null);
        ZlipDetailFragment fragment = ZlipDetailFragment.Companion.newInstance(post, false, false);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ZlipDetailFragment.TAG).commitNow();

        RecordedRequest details = server.take("GET /api/zlip/post/details/");
        assertTrue(details.getPath().startsWith("/api/zlip/post/details/?post_id=7&comment_id=0&limit=20&page=0"));
        List<ZlipItem> rows = fragment.getAdapter().getList();
        idleUntil(rows, 2);
        assertEquals("first reply", rows.get(1).getContent());

        fragment.getBinding().viewInput.etTextInput.setText("my answer");
        fragment.getBinding().viewInput.btnSend.performClick();
        RecordedRequest sent = server.take("POST /api/zlip/post/comment/");
        assertEquals("{\"post_id\":\"7\",\"body\":\"my answer\",\"parent_id\":\"0\"}", sent.getBody().readUtf8());
        idleUntil(rows, 3);
        assertEquals("my answer", rows.get(1).getContent());
        assertEquals(2, fragment.getZlipParentItem().getCommentsCount());
        }
    }
}
