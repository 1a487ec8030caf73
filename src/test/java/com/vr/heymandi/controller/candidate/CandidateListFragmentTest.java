/*
 * Drives the app's candidate page under Robolectric against a local chat server and REST backend,
 * which StandIns starts fresh for each test. Each test enrols the app's user and other users over
 * HTTP, opens MainActivity signed in as the app's user, then acts through the app's views (row
 * buttons, option sheets, dialogs found by fragment tag) and as the other users (REST calls, and
 * the chat headlines they receive). Assertions read the adapter's items, the rows on screen, the
 * app's shared preferences and the backend's request log. The view helpers poll through
 * StandIns.await, which idles the main looper between tries, and they read main and list, so they
 * need open to have run first.
 */
package com.vr.heymandi.controller.candidate;

import static com.vr.heymandi.StandIns.await;
import static com.vr.heymandi.StandIns.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.vr.heymandi.HeyMandiApplication;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandIns;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.nft.NftDetailsBottomSheetDialogFragment;
import com.vr.heymandi.controller.zlip.ZlipFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The candidate page against the stand-ins: the app's user and others who act over REST and chat. */
@RunWith(RobolectricTestRunner.class)
public class CandidateListFragmentTest {
    /**
     * A new instance per test; its close in stop tears down the bound services, the other users'
     * chat clients and the REST server.
     */
    private StandIns standIns;
    /**
     * Set by open and null before it, like list below.
     */
    private MainActivity main;
    private RecyclerView list;

    /**
     * The StandIns constructor also clears the process-wide snackbar queue, so an earlier test's
     * snackbar cannot hold back this test's.
     */
    @Before
    public void start() throws Exception {
        standIns = new StandIns();
    }

    /**
     * Stopping the REST server here lets the next test's StandIns start again on the same port,
     * which it takes from HOST each time.
     */
    @After
    public void stop() {
        standIns.close();
    }

    /**
     * The same preferences file StandIns.app writes the token and ids to; tests seed tutorial and
     * prompt flags here.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", 0);
    }

    /**
     * StandIns.app returns only once the app's chat connection is online, so the first pager
     * page's view exists and requireView does not throw.
     */
    private void open(StandIns.User me) throws Exception {
        // The user should already be enrolled, so the backend has its topic when the page loads.
        main = standIns.app(me);
        list = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
    }

    /**
     * seek scrolls half a screen on each miss and back to the top at the end, so await's repeated
     * polling reaches a row below the fold within its 30 seconds.
     */
    private View candidate(String topic) throws InterruptedException {
        return await(() -> StandIns.seek(list, R.id.title, topic));
    }

    /**
     * Matches R.id.invitation_title rather than R.id.title, which tells an invitation row apart
     * from the candidate row of the same user.
     */
    private View invitation(String topic) throws InterruptedException {
        return await(() -> StandIns.seek(list, R.id.invitation_title, topic));
    }

    /**
     * The unchecked cast lets each caller take the type it expects; a wrong type only fails where
     * the caller uses the result.
     */
    private <T> T shown(String tag) throws InterruptedException {
        @SuppressWarnings("unchecked") T found = await(() -> (T) main.getSupportFragmentManager().findFragmentByTag(tag));
        return found;
    }

