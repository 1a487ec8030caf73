/*
 * Tests the past invitations tab, which lists invitations that ran out unanswered. The first test
 * runs against StandIns: online users invite the signed-in user, and the test waits past the
 * invitation time. It then accepts, deletes, blocks and reports through the rows and the options
 * sheet, checks what the server keeps, and recreates the activity while sheets are open. The
 * second test uses an AppServer with one canned page to check the page size for premium type 2 and
 * how the timestamp is shown. row, gone and inSheet all work on the main and list fields, so both
 * must be looked up again after any recreate.
 */
package com.vr.heymandi.controller.pastInvitations;

import static com.vr.heymandi.StandIns.await;
import static com.vr.heymandi.StandIns.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandIns;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.utils.HeyIdEncoder;
import com.vr.heymandi.utils.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.time.Instant;
import java.util.Date;

/** Missed invitations against the stand-ins: others invite the app's user, who was away until they ran out. */
@RunWith(RobolectricTestRunner.class)
public class PastInvitationsFragmentTest {
    /**
     * Reassigned after a recreate so that the helpers use the live activity and its list.
     */
    private MainActivity main;
    private RecyclerView list;

    /** The row, scrolled to as a user does: taller rows leave some of the list off screen and unbound. */
    private View row(String topic) throws InterruptedException {
        // seek scrolls the list until a row with this title is bound; await repeats the search
        // until it succeeds.
        return await(() -> StandIns.seek(list, R.id.title, topic));
    }

    /** No row shows the topic, the whole list scrolled through from the top. */
    private void gone(String topic) throws InterruptedException {
        await(() -> {
            // Each attempt starts from the top, so rows above the current scroll position are
            // checked too.
            list.scrollToPosition(0);
            idle();
            // idle runs after every step so each scroll settles before the next check; the pass
            // ends after the step in which the list can no longer scroll down.
            for (boolean more = true; more; idle()) {
                // A matching row makes the lambda return null, so await runs the whole pass again.
                if (StandIns.row(list, R.id.title, topic) != null) return null;
                more = list.canScrollVertically(1);
                // Scrolls half a list height, at least 1 pixel, so a list with zero height still
                // moves on.
                list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
            }
            return true;
        });
    }

    /** The sheet names the sender's Hey ID before the button is pressed. */
    private void inSheet(String topic, long cid, int button) throws InterruptedException {
        row(topic).findViewById(R.id.btn_past_invitation_more).performClick();
        idle();
        View sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG")).requireView();
        // The expected text is setting_hey_id filled with the encoded Hey ID of the given cid.
        assertEquals(main.getString(R.string.setting_hey_id, HeyIdEncoder.INSTANCE.getHeyID(main, cid)),
                ((TextView) sheet.findViewById(R.id.tv_hey_id)).getText().toString());
        sheet.findViewById(button).performClick();
        idle();
    }

