package com.vr.heymandi.controller.candidate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.ObjectBox;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CandidateListFragmentTest {

    private static final String FEED = "[" + candidate(31, "likes hiking") + "," + candidate(32, "plays chess") + "]";
    private static final String CONVERSATION = "{\"past_invite:normal:accept:remaining\":3,\"conversation\":{\"id\":501,\"isClosed\":false,"
            + "\"created_at\":\"2024-01-01T00:00:00Z\",\"cid_invitor\":{\"id\":41,\"user\":141,\"message\":\"wants to chat\",\"gender\":\"1\"},"
            + "\"cid_chosen\":{\"id\":2,\"user\":1,\"message\":\"me\",\"gender\":\"0\"}}}";

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
    private MainActivity activity;
    private CandidateListFragment feed;
    private RecyclerView list;

    private static String candidate(long id, String message) {
        return "{\"id\":" + id + ",\"user\":" + (id + 100) + ",\"message\":\"" + message + "\",\"state\":0,\"gender\":\"1\",\"premium_type\":0,\"tags\":[]}";
    }

    @Test
    public void feedShowsTheServedCandidates() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)) {
            openFeed();
            assertTrue(server.take("GET /api/distributor/v3_random_batch").getPath().startsWith("/api/distributor/v3_random_batch?version=2&count=40"));
            assertNotNull(row(R.id.title, "plays chess"));
        }
    }

    @Test
    public void anEndedInviteRowIsRefilledWithOneServedCandidate() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)
                .answer("GET /api/distributor/v3_random_single", candidate(33, "reads novels"))) {
            openFeed();
            feed.refreshSingleCandidate(list.getChildAdapterPosition(row(R.id.title, "likes hiking")));
            server.take("GET /api/distributor/v3_random_single");
            waitUntil(() -> row(R.id.title, "reads novels") != null);
            assertNull(row(R.id.title, "likes hiking"));
        }
    }

    @Test
    public void anEndedInviteRowIsDroppedWhenTheServerHasNoCandidateLeft() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)) {
            openFeed();
            feed.refreshSingleCandidate(list.getChildAdapterPosition(row(R.id.title, "likes hiking")));
            server.take("GET /api/distributor/v3_random_single");
            waitUntil(() -> row(R.id.title, "likes hiking") == null);
            assertNotNull(row(R.id.title, "plays chess"));
        }
    }

    @Test
    public void invitingACandidateSendsANormalInviteAndCountsDownWithinTheCap() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)) {
            openFeed();
            row(R.id.title, "likes hiking").findViewById(R.id.candidate_item_invite_btn).performClick();
            assertEquals(new Gson().fromJson("{\"cid\":31,\"invitation_type\":0,\"list_type\":1,\"version\":3}", JsonObject.class),
                    body(server.take("PUT /api/distributor/invite")));
            assertTrue(item("31").isCounting);

            // one normal invite at a time on the basic plan
            row(R.id.title, "plays chess").findViewById(R.id.candidate_item_invite_btn).performClick();
            idle();
            assertFalse(item("32").isCounting);
        }
    }

    @Test
    public void superInviteSendsTypeOneAndKeepsTheServersRemainingCount() throws Exception {
        prefs.edit().putInt("SUPER_INVITE_COUNT", 2).putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).commit();
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)
                .answer("PUT /api/distributor/invite", "{\"invitation_id\":9,\"super_invite_count\":1,\"invite:super:send:free:remaining\":1,"
                        + "\"invite:super:send:iap:remaining\":0,\"invite:super:send:remaining\":1}")) {
            openFeed();
            row(R.id.title, "plays chess").findViewById(R.id.candidate_item_super_invite_btn).performClick();
            JsonObject sent = body(server.take("PUT /api/distributor/invite"));
            assertEquals(32, sent.get("cid").getAsLong());
            assertEquals(1, sent.get("invitation_type").getAsInt());
            waitUntil(() -> activity.getSuperInviteRemainingFree() == 1);
            assertEquals(1, prefs.getInt("SUPER_INVITE_COUNT", 0));
            assertTrue(item("32").isCounting);
        }
    }

    @Test
    public void withNoSuperInviteLeftTheUsedUpOfferShowsInsteadOfSending() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)) {
            openFeed();
            row(R.id.title, "plays chess").findViewById(R.id.candidate_item_super_invite_btn).performClick();
            idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("SUPER_INVITE_USED_UP_DIALOG"));
            assertFalse(item("32").isCounting);
        }
    }

    @Test
    public void acceptingAnIncomingInvitationOpensTheServedConversation() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)
                .answer("POST /api/distributor/v110reply", CONVERSATION)) {
            openFeed();
            receiveInvitation(77, 41, "wants to chat");
            row(R.id.invitation_title, "wants to chat").findViewById(R.id.invitation_accept_btn).performClick();
            assertEquals(new Gson().fromJson("{\"version\":1,\"state\":1,\"invitation_id\":77,\"reply_type\":0}", JsonObject.class),
                    body(server.take("POST /api/distributor/v110reply")));
            waitUntil(() -> ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(501)).build().count() == 1);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(501, opened.getIntExtra("conversation_id", -1));
        }
    }

    @Test
    public void rejectingAnInvitationFromItsOptionsRemovesItAndTellsTheServer() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)) {
            openFeed();
            receiveInvitation(78, 42, "say hello");
            row(R.id.invitation_title, "say hello").findViewById(R.id.btn_more).performClick();
            clickInSheet(R.id.btn_reject);
            JsonObject sent = body(server.take("POST /api/distributor/v110reply"));
            assertEquals(78, sent.get("invitation_id").getAsLong());
            assertEquals(2, sent.get("state").getAsInt());
            idle();
            assertNull(row(R.id.invitation_title, "say hello"));
            assertEquals(0, ObjectBox.get().boxFor(Invitation.class).count());
        }
    }

    @Test
    public void blockingACandidateReplacesTheRowWithTheServedOne() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/v3_random_batch", FEED)
                .answer("POST /api/ignore/add/", candidate(34, "new face"))) {
            openFeed();
            row(R.id.title, "likes hiking").findViewById(R.id.btn_more).performClick();
            clickInSheet(R.id.btn_block_user);
            ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("block")).binding.btnPositive.performClick();
            JsonObject sent = body(server.take("POST /api/ignore/add/"));
            assertEquals(31, sent.get("target").getAsLong());
            assertTrue(sent.get("should_random").getAsBoolean());
            waitUntil(() -> row(R.id.title, "new face") != null);
            assertNull(row(R.id.title, "likes hiking"));
        }
    }

    private void openFeed() throws InterruptedException {
        if (ObjectBox.getStore() == null) ObjectBox.init(RuntimeEnvironment.getApplication());
        ObjectBox.removeAllData();
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        feed = (CandidateListFragment) activity.getViewPagerAdapter().getItem(0);
        list = feed.requireView().findViewById(R.id.search_candidate_recyclerview);
        waitUntil(() -> row(R.id.title, "likes hiking") != null);
    }

    /** A receive_invite headline as the XMPP service parses it, handed to the page as MainActivity does. */
    private void receiveInvitation(long invitationId, long cid, String message) throws InterruptedException {
        String now = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZ").withZone(ZoneOffset.UTC).format(Instant.now());
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateUtils.ServerDateGsonHandler())
                .registerTypeAdapter(ServerMessage.class, ServerMessage.getGsonAdapter())
                .create();
        ServerMessage headline = gson.fromJson("{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"receive_invite\",\"cid\":" + cid
                + ",\"invitation_id\":" + invitationId + ",\"message\":\"" + message + "\",\"timestamp\":\"" + now
                + "\",\"gender\":\"1\",\"invitation_type\":0,\"invitation_duration\":15,\"premium_type\":0}}", ServerMessage.class);
        feed.onReceiveRemoteNotification(headline, activity);
        waitUntil(() -> row(R.id.invitation_title, message) != null);
    }

    private void clickInSheet(int buttonId) {
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG");
        sheet.requireView().findViewById(buttonId).performClick();
        idle();
    }

    private View row(int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && text.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private CandidateListItem item(String id) {
        return (CandidateListItem) ((CandidateListAdapter) list.getAdapter()).getItemById(id);
    }

    private static JsonObject body(RecordedRequest request) {
        return new Gson().fromJson(request.getBody().readUtf8(), JsonObject.class);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