    /**
     * The options sheet is opened by a row's more button before this is called; idle lets the
     * click's posted work run.
     */
    private void inSheet(int button) throws InterruptedException {
        ((DialogFragment) shown("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG")).requireView().findViewById(button).performClick();
        idle();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so successive calls see successive
     * launches; the result is the conversation id extra, or -1 without one.
     */
    private int openedConversation() throws InterruptedException {
        // The conversation screen is never built; only the intent that would start it is read.
        Intent opened = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getIntExtra("conversation_id", -1);
    }

    /**
     * Counts only candidate items, leaving out invitation rows, previews and the other item kinds
     * the adapter holds.
     */
    private long candidates() {
        return ((CandidateListAdapter) list.getAdapter()).getCurrentItems().stream().filter(i -> i instanceof CandidateListItem).count();
    }

    /**
     * Looked up by candidate id as a string; tests wait for this to become null once a user's row
     * has gone.
     */
    private CandidateListItem item(StandIns.User user) {
        // The cast assumes the item under that id is a candidate item.
        return (CandidateListItem) ((CandidateListAdapter) list.getAdapter()).getItemById(String.valueOf(user.cid));
    }

    /** A normal invite from the row; with a free super invite left the app first offers it, and the user declines. */
    private void invite(String topic) throws InterruptedException {
        // If no reminder sheet is added after the first idle, only the row's click is made; the
        // second idle settles whatever the decline or the invite posted.
        candidate(topic).findViewById(R.id.candidate_item_invite_btn).performClick();
        idle();
        // The sheet is looked up directly rather than through shown, because when no free super
        // invite is left it never appears and waiting would time out.
        ConfirmationBottomSheetDialogFragment offer = (ConfirmationBottomSheetDialogFragment) main.getSupportFragmentManager().findFragmentByTag("super_invite_reminder_cta");
        if (offer != null && offer.isAdded()) offer.binding.btnNegative.performClick();
        idle();
    }

    /**
     * Asks the backend, not the app, for the free super invites left; the checked exception
     * becomes an AssertionError so this can run inside await's lambda.
     */
    private static int freeSuperInvites(StandIns.User user) {
        try {
            return user.call("GET", "distributor/config/", null).getAsJsonObject().get("invite:super:send:free:remaining").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * In these tests type 0 is a normal invite and 1 a super invite; for cid 5 and type 1 this
     * gives {"cid":5,"invitation_type":1,"list_type":1,"version":3}.
     */
    private static String inviteBody(StandIns.User to, int type) {
        // list_type and version are the same in every call here.
        return "{\"cid\":" + to.cid + ",\"invitation_type\":" + type + ",\"list_type\":1,\"version\":3}";
    }

    @Test
    public void twoUsersInviteAndAcceptEachOtherBothWays() throws Exception {
        // The app's user is only enrolled; its own chat is the app's, opened by open.
        StandIns.User me = standIns.enrolled("reads novels");
        // Online so that its client collects the headlines the backend sends it, which the chat
        // server drops for a user with no connection.
        StandIns.User hiker = standIns.online("likes hiking");
        open(me);
        // Waiting for the candidate row first means the page has loaded before the invitation
        // arrives.
        candidate("likes hiking");

        // the other user invites the app's user: the invitation shows as a row on the candidate page
        hiker.call("PUT", "distributor/invite", inviteBody(me, 0));
        invitation("likes hiking").findViewById(R.id.invitation_accept_btn).performClick();
        int first = openedConversation();
        // The inviter's headline confirms the acceptance: status 1, with the same conversation id
        // the app opened.
        JsonObject accepted = hiker.headline("reply_invite");
        assertEquals(1, accepted.get("status").getAsInt());
        assertEquals(first, accepted.getAsJsonObject("conversation").get("id").getAsInt());

        // and the other way: the app's user invites, the row counts down, the other user accepts
        invite("likes hiking");
        // Checked right after the click: the row counts down as soon as the invite is sent.
        assertTrue(item(hiker).isCounting);
        JsonObject invite = hiker.headline("receive_invite");
        assertEquals("reads novels", invite.get("message").getAsString());
        // In the reply, state 1 accepts and state 2 (used by the later tests) declines.
        hiker.call("POST", "distributor/v110reply", "{\"version\":1,\"state\":1,\"invitation_id\":" + invite.get("invitation_id") + ",\"reply_type\":0}");
        int second = openedConversation();
        // A second acceptance between the same two users still opens a conversation of its own.
        assertNotEquals(first, second);
    }

    @Test
    public void aRejectedInvitationGoesBothWays() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User chess = standIns.online("plays chess");
        // Enrolled but not online, so it only fills a row; it never reads headlines.
        StandIns.User face = standIns.enrolled("new face");
        open(me);
        candidate("plays chess");
        candidate("new face");

        chess.call("PUT", "distributor/invite", inviteBody(me, 0));
        // The invitation row's more button opens the same options sheet a candidate row does.
        invitation("plays chess").findViewById(R.id.btn_more).performClick();
        inSheet(R.id.btn_reject);
        // Status 2 in the inviter's headline is the rejection.
        assertEquals(2, chess.headline("reply_invite").get("status").getAsInt());
        // The invitation row has to leave before the candidate row is invited.
        await(() -> StandIns.row(list, R.id.invitation_title, "plays chess") == null ? true : null);

        invite("plays chess");
        // one normal invite at a time on the free plan
        candidate("new face").findViewById(R.id.candidate_item_invite_btn).performClick();
        idle();
        // The second click starts no countdown while the first normal invite is still out.
        assertFalse(item(face).isCounting);
        // Enrolled before the decline, so the backend has someone not yet shown to fill the freed
        // slot.
        standIns.enrolled("newer face");
        JsonObject invite = chess.headline("receive_invite");
        chess.call("POST", "distributor/v110reply", "{\"version\":1,\"state\":2,\"invitation_id\":" + invite.get("invitation_id") + ",\"reply_type\":0}");
        // the countdown stops and the slot is filled with someone not shown yet
        candidate("newer face");
        // The declined user's row is gone, replaced by the newly enrolled one.
        assertNull(StandIns.row(list, R.id.title, "plays chess"));
    }

    @Test
    public void aSuperInviteUsesTheWeeksFreeOne() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User hiker = standIns.online("likes hiking");
        open(me);
        // The click waits until the app has fetched the free count, so the button offers the free
        // super invite.
        await(() -> main.getSuperInviteRemainingFree() == 1 ? true : null);
        // Stored before the click as already done for this user, so that prompt is not shown here.
        prefs().edit().putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).commit();

        candidate("likes hiking").findViewById(R.id.candidate_item_super_invite_btn).performClick();
        JsonObject invite = hiker.headline("receive_invite");
        // Type 1 with a 30-unit duration is what the hiker receives for a super invite.
        assertEquals(1, invite.get("invitation_type").getAsInt());
        assertEquals(30, invite.get("invitation_duration").getAsInt());
        assertTrue(item(hiker).isCounting);
        // The app's own count drops to 0 once the free one is spent.
        await(() -> main.getSuperInviteRemainingFree() == 0 ? true : null);

        // declined, with no one left to fill the slot: the row goes
        hiker.call("POST", "distributor/v110reply", "{\"version\":1,\"state\":2,\"invitation_id\":" + invite.get("invitation_id") + ",\"reply_type\":0}");
        await(() -> StandIns.row(list, R.id.title, "likes hiking") == null ? true : null);
        // The log shows the app asked for a single replacement and the backend had nobody left to
        // give.
        assertTrue(standIns.server.log().contains("GET /api/distributor/v3_random_single -> 404"));
    }