    @Test
    public void missedInvitationsAreListedAcceptedDeletedAndTheirSendersBlockedOrReported() throws Exception {
        try (StandIns standIns = new StandIns()) {
            StandIns.User me = standIns.enrolled("reads novels");
            // Five inviters, one for each action below; each invites the app's user by cid with
            // invitation type 0.
            String[] topics = {"missed you", "second chance", "delete me", "block me", "report me"};
            StandIns.User[] inviters = new StandIns.User[topics.length];
            for (int i = 0; i < topics.length; i++) {
                inviters[i] = standIns.online(topics[i]);
                inviters[i].call("PUT", "distributor/invite", "{\"cid\":" + me.cid + ",\"invitation_type\":0,\"list_type\":1,\"version\":3}");
            }
            Thread.sleep(16_000); // a normal invitation runs for 15 s, then it is missed

            main = standIns.app(me);
            main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_past_invitation);
            idle();
            list = main.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
            for (String topic : topics) row(topic);
            // The first list fetch is logged with status 299, which the later wait counts.
            assertTrue(standIns.server.log().contains("GET /api/distributor/invitation -> 299"));

            // the day's one normal accept: the chat opens for both
            row("missed you").findViewById(R.id.btn_accept).performClick();
            // Accepting opens ConversationActivity, whose conversation id must match the one in
            // the reply_invite message the inviter gets, with reply_type 1.
            Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
            assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
            JsonObject reply = inviters[0].headline("reply_invite");
            assertEquals(1, reply.get("reply_type").getAsInt());
            assertEquals(opened.getIntExtra("conversation_id", -1), reply.getAsJsonObject("conversation").get("id").getAsInt());
            gone("missed you");
            // none left today: the server refuses the next one, and once the list is fetched again gold is offered instead
            row("second chance").findViewById(R.id.btn_accept).performClick();
            // The refusal shows the oppo limit warning.
            await(() -> StandIns.find(main.getWindow().getDecorView(), main.getString(R.string.candidate_warning_oppo_limit_existed)));
            // Pausing, stopping, starting and resuming the screen makes the app fetch the list
            // again; the next wait sees a second 299 fetch in the log.
            standIns.screen.pause().stop().start().resume();
            await(() -> standIns.server.log().stream().filter(l -> l.equals("GET /api/distributor/invitation -> 299")).count() == 2 ? true : null);
            idle();
            row("second chance").findViewById(R.id.btn_accept).performClick();
            // After the refetch, accepting shows the call-to-action sheet instead of sending a
            // request.
            await(() -> main.getSupportFragmentManager().findFragmentByTag("alert_missed_past_invitation_cta"));

            inSheet("delete me", inviters[2].cid, R.id.btn_reject);
            gone("delete me");
            inSheet("block me", inviters[3].cid, R.id.btn_block_user);
            gone("block me");
            inSheet("report me", inviters[4].cid, R.id.btn_report_user);
            // Reporting opens a sheet tagged "flag"; choosing Harassment and confirming files the
            // report, which the server logs as category 2.
            ConfirmationBottomSheetDialogFragment flag = await(() -> (ConfirmationBottomSheetDialogFragment) main.getSupportFragmentManager().findFragmentByTag("flag"));
            await(() -> StandIns.find(flag.requireView(), "Harassment")).performClick();
            flag.binding.btnPositive.performClick();
            gone("report me");

            // what the stand-in keeps: one left to list, the blocked and reported senders out of the feed
            assertEquals(1, StandIns.rest("GET", "distributor/invitation?page=0", me.token, null).getAsJsonArray().size());
            // A 40-card candidate batch holds no card from the blocked or the reported user.
            assertEquals(0, StandIns.rest("GET", "distributor/v3_random_batch?version=2&count=40", me.token, null).getAsJsonArray().asList().stream()
                    .filter(c -> c.getAsJsonObject().get("user").getAsLong() == inviters[3].uid || c.getAsJsonObject().get("user").getAsLong() == inviters[4].uid).count());
            assertTrue(standIns.server.log().stream().anyMatch(l -> l.startsWith("flag: user " + me.uid + " flags user " + inviters[4].uid + " (category 2)")));

            // the system makes the screen again while a report sheet or an options sheet is shown: the sheet closes
            inSheet("second chance", inviters[1].cid, R.id.btn_report_user);
            await(() -> main.getSupportFragmentManager().findFragmentByTag("flag"));
            // Recreating with the flag sheet open must not bring the sheet back.
            standIns.screen.recreate();
            idle();
            assertNull(standIns.screen.get().getSupportFragmentManager().findFragmentByTag("flag"));
            // The recreated activity replaces main, and the list is looked up again before row is
            // used.
            main = standIns.screen.get();
            main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_past_invitation);
            idle();
            list = main.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
            row("second chance").findViewById(R.id.btn_past_invitation_more).performClick();
            await(() -> main.getSupportFragmentManager().findFragmentByTag("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG"));
            standIns.screen.recreate();
            idle();
            assertNull(standIns.screen.get().getSupportFragmentManager().findFragmentByTag("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG"));
        }
    }

    /**
     * Silver and gold ask for pages of 20; against the stand-in nobody is silver (no purchase is valid there).
     * The server's stamps are on a 24-hour clock: one in the 12 o'clock hour is shown as noon, not midnight.
     */
    @Test
    public void silverUsersAskForPagesOfTwentyAndStampsAreReadOnA24HourClock() throws Exception {
        // The store is set up only if no earlier test in this process did so.
        if (ObjectBox.getStore() == null) ObjectBox.init(RuntimeEnvironment.getApplication());
        // The session values let the app start signed in, and premium type 2 is what leads to the
        // limit of 20.
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", 0).edit().putString("TOKEN", "token").putLong("uid", 1)
                .putLong("cid", 2).putBoolean("gender_selected", true).putInt("USER_PREMIUM_TYPE", 2).commit();
        try (AppServer server = new AppServer().answer("GET /api/distributor/invitation",
                "[{\"id\":7,\"cid_from_id\":3,\"cid_from_message\":\"at noon\",\"timestamp\":\"2026-12-17T12:08:00.000000\"}]")) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_past_invitation);
            idle();
            // The first page is requested with page=0 and limit=20.
            assertEquals("/api/distributor/invitation?page=0&limit=20", server.take("GET /api/distributor/invitation").getPath());
            list = main.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
            // The expected text uses the device locale with a long date and a short time, from the
            // stamp read as UTC; if 12 were read as a 12-hour value, it would show as midnight.
            DateFormat shown = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, main.getResources().getConfiguration().locale);
            assertEquals(shown.format(Date.from(Instant.parse("2026-12-17T12:08:00Z"))),
                    ((TextView) row("at noon").findViewById(R.id.timestamp)).getText().toString());
        }
    }
}
