package com.vr.heymandi.controller.pastInvitations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.utils.ObjectBox;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PastInvitationsFragmentTest {

    private static final String PAST = "[{\"id\":61,\"cid_from_id\":71,\"cid_from_message\":\"missed you\",\"timestamp\":\"2024-01-01T10:00:00.000000\","
            + "\"gender\":\"1\",\"invitation_type\":0,\"premium_type\":0,\"should_allow_accept\":true}]";
    private static final String CONVERSATION = "{\"past_invite:normal:accept:remaining\":0,\"conversation\":{\"id\":502,\"isClosed\":false,"
            + "\"created_at\":\"2024-01-01T00:00:00Z\",\"cid_invitor\":{\"id\":71,\"user\":171,\"message\":\"missed you\",\"gender\":\"1\"},"
            + "\"cid_chosen\":{\"id\":2,\"user\":1,\"message\":\"me\",\"gender\":\"0\"}}}";

    private MainActivity activity;
    private RecyclerView list;

    @Test
    public void theTabListsTheServedPastInvitations() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation", PAST)) {
            openTab();
            assertEquals("/api/distributor/invitation?page=0", server.take("GET /api/distributor/invitation").getPath());
            assertTrue(row("missed you").isShown());
        }
    }

    @Test
    public void silverUsersAskForPagesOfTwenty() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putInt("USER_PREMIUM_TYPE", 2).commit();
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation", PAST)) {
            openTab();
            assertEquals("/api/distributor/invitation?page=0&limit=20", server.take("GET /api/distributor/invitation").getPath());
        }
    }

    @Test
    public void aPastInvitationNotAllowedToBeAcceptedOffersGoldInsteadOfReplying() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation", PAST.replace("true", "false"))) {
            openTab();
            row("missed you").findViewById(R.id.btn_accept).performClick();
            idle();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("alert_missed_past_invitation_cta"));
            assertNotNull(row("missed you"));
        }
    }

    @Test
    public void acceptingAPastInvitationOpensTheServedConversation() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation", PAST)
                .answer("POST /api/distributor/v110reply", CONVERSATION)) {
            openTab();
            row("missed you").findViewById(R.id.btn_accept).performClick();
            assertEquals(new Gson().fromJson("{\"version\":1,\"state\":1,\"invitation_id\":61,\"reply_type\":1}", JsonObject.class),
                    new Gson().fromJson(server.take("POST /api/distributor/v110reply").getBody().readUtf8(), JsonObject.class));
            waitUntil(() -> row("missed you") == null);
            assertEquals(1, ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(502)).build().count());
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(502, opened.getIntExtra("conversation_id", -1));
        }
    }

    @Test
    public void deletingAPastInvitationFromItsOptionsRemovesItOnTheServerAndTheList() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation", PAST)
                .answer("PUT /api/distributor/delete_invitation/", "")) {
            openTab();
            row("missed you").findViewById(R.id.btn_past_invitation_more).performClick();
            idle();
            DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG");
            sheet.requireView().findViewById(R.id.btn_reject).performClick();
            assertEquals("{\"invitation_id\":[61]}", server.take("PUT /api/distributor/delete_invitation/").getBody().readUtf8());
            waitUntil(() -> row("missed you") == null);
            assertTrue(activity.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.no_missed_invitation_layout).isShown());
        }
    }

    private void openTab() throws InterruptedException {
        if (ObjectBox.getStore() == null) ObjectBox.init(RuntimeEnvironment.getApplication());
        ObjectBox.removeAllData();
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_past_invitation);
        idle();
        list = activity.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
        waitUntil(() -> row("missed you") != null);
    }

    private View row(String message) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && message.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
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