    @Test
    public void withTheWeeksSuperInviteUsedTheOfferShowsAndBlockingAndReportingReplaceTheRow() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User hiker = standIns.enrolled("likes hiking");
        StandIns.User chess = standIns.enrolled("plays chess");
        // Spending the free super invite before the app opens means the app starts with none, so
        // the button shows the used-up dialog.
        me.call("PUT", "distributor/invite", inviteBody(chess, 1)); // the week's free one, used on another device
        open(me);
        candidate("likes hiking");
        candidate("plays chess").findViewById(R.id.candidate_item_super_invite_btn).performClick();
        // shown waits and so also asserts; the null check only states the expectation.
        assertNotNull(shown("SUPER_INVITE_USED_UP_DIALOG"));
        ((DialogFragment) shown("SUPER_INVITE_USED_UP_DIALOG")).dismiss();
        // more users than the rows and the app's pool take, so a slot is filled with someone not handed out yet
        for (int i = 1; i <= 4; i++) standIns.enrolled("face " + i);

        // The four extra users enrolled above give the backend someone to put in the blocked
        // user's slot.
        candidate("likes hiking").findViewById(R.id.btn_more).performClick();
        // The block option asks for confirmation in a sheet tagged "block" before acting.
        inSheet(R.id.btn_block_user);
        ((ConfirmationBottomSheetDialogFragment) shown("block")).binding.btnPositive.performClick();
        // Two candidates again: the reported user's row plus the replacement that took the blocked
        // user's slot.
        await(() -> item(hiker) == null && candidates() == 2 ? true : null);

