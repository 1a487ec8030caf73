package com.vr.heymandi.controller.zlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.zlip.model.ZlipItem;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseZlipItemHandlingFragmentTest {

    private static final String FEED = "[" + post(1, "first") + "," + post(2, "second") + "]";

    private MainActivity activity;
    private ZlipFragment feed;

    private static String post(int id, String content) {
        return "{\"post_id\":" + id + ",\"comment_id\":0,\"content\":\"" + content + "\",\"username\":\"bob\",\"uuid\":\"p" + id
                + "\",\"avatar\":\"avatar1\",\"user_id\":3,\"up_vote\":4,\"created_at\":\"2024-01-01T00:00:00\","
                + "\"updated_at\":\"2024-01-01T00:00:00\",\"expire_at\":\""
                + DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now().plus(Duration.ofHours(12))) + "\"}";
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private View openFeedAndGetFirstRow() throws InterruptedException {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        RecyclerView list = feed.binding.recyclerView;
        idleUntil(() -> rowOf(list, "second") != null);
        return rowOf(list, "first");
    }

    private static View rowOf(RecyclerView list, String content) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView body = list.getChildAt(i).findViewById(R.id.zlip_body);
            if (body != null && content.contentEquals(body.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private ZlipItem post(long postId) {
        for (ZlipItem item : feed.adapter.getList()) {
            if (item.getPostID() == postId) {
                return item;
            }
        }
        return null;
    }

    private <T extends Fragment> T shown(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    @Test
    public void upvoteRaisesTheCountAndSendsTheVote() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/post/list?page=0&", FEED)) {
            openFeedAndGetFirstRow().findViewById(R.id.layout_upvote).performClick();

            RecordedRequest vote = server.take("POST /api/zlip/post/vote/");
            assertEquals("{\"post_id\":\"1\",\"comment_id\":\"0\",\"direction\":1}", vote.getBody().readUtf8());
            assertEquals(5, post(1).getUpvote());
            assertEquals(1, post(1).getUserVote());
        }
    }

    @Test
    public void hideRemovesTheRowAfterConfirmingAndTellsTheServer() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/post/list?page=0&", FEED)) {
            openFeedAndGetFirstRow().findViewById(R.id.btn_more).performClick();
            ZlipMoreOptionsBottomSheetDialog options = shown(ZlipMoreOptionsBottomSheetDialog.TAG);
            options.binding.btnHideZlip.performClick();
            ConfirmationBottomSheetDialogFragment confirm = shown("zlip_hide");
            confirm.binding.btnPositive.performClick();

            RecordedRequest hide = server.take("POST /api/zlip/post/hide/");
            assertEquals("{\"post_id\":1,\"comment_id\":0}", hide.getBody().readUtf8());
            assertNull(post(1));
            assertNotNull(post(2));
        }
    }

    @Test
    public void reportOffersTheServedCategoriesAndSendsTheChosenOne() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/post/list?page=0&", FEED)
                .answer("GET /api/zlip/post/flag/", "[{\"id\":7,\"name_zh_hant\":\"b\",\"name_zh_hans\":\"b\",\"name_en_us\":\"Abuse\"},"
                        + "{\"id\":5,\"name_zh_hant\":\"a\",\"name_zh_hans\":\"a\",\"name_en_us\":\"Spam\"}]")) {
            openFeedAndGetFirstRow().findViewById(R.id.btn_more).performClick();
            ZlipMoreOptionsBottomSheetDialog options = shown(ZlipMoreOptionsBottomSheetDialog.TAG);
            options.binding.btnReportZlip.performClick();
            ZlipFlagBottomSheetDialogFragment flag = shown(ZlipFlagBottomSheetDialogFragment.TAG);
            RadioGroup categories = flag.requireView().findViewById(R.id.flag_radio_group);
            idleUntil(() -> categories.getChildCount() == 2);

            assertEquals("Spam", ((RadioButton) categories.getChildAt(0)).getText().toString());
            assertEquals("Abuse", ((RadioButton) categories.getChildAt(1)).getText().toString());
            ((RadioButton) categories.getChildAt(1)).setChecked(true);
            ((TextView) flag.requireView().findViewById(R.id.flag_remarks)).setText("rude");
            flag.binding.btnPositive.performClick();
            RecordedRequest report = server.take("POST /api/zlip/post/flag/");
            assertEquals("{\"post_id\":1,\"comment_id\":0,\"category\":7,\"remarks\":\"rude\"}", report.getBody().readUtf8());
        }
    }

    @Test
    public void shareOpensTheShareSheetWithTheServedLink() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/zlip/post/list?page=0&", FEED)
                .answer("GET /api/zlip/post/share/", "{\"url\":\"https://example.org/z/1\"}")) {
            openFeedAndGetFirstRow().findViewById(R.id.img_share).performClick();

            assertTrue(server.take("GET /api/zlip/post/share/").getPath().endsWith("post_id=1"));
            Intent chooser = null;
            for (int i = 0; i < 50 && (chooser = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://example.org/z/1", send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
