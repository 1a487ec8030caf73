/*
 * Delivers push data messages to CustomFirebaseMessagingService under Robolectric and checks what
 * each kind leaves behind: ObjectBox rows, local broadcasts, notifications, shortcuts and the
 * screen that each notification opens. Every test starts from an empty store, a fresh
 * LocalBroadcastManager and a signed-in user on a StandInServer that listens on the port of the
 * heymandi.host property, so the app's calls reach it. The helpers do the shared steps. receive
 * hands a data map to a newly created service, and shown lists notifications without group
 * summaries. tap fires a PendingIntent and builds the activity it starts, and await advances real
 * and looper time until a condition holds.
 */
package com.vr.heymandi.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipDetailFragment;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The heymandi preferences, where the tests seed the sign-in values and read back FCM_TOKEN.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
    /**
     * Started before each test and stopped after it. me is the user signed in there, and the tests
     * read and change its push token and profile fields.
     */
    private StandInServer server;
    private Store.User me;

    @Before
    public void signedInWithAnEmptyStoreAndBroadcasts() throws Exception {
        // Rows from an earlier test would break counts such as the single stored message or
        // conversation.
        ObjectBox.removeAllData();
        // receivers of earlier tests' activities stay registered in the process-wide manager
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Clearing the static instance makes the next getInstance build a new manager with no
        // receivers.
        broadcasts.set(null, null);
        // The port comes from the same heymandi.host property that the app's requests use, so
        // StandInServer answers them.
        server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
        me = server.store.signIn("S", "+852 91230001");
        // The saved token, uid and cid are those of me, so the app's requests arrive as that user.
        prefs.edit().putString("TOKEN", me.token).putLong("uid", me.uid).putLong("cid", me.cid)
                .putBoolean("gender_selected", true).commit();
    }

    @After
    public void stopStandIn() {
        server.stop();
        // Drops the WorkManager built in the promotion test, so its clock and queued work do not
        // carry into later tests.
        WorkManagerImpl.setDelegate(null);
    }

    private CustomFirebaseMessagingService receive(Map<String, String> data) {
        // A new service for each message, created through Robolectric so that onCreate has run
        // before onMessageReceived.
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        // Only the data map is set, matching the data pushes these tests describe.
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        // Idling the main looper runs the notifications, broadcasts and other work the service
        // posted there before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static String date(long millis) {
        // The three millisecond digits are followed by a literal 000 and a zero offset, giving six
        // fractional digits. The formatter is set to UTC so the written time agrees with that zero
        // offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS'000 00:00'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String now() {
        return date(System.currentTimeMillis());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 50 ms real sleep plus one second of looper time, about 100 seconds
        // of looper time in all. That covers the promotion's one-minute delay. Unlike a bare loop,
        // it fails when the condition never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(done.getAsBoolean());
    }

    private List<Notification> shown() {
        List<Notification> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Group summary notifications are left out, so a count is of per-message notifications
            // only.
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) shown.add(n);
        }
        return shown;
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing extra into the text null rather than throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The user taps: the PendingIntent starts its activities; the top one is opened as the platform opens it. */
    private <T extends Activity> T tap(PendingIntent tapped, Class<T> screen) throws Exception {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Earlier starts have just been drained, so the next started intent is the one this
        // PendingIntent caused.
        tapped.send();
        Intent top = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), top.getComponent().getClassName());
        // Robolectric only records the start, so the activity is built from that intent and set up
        // here. The looper then runs what its creation posted.
        T activity = Robolectric.buildActivity(screen, top).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String counterpartTitle(ConversationActivity chat) {
        // A chat screen that finished itself during setup would make the title check meaningless,
        // so that case is ruled out first.
        assertTrue(!chat.isFinishing());
        return ((TextView) chat.findViewById(R.id.conversation_actionbar_counterpart_title)).getText().toString();
    }

    private Conversation storedChat(int serverId) throws Exception {
        Conversation conversation = new Conversation();
        // The id is the server's conversation id, written by reflection. Later pushes name the
        // chat by this id.
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(conversation, serverId);
        // me is the invitor, and user 12 with cid 22 is the chosen side. Notifications for this
        // chat are expected to be titled with the chosen side's topic, their topic.
        conversation.setInvitor(new ConversationUser(me.uid, me.cid, "me", new Date(), 0, null, 0, 1, null, null, null));
        conversation.setChosen(new ConversationUser(12L, 22L, "their topic", new Date(), 0, null, 0, 2, null, null, null));
        conversation.init();
        ObjectBox.persistConversationWithUsers(conversation);
        return conversation;
    }

    private List<Integer> broadcastConversationIds() {
        List<Integer> ids = new ArrayList<>();
        // This receiver is registered on the manager made fresh before the test, so it collects
        // only this test's broadcasts. A missing extra is recorded as 0.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ids.add(intent.getIntExtra("conversation_id", 0));
            }
        }, new IntentFilter(CustomFirebaseMessagingService.FCM_DATA_INTENT_KEY));
        return ids;
    }

    @Test
    public void newTokenIsRegisteredWithTheStandInUnlessPushIsOff_andUnregistered() throws Exception {
        // the app in front, as when the user turns push off in its settings
        Robolectric.buildActivity(MainActivity.class).setup();
        // One service is reused for both tokens, so only the preference changes between the two
        // calls.
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        prefs.edit().putBoolean("pref_notification", false).commit();
        service.onNewToken("device-token-0");
        // A request that is never made cannot be awaited, so a fixed real pause gives any
        // registration that was sent time to reach the server before the check.
        Thread.sleep(500);
        assertEquals(null, me.pushToken);

        prefs.edit().putBoolean("pref_notification", true).commit();
        service.onNewToken("device-token-1");
        // With push on, the token reaches the server for me and is kept under FCM_TOKEN.
        await(() -> "device-token-1".equals(me.pushToken) && "device-token-1".equals(prefs.getString("FCM_TOKEN", null)));

        // Both result handlers are empty. The await below checks the effect on the server and the
        // preferences instead.
        CustomFirebaseMessagingService.unregisterFCMToken(app).subscribe(ok -> { }, error -> { });
        await(() -> me.pushToken == null && !prefs.contains("FCM_TOKEN"));
    }

    @Test
    public void invitationPushStoresTheInvitationAndNotifies_itsAcceptActionAcceptsItAndOpensTheChat() throws Exception {
        Map<Long, JsonObject> headlines = new ConcurrentHashMap<>();
        // Keeps the latest headline sent to each user id. The invite's headline to me becomes the
        // push payload, and the one to the inviter later carries the new chat.
        server.chat = new StandInServer.Chat() {
            @Override public void createAccount(long uid) { }
            @Override public void headline(long toUid, JsonObject message) { headlines.put(toUid, message); }
            @Override public void system(long toUid, String body, String thread) { }
        };
        Store.User inviter = server.store.signIn("S", "+852 91230002");
        // Both sides get a gender, a topic and an enrolment time before the invite request. The
        // inviter's topic is what the notification is expected to show.
        for (Store.User user : List.of(me, inviter)) {
            user.gender = 1;
            user.message = user == me ? "mine" : "coffee later?";
            user.enrolled = System.currentTimeMillis();
        }
        // The inviter invites my cid through the HTTP endpoint, so the headline holds the
        // invitation as the server built it.
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("heymandi.host") + "/api/distributor/invite").header("TOKEN", inviter.token)
                .put(RequestBody.create("{\"cid\":" + me.cid + ",\"invitation_type\":0}", MediaType.get("application/json"))).build()).execute().close();
        JsonObject invite = headlines.remove(me.uid);
        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":" + invite + "}"));

        Invitation stored = ObjectBox.get().boxFor(Invitation.class).getAll().get(0);
        // The stored invitation keeps the server's invitation id and the inviter's cid.
        assertEquals(invite.get("invitation_id").getAsLong(), stored.getIid().longValue());
        assertEquals(inviter.cid, stored.getCid().longValue());
        Notification notification = shown().get(0);
        assertEquals("coffee later?", title(notification));
        assertEquals(app.getString(R.string.btn_accept), notification.actions[0].title.toString());
        // Tapping the notification body opens MainActivity on its first page.
        assertEquals(0, tap(notification.contentIntent, MainActivity.class).binding.viewPager.getCurrentItem());
        // The accept action opens MainActivity with ACTION_ACCEPT. The server then sends the
        // inviter a headline holding the new conversation, and the chat screen MainActivity starts
        // must carry that conversation's id.
        MainActivity accepting = tap(notification.actions[0].actionIntent, MainActivity.class);
        assertEquals("ACTION_ACCEPT", accepting.getIntent().getAction());
        await(() -> headlines.containsKey(inviter.uid));
        JsonObject chat = headlines.get(inviter.uid).getAsJsonObject("conversation");
        Intent opened = shadowOf(accepting).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(chat.get("id").getAsInt(), opened.getIntExtra("conversation_id", 0));
    }

    @Test
    public void theAcceptActionOfTheOlderOfTwoInvitationPushesAcceptsTheOlderInvitation() throws Exception {
        Map<Long, JsonObject> headlines = new ConcurrentHashMap<>();
        server.chat = new StandInServer.Chat() {
            @Override public void createAccount(long uid) { }
            @Override public void headline(long toUid, JsonObject message) { headlines.put(toUid, message); }
            @Override public void system(long toUid, String body, String thread) { }
        };
        me.gender = 1;
        me.message = "mine";
        me.enrolled = System.currentTimeMillis();
        List<JsonObject> invites = new ArrayList<>();
        // Two inviters invite in turn, each signing in with its own number and topic. Each
        // headline is delivered at once, so two invitation notifications are shown.
        for (String topic : List.of("coffee later?", "tea first?")) {
            Store.User inviter = server.store.signIn("S", "+852 9123000" + (invites.size() + 2));
            inviter.gender = 1;
            inviter.message = topic;
            inviter.enrolled = System.currentTimeMillis();
            new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("heymandi.host") + "/api/distributor/invite").header("TOKEN", inviter.token)
                    .put(RequestBody.create("{\"cid\":" + me.cid + ",\"invitation_type\":0}", MediaType.get("application/json"))).build()).execute().close();
            invites.add(headlines.remove(me.uid));
            receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":" + invites.get(invites.size() - 1) + "}"));
        }

        assertEquals(2, shown().size());
        // The older one is picked by title rather than position, because the order of shown
        // notifications is not asserted.
        Notification older = shown().stream().filter(n -> "coffee later?".equals(title(n))).findFirst().get();
        MainActivity accepting = tap(older.actions[0].actionIntent, MainActivity.class);
        // The older notification's accept action must still carry the first invitation id. The
        // second notification's intent must not replace its extras.
        assertEquals(invites.get(0).get("invitation_id").getAsLong(), accepting.getIntent().getLongExtra("INVITATION_ID", 0));
    }

    @Test
    public void acceptedInviteStoresTheChatAndOpensIt_rejectedBroadcastsMinusOne() throws Exception {
        // MainActivity is running, so its broadcast receiver is registered before the push
        // arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> broadcasts = broadcastConversationIds();
        // A reply with status 1 carries the whole conversation 9, with me as invitor and user 12
        // with cid 22 as the chosen side.
        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"reply_invite\","
                + "\"invitation_id\":77,\"status\":1,\"conversation\":{\"id\":9,\"created_at\":\"2024-01-01T00:00:00Z\","
                + "\"cid_invitor\":{\"id\":" + me.cid + ",\"user\":" + me.uid + ",\"message\":\"mine\",\"gender\":\"1\"},"
                + "\"cid_chosen\":{\"id\":22,\"user\":12,\"message\":\"their topic\",\"gender\":\"2\"},"
                + "\"cid_invitor_message\":\"mine\",\"cid_chosen_message\":\"their topic\",\"isClosed\":false}}}"));

        Conversation stored = ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(9)).build().findFirst();
        assertNotNull(stored);
        assertEquals(Long.valueOf(12), stored.getChosen().getUid());
        // Storing the chat is paired with a broadcast of its id 9.
        assertEquals(List.of(9), broadcasts);
        // MainActivity's receiver hands the broadcast to its candidate page, which opens the chat
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("conversation_id", 0));
        // The notification for an accepted invite is titled with the counterpart's topic, and
        // tapping it opens that chat.
        Notification notification = shown().get(0);
        assertEquals("their topic", title(notification));
        assertEquals("their topic", counterpartTitle(tap(notification.contentIntent, ConversationActivity.class)));

        // A reply with status 2 carries no conversation. Its broadcast id is -1, and the store
        // still holds only the chat from the first reply.
        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"reply_invite\","
                + "\"invitation_id\":78,\"status\":2,\"cid\":10}}"));
        assertEquals(List.of(9, -1), broadcasts);
        assertEquals(1, ObjectBox.get().boxFor(Conversation.class).count());
    }

    @Test
    public void chatPushStoresTheMessageOnceCountsItUnreadAndNotifiesWithAShortcut() throws Exception {
        // The chat must exist before the push, since the message is filed under conversation
        // server id 7.
        storedChat(7);
        // thread names the conversation by server id. The sender 12 is the chosen user of the
        // stored chat, and the timestamp is the current time.
        Map<String, String> push = Map.of("data_type", "alert/conversation", "data", "{\"body\":\"hello there\",\"timestamp\":\""
                + now() + "\",\"xmpp\":\"stanza-9\",\"sender\":12,\"receiver\":" + me.uid + ",\"thread\":\"7\"}");
        receive(push);
        // The identical push comes a second time, to check that a repeat is not stored, counted or
        // notified again.
        receive(push);

        List<RealmMessage> messages = ObjectBox.get().boxFor(RealmMessage.class).getAll();
        assertEquals(1, messages.size());
        assertEquals("hello there", messages.get(0).getBody());
        assertEquals(7, messages.get(0).getConversationServerId());
        assertEquals(Integer.valueOf(1), ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(7)).build().findFirst().getUnread());
        assertEquals(1, shown().size());
        assertEquals("their topic", title(shown().get(0)));
        // A dynamic shortcut for the chat is published with the conversation id as its id.
        assertEquals("7", ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId());
        assertEquals("their topic", counterpartTitle(tap(shown().get(0).contentIntent, ConversationActivity.class)));
    }

    @Test
    public void fairSwapPushRecordsTheEventAndOpensTheChat_unknownChatIsIgnored() throws Exception {
        // With no chat 8 stored, the photo event shows nothing.
        receive(Map.of("data_type", "alert/photo", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"photo_viewed\","
                + "\"conversation_id\":8,\"body\":\"seen\"}}"));
        assertEquals(0, shown().size());

        storedChat(8);
        receive(Map.of("data_type", "alert/photo", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"photo_viewed\","
                + "\"conversation_id\":8,\"body\":\"Your photo was viewed\"}}"));
        // The stored system message holds a fixed key for the event rather than the push body. The
        // notification shows the push body.
        RealmMessage system = ObjectBox.get().boxFor(RealmMessage.class).getAll().get(0);
        assertEquals("SYSTEM_MESSAGE_PHOTO_EXCHANGE_COUNTERPART_VIEWED_SELF", system.getBody());
        Notification notification = shown().get(0);
        assertEquals("their topic", title(notification));
        assertEquals("Your photo was viewed", text(notification));
        assertEquals("their topic", counterpartTitle(tap(notification.contentIntent, ConversationActivity.class)));
    }

    @Test
    public void referralRewardPushNotifiesAndOpensTheChatListPage() throws Exception {
        receive(Map.of("data_type", "alert/referral", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"referral_reward_granted\","
                + "\"amount\":3,\"referee_email\":\"friend@school.edu\"}}"));

        Notification notification = shown().get(0);
        // The title and body come from app strings, with the body filled in with the referee's
        // address from the push.
        assertEquals(app.getString(R.string.push_referral_accepted_title), title(notification));
        assertEquals(app.getString(R.string.push_referral_accepted_body, "friend@school.edu"),
                text(notification));
        // Tapping the notification opens MainActivity on page 2.
        assertEquals(2, tap(notification.contentIntent, MainActivity.class).binding.viewPager.getCurrentItem());
    }

    @Test
    public void paymentPushesForThisCandidateOpenThePlayPageOrEnrolment_othersAreIgnored() throws Exception {
        // Template for subscription reminders. The candidate id and notification type are filled
        // in for each push.
        String push = "{\"candidate_id\":%d,\"product_id\":\"gold\",\"expiry_date\":\"2030-01-01\",\"notification_type\":\"%s\"}";
        // One push is for another candidate and one is a renewed notice. The test expects neither
        // to show a notification.
        receive(Map.of("data_type", "reminder/subscription", "data", String.format(push, me.cid + 1, "payment/subscription/on_hold")));
        receive(Map.of("data_type", "reminder/subscription", "data", String.format(push, me.cid, "payment/subscription/renewed")));
        assertEquals(0, shown().size());

        receive(Map.of("data_type", "reminder/subscription", "data", String.format(push, me.cid, "payment/subscription/on_hold")));
        Notification onHold = shown().get(0);
        assertEquals(app.getString(R.string.push_account_payment_on_hold), text(onHold));
        // Sent directly rather than through tap, because the intent leaves the app for the Play
        // Store subscriptions page of the product gold.
        onHold.contentIntent.send();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertTrue(play.getDataString().startsWith("https://play.google.com/store/account/subscriptions?sku=gold&"));

        // The recovered notice is found by its text because the on-hold notification is still
        // shown. Its tap leads to EnrollActivity.
        receive(Map.of("data_type", "reminder/subscription", "data", String.format(push, me.cid, "payment/subscription/recovered")));
        String recoveredText = app.getString(R.string.push_account_payment_recovered);
        Notification recovered = shown().stream().filter(n -> recoveredText.equals(text(n))).findFirst().get();
        tap(recovered.contentIntent, EnrollActivity.class);
    }

    @Test
    public void zlipPushNotifiesAndOpensThePostOnTheMainScreen() throws Exception {
        // Besides data, this push carries a notification map, and its title becomes the
        // notification title.
        receive(Map.of("data_type", "zlip/notification",
                "data", "{\"post_id\":5,\"comment_id\":3,\"notification_type\":1,\"timestamp\":1}",
                "notification", "{\"title\":\"New reply\",\"body\":\"someone replied\"}"));

        Notification notification = shown().get(0);
        assertEquals("New reply", title(notification));
        MainActivity main = tap(notification.contentIntent, MainActivity.class);
        // The parsed post data rides on the intent as a parcelable, and MainActivity opens the
        // post's detail fragment from it.
        ZlipNotificationData data = main.getIntent().getParcelableExtra("ZLIP_NOTIFICATION_DATA");
        assertEquals(5L, data.getPostID());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("ZLIP_DETAIL_FRAG") instanceof ZlipDetailFragment);
    }

    @Test
    public void scheduledPromotionIsPostedByTheWorkerAtItsTime_withoutAClickActionItIsDropped() throws Exception {
        // WorkManager's clock follows the test's clock, so the minute's delay can pass
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder()
                .setClock(SystemClock::uptimeMillis).setDefaultProcessName(Application.getProcessName()).build()));
        // Scheduled one minute ahead, in the same date format the other pushes use.
        String at = date(System.currentTimeMillis() + 60_000);
        // The first promotion has no click_action. The second opens the iap screen with payload 2.
        receive(Map.of("data_type", "promotion/scheduled", "data", "{\"title\":\"Nope\",\"body\":\"no action\",\"schedule_time\":\"" + at + "\"}"));
        receive(Map.of("data_type", "promotion/scheduled", "data", "{\"title\":\"Weekend\",\"body\":\"chats are waiting\","
                + "\"click_action\":\"iap\",\"click_action_payload\":\"2\",\"schedule_time\":\"" + at + "\"}"));
        Thread.sleep(300);
        // 30 seconds of looper time falls short of the minute, so nothing may be shown yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, shown().size());

        // await moves one second of looper time per round until the worker posts the notification.
        await(() -> shown().size() > 0);
        // A further pause gives the promotion without a click action time to appear too, before
        // the count of exactly one is checked.
        Thread.sleep(300);
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Weekend", title(notification));
        MainActivity main = tap(notification.contentIntent, MainActivity.class);
        Fragment subscription = main.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT");
        // The payload 2 arrives as the subscription fragment's selected premium type.
        assertEquals(2, subscription.requireArguments().getInt(SubscriptionFragment.SELECTED_PREMIUM_TYPE));
    }
}