        candidate("plays chess").findViewById(R.id.btn_more).performClick();
        inSheet(R.id.btn_report_user);
        // The report sheet lists reasons as text views; one is picked by its shown text before
        // confirming.
        ConfirmationBottomSheetDialogFragment flag = shown("flag");
        View spam = await(() -> StandIns.find(flag.requireView(), "Spam or advertising"));
        spam.performClick();
        flag.binding.btnPositive.performClick();
        // The sheet leaving is the sign that the report call has finished before the log is read.
        await(() -> flag.isAdded() ? null : true);
        // The backend logs each report with both user ids.
        assertTrue(standIns.server.log().stream().anyMatch(l -> l.startsWith("flag: user " + me.uid + " flags user " + chess.uid)));
        // the next page leaves out the reported and the blocked
        long pages = standIns.server.log().stream().filter(l -> l.startsWith("GET /api/distributor/v3_random_batch")).count();
        // Refresh goes through the toolbar menu, as a tap on its action would.
        main.binding.mainToolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // Waiting for one more batch request than before ensures the checks below read the new
        // page, not the old rows.
        await(() -> standIns.server.log().stream().filter(l -> l.startsWith("GET /api/distributor/v3_random_batch")).count() > pages ? true : null);
        await(() -> item(chess) == null && candidates() > 0 ? true : null);
        // The blocked user stays out of the new page as well.
        assertNull(item(hiker));
    }

    @Test
    public void aCandidateWithAnNftAvatarOffersItsDetailsAndOneWithoutDoesNot() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User collector = standIns.enrolled("collects art");
        // A third user with no NFT, for the negative case at the end.
        standIns.enrolled("likes hiking");
        // the collector binds a wallet and selects its second NFT as avatar, as the app does
        JsonObject nft = collector.call("POST", "nft/bind/", "{\"wallet_address\":\"0x00000000000000000000000000000000000000b2\"}")
                .getAsJsonObject().getAsJsonArray("data").get(1).getAsJsonObject();
        // The selected token id matches the second entry the bind returned, and the details sheet
        // is expected to show it as #2.
        collector.call("POST", "nft/select/", "{\"contract_address\":\"" + nft.get("contract_address").getAsString()
                + "\",\"token_id\":\"2\",\"signature\":\"0x5167\",\"message\":\"sign\"}");
        // Opened after the selection, so the collector's candidate data already carries the
        // avatar.
        open(me);

        candidate("collects art").findViewById(R.id.btn_more).performClick();
        inSheet(R.id.btn_nft_details);
        View details = ((DialogFragment) shown(NftDetailsBottomSheetDialogFragment.TAG)).requireView();
        // The sheet shows the token as "#" plus its id and the contract address the bind returned.
        assertEquals("#2", ((TextView) details.findViewById(R.id.nft_item_name)).getText().toString());
        assertEquals(nft.get("contract_address").getAsString(), ((TextView) details.findViewById(R.id.nft_item_contract_address_text_view)).getText().toString());
        ((DialogFragment) shown(NftDetailsBottomSheetDialogFragment.TAG)).dismiss();
        // Lets the dismissal finish before the next row's sheet is opened under the same manager.
        idle();

        candidate("likes hiking").findViewById(R.id.btn_more).performClick();
        View sheet = ((DialogFragment) shown("CANDIDATE_LIST_OPTIONS_BOTTOM_SHEET_DIALOG")).requireView();
        // For a user without an NFT the details button is hidden rather than removed.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_nft_details).getVisibility());
    }

    @Test
    public void theInfiniteFeedMixesInZlipPreviewsAndInvitationsWaitInThePillAndDrawer() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        // The writer is online so it can later see the reply headline for its invitation.
        StandIns.User writer = standIns.online("topic 1");
        for (int i = 2; i <= 5; i++) standIns.enrolled("topic " + i);
        // A registered zlip user with one post gives the feed something to preview.
        writer.call("POST", "zlip/user/register/", "{\"username\":\"writer\"}");
        writer.call("POST", "zlip/post/create/", "{\"body\":\"sunny day\",\"tags\":[]}");
        // the remote config host's part: the infinite feed is switched on
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // The remote config's private values map is replaced by reflection; the old map is kept to
        // be put back in finally.
        Field values = FirebaseRemoteConfig.class.getDeclaredField("values");
        values.setAccessible(true);
        Object before = values.get(config);
        // Loads the app's defaults into that map, which is then copied so the added key does not
        // change the defaults' own map.
        config.setDefaultsAsync(R.xml.remote_config_defaults);
        @SuppressWarnings("unchecked") Map<String, String> remote = new HashMap<>((Map<String, String>) values.get(config));
        // Only this key differs from the defaults: it turns on the infinite feed.
        remote.put("candidate_feed_scroll_mode", "true");
        // Set before open, so the page reads the infinite feed mode when it is built.
        values.set(config, remote);
        try {
            open(me);
            // Waiting for all five candidates gives the feed enough rows to mix a preview section
            // in.
            for (int i = 1; i <= 5; i++) candidate("topic " + i);
            CandidateListAdapter adapter = (CandidateListAdapter) list.getAdapter();
            // The zlip preview section shows up among the adapter's items.
            await(() -> adapter.getCurrentItems().stream().anyMatch(item -> item instanceof CandidateListZlipPreviewSectionItem) ? true : null);
            // No native ad item takes a slot in this run.
            assertTrue(adapter.getCurrentItems().stream().noneMatch(item -> item instanceof CandidateListNativeAdItem)); // no ad fills a slot

            // scrolled to the end, the feed asks for more
            standIns.enrolled("topic 6");
            // Jumping to the last item and then scrolling past it makes the list reach its end and
            // ask for more.
            list.scrollToPosition(adapter.getItemCount() - 1);
            list.scrollBy(0, 10_000);
            candidate("topic 6");

            // With the infinite feed on, the incoming invitation is expected in the pill and
            // drawer, not as a list row.
            writer.call("PUT", "distributor/invite", inviteBody(me, 0));
            // The pill's label exists before it is shown, so visibility is awaited separately.
            View pill = await(() -> main.findViewById(R.id.pill_count_label));
            await(() -> pill.isShown() ? true : null);
            ((View) pill.getParent()).performClick();
            idle();
            // The drawer opens as a dialog; the latest one holds the invitation list.
            RecyclerView drawer = await(() -> (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.invitation_drawer_recyclerview));
            await(() -> StandIns.row(drawer, R.id.invitation_title, "topic 1")).findViewById(R.id.invitation_accept_btn).performClick();
            int conversation = openedConversation();
            // The writer's headline carries the id of the conversation the app opened.
            assertEquals(conversation, writer.headline("reply_invite").getAsJsonObject("conversation").get("id").getAsInt());

            // the zlip preview leads to the zlip feed
            ShadowDialog.getLatestDialog().dismiss();
            // Text id 0 makes seek match any text view in a row, which finds the preview by its
            // post body.
            await(() -> StandIns.seek(list, 0, "sunny day")).findViewById(R.id.btn_view_more).performClick();
            shown(ZlipFragment.TAG);
        } finally {
            // Restored in finally so later tests in this JVM see the original config.
            values.set(config, before);
        }
    }

    @Test
    public void aNewUserIsShownHowToAcceptAnInvitation() throws Exception {
        // The flags are stored before open so the page starts in the new-user tutorial flow.
        StandIns.User me = standIns.enrolled("reads novels");
        // what the sign-in stores for a new registration
        prefs().edit().putBoolean("IS_NEW_REGISTRATION", true).putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", false)
                .putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", false).commit();
        open(me);
        // Idles the main looper for three seconds so delayed tutorial work runs before rows are
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The cast fixes await's type parameter for this block lambda; any row with an accept
        // button is taken, whatever its title.
        await((java.util.function.Supplier<View>) () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.invitation_accept_btn) != null) return list.getChildAt(i).findViewById(R.id.invitation_accept_btn);
            }
            return null;
        }).performClick();
        // The accept tip is found by its text anywhere in the window.
        await(() -> StandIns.find(main.getWindow().getDecorView(), main.getString(R.string.tutorial_invitation_accept_content)));
        // The second pager page's past invitations list gains the accepted tutorial invitation.
        RecyclerView past = main.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
        await(() -> past.getAdapter().getItemCount() > 0 ? true : null);
        // No reply reaches the backend: accepting the tutorial invitation stays in the app.
        assertEquals(0, standIns.server.log().stream().filter(l -> l.startsWith("POST /api/distributor/v110reply")).count());
    }

    @Test
    public void aNewUsersFirstInvitesTeachSendingAndTheFourthOffersTheFreeSuperInvite() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User[] others = new StandIns.User[4];
        // All four are online, because each one's received invite is read from its headlines.
        for (int i = 0; i < 4; i++) others[i] = standIns.online("topic " + (i + 1));
        // what the sign-in stores for a new registration, with the accept tutorial (aNewUserIsShownHowToAcceptAnInvitation) done
        prefs().edit().putBoolean("IS_NEW_REGISTRATION", true).putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)
                .putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true).putBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", false)
                .putBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", false).putBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", false)
                .putBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", false).commit();
        open(me);
        // The free super invite has to be loaded for the fourth click to offer it.
        await(() -> main.getSuperInviteRemainingFree() == 1 ? true : null);
        View decor = main.getWindow().getDecorView();

        // the first invite goes out with the tip on sending; one normal invite at a time, so each is declined before the next
        for (int i = 0; i < 3; i++) {
            String topic = "topic " + (i + 1);
            invite(topic);
            // Only the first invite shows the sending tip.
            if (i == 0) await(() -> StandIns.find(decor, main.getString(R.string.tutorial_invitation_send_content)));
            JsonObject invite = others[i].headline("receive_invite");
            // Each is declined so that the next normal invite is allowed; the loop then waits for
            // the declined row to leave.
            others[i].call("POST", "distributor/v110reply", "{\"version\":1,\"state\":2,\"invitation_id\":" + invite.get("invitation_id") + ",\"reply_type\":0}");
            await(() -> StandIns.row(list, R.id.title, topic) == null ? true : null);
        }
        // the fourth shows the super invite instead of sending, and the first super invite is the welcome gift
        candidate("topic 4").findViewById(R.id.candidate_item_invite_btn).performClick();
        ((ConfirmationBottomSheetDialogFragment) shown("tutorial_super_invite_send")).binding.btnPositive.performClick();
        // The click showed the tutorial sheet instead of sending, so this row does not count down.
        assertFalse(item(others[3]).isCounting);
        candidate("topic 4").findViewById(R.id.candidate_item_super_invite_btn).performClick();
        ((ConfirmationBottomSheetDialogFragment) shown("tutorial_super_invite_free")).binding.btnPositive.performClick();
        // The super invite goes out once the free offer is confirmed.
        assertEquals(1, others[3].headline("receive_invite").get("invitation_type").getAsInt());
        assertTrue(prefs().getBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", false));
        // Four invite requests: the three normal ones and the one super invite.
        assertEquals(4, standIns.server.log().stream().filter(l -> l.startsWith("PUT /api/distributor/invite")).count());

        // after invites, a refresh brings a tutorial super invitation; accepting it sends nothing and shows the tip
        main.binding.mainToolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        // The tutorial invitation's shown title starts with a space, and row matches whole text,
        // so the space is part of the search.
        invitation(" " + main.getString(R.string.tutorial_invitation_title)).findViewById(R.id.invitation_accept_btn).performClick();
        await(() -> StandIns.find(decor, main.getString(R.string.tutorial_super_invite_accept_content)));
        // Accepting it also marks the sending tip done.
        await(() -> prefs().getBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", false) ? true : null); // the sending tip made way
        RecyclerView past = main.getViewPagerAdapter().getItem(1).requireView().findViewById(R.id.past_invitation_recyclerview);
        await(() -> past.getAdapter().getItemCount() > 0 ? true : null);
        // Only the three declines from the other users replied; the tutorial acceptance added
        // none.
        assertEquals(3, standIns.server.log().stream().filter(l -> l.startsWith("POST /api/distributor/v110reply")).count());
    }

    @Test
    public void aNewUserWhoHasSentASuperInviteButNotAcceptedOneStillSendsTheFourthNormalInvite() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User[] others = new StandIns.User[4];
        for (int i = 0; i < 4; i++) others[i] = standIns.online("topic " + (i + 1));
        // Unlike the previous test, the super invite sending tutorial is already done, so the
        // fourth click sends normally.
        prefs().edit().putBoolean("IS_NEW_REGISTRATION", true).putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", true)
                .putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", true).putBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", true)
                .putBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", true).putBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", false).commit();
        open(me);
        await(() -> main.getSuperInviteRemainingFree() == 1 ? true : null);

        // one normal invite at a time, so each of the first three is declined before the next
        for (int i = 0; i < 3; i++) {
            String topic = "topic " + (i + 1);
            invite(topic);
            JsonObject invite = others[i].headline("receive_invite");
            others[i].call("POST", "distributor/v110reply", "{\"version\":1,\"state\":2,\"invitation_id\":" + invite.get("invitation_id") + ",\"reply_type\":0}");
            await(() -> StandIns.row(list, R.id.title, topic) == null ? true : null);
        }
        invite("topic 4");
        // Here the fourth normal invite starts its countdown.
        assertTrue(item(others[3]).isCounting);
        // Type 0 confirms a normal invite reached the fourth user.
        assertEquals(0, others[3].headline("receive_invite").get("invitation_type").getAsInt());
        // All four were normal invites.
        assertEquals(4, standIns.server.log().stream().filter(l -> l.startsWith("PUT /api/distributor/invite")).count());
    }

    @Test
    public void anInvitationAcceptedFromItsNotificationAsItsTimeRunsOutIsRefusedAndOpensNoChat() throws Exception {
        StandIns.User me = standIns.enrolled("reads novels");
        StandIns.User hiker = standIns.enrolled("likes hiking");
        open(me);
        // Pausing and stopping the screen stands for the user leaving the app, so the invitation
        // comes as a notification.
        standIns.screen.pause().stop(); // the user leaves the app; the invitation comes as a notification
        // Runs the chat service's handling of the screen's unsubscribe before the invite is sent.
        shadowOf(Looper.getMainLooper()).idle(); // the chat service takes the screen's unsubscribe
        // the process lifecycle's ON_STOP, which this JVM doesn't send once earlier tests' screens count as started
        ((HeyMandiApplication) RuntimeEnvironment.getApplication()).onAppBackgrounded();
        // The hiker is not online and only sends the invite over REST.
        hiker.call("PUT", "distributor/invite", inviteBody(me, 0));
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification that has actions is the invitation with its accept button.
        Notification shown = await(() -> shadowOf(notifications).getAllNotifications().stream().filter(n -> n.actions != null).findFirst().orElse(null));
        // the user taps its accept just as the app takes the button off: the backend has let the invitation expire
        await(() -> shadowOf(notifications).getAllNotifications().stream().allMatch(n -> n.actions == null) ? true : null);
        // Fires the accept action's pending intent after the actions were removed, the moment the
        // backend let the invitation expire.
        shown.actions[0].actionIntent.send();
        // The first started activity is the tapped one; the loop below drains the enrol screen
        // launched under it.
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the enrol screen under it
        // A new main screen is built from the tapped intent, as the platform would start it.
        MainActivity accepting = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        // The warning string is found in its window once the backend refuses the late acceptance.
        await(() -> StandIns.find(accepting.getWindow().getDecorView(), accepting.getString(R.string.candidate_warning_oppo_limit_existed)));
        // The backend answered the reply with 400.
        assertTrue(standIns.server.log().contains("POST /api/distributor/v110reply -> 400"));
        // No conversation screen is started.
        assertNull(shadowOf(accepting).getNextStartedActivity());
        RecyclerView rows = accepting.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        await(() -> StandIns.row(rows, R.id.title, "likes hiking"));
        // The hiker is back as a candidate row and no longer as an invitation.
        assertNull(StandIns.row(rows, R.id.invitation_title, "likes hiking"));
    }

    @Test
    public void whenTheFreeSuperInviteResetsWhileTheAppIsOpenTheCountdownEndsInTheResetSheet() throws Exception {
        // the backend resets free super invites daily, at a time 25 seconds from now
        String reset = LocalTime.now(ZoneOffset.UTC).plusSeconds(25).format(DateTimeFormatter.ofPattern("HH:mm:ss"));
        // The backend reads this system property as its daily reset time, 25 seconds ahead in UTC.
        System.setProperty("standin.reset.daily", reset);
        try {
            StandIns.User me = standIns.enrolled("reads novels");
            StandIns.User chess = standIns.enrolled("plays chess");
            standIns.enrolled("likes hiking");
            // The day's free super invite is spent before the app opens, so the app starts at 0.
            me.call("PUT", "distributor/invite", inviteBody(chess, 1)); // the day's free one, used on another device
            open(me);
            // The app stores the backend's reset time under RESET_HOUR; both the time and the 0
            // count must be in before the click.
            await(() -> reset.equals(prefs().getString("RESET_HOUR", null)) && main.getSuperInviteRemainingFree() == 0 ? true : null);

            candidate("likes hiking").findViewById(R.id.candidate_item_super_invite_btn).performClick();
            SuperInviteUsedUpCtaBottomSheetDialog usedUp = shown("SUPER_INVITE_USED_UP_DIALOG");
            // With the reset under 30 seconds away, the countdown reads 00:00 followed by seconds
            // from 00 to 29.
            assertTrue(usedUp.binding.tvCountdown.getText().toString().matches("00:00:[0-2]\\d"));
            usedUp.dismiss();

            // the reset comes and the backend gives the free one back while the app still holds 0
            await(() -> main.getResetCountDownRemaining() <= 0 && freeSuperInvites(me) == 1 ? true : null);
            // The app's own count is still 0 here even though the backend has given the free one
            // back.
            candidate("likes hiking").findViewById(R.id.candidate_item_super_invite_btn).performClick();
            // The click shows the reset sheet rather than the used-up dialog.
            ConfirmationBottomSheetDialogFragment refilled = shown("super_invite_reset");
            assertNotNull(StandIns.find(refilled.requireView(), main.getString(R.string.iap_super_invite_reset_content)));
            refilled.binding.btnPositive.performClick();
            // Confirming finishes the main screen, back to the topic screen, whose enrolment
            // brings the new count.
            assertTrue(main.isFinishing()); // back to the topic screen, whose enrolment brings the new count
        } finally {
            // Cleared in finally so servers started by later tests do not use this reset time.
            System.clearProperty("standin.reset.daily");
        }
    }
}
