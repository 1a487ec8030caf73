/*
 * Drives the app under Robolectric against the chat server that ChatServer runs and, in most
 * tests, a StandInServer backend, covering messages typed and received, background notifications,
 * reconnection, REST resends, reports, closing and the photo swap. Each test signs the app in
 * through SharedPreferences and ObjectBox, either with a hand-built chat 7 between 101 and 102 or
 * with users made over REST. bindServices creates the app's services and registers their binders
 * so the app's own binds reach them. A local broadcast receiver copies every connection state into
 * states, which awaitState polls. Other users are Smack connections from ChatRelay whose listeners
 * feed queues, and await drives the main looper until a condition holds.
 */
package com.vr.heymandi.controller.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.ContentValues;
import android.graphics.Bitmap;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapBottomSheetDialogFragment;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.conversation.fairSwap.PhotoSelectionAdapter;
import com.vr.heymandi.controller.conversation.fairSwap.PhotoSelectionLayout;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.MultipartBody;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandIns;

import com.google.gson.JsonObject;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.conversationList.ConversationDialog;
import com.vr.heymandi.controller.conversationList.ConversationDialogFragment;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.utils.MessageQueueService;
import com.vr.heymandi.socket.XMPPClient;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.utils.ObjectBox;

import com.google.gson.JsonParser;


import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import standin.ChatRelay;
import standin.StandInServer;

/**
 * JUnit makes a new instance for each test method, so app, services and states start fresh per
 * test; only the static state in ChatServer, StandIns and the LocalBroadcastManager singleton
 * carries across tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The Robolectric application. Preferences, services, notifications and started activities are
     * all read from or registered on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers created by bindServices, in bind order. The resend test reads services.get(0) as
     * the MessageQueueService because that is the only type it binds.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Appended by the receiver registered in bindServices and read by awaitState. The
     * copy-on-write list can be read while entries are added, without locking.
     */
    private final List<XMPPClient.ConnectionState> states = new CopyOnWriteArrayList<>();

    /**
     * Destroys every service this test created, so each one goes through onDestroy before the next
     * test builds its own.
     */
    @After
    public void stopServices() {
        // A test that fails before binding leaves the list empty, and nothing is destroyed.
        for (ServiceController<?> service : services) service.destroy();
    }

    /** Signed in as 101 (cid 201) with an accepted invitation: chat 7 with 102 (cid 202). */
    private void signIn() throws Exception {
        // On the first call in a run this wipes and starts the server. Every call registers the
        // accounts 101 and 102 used below as the invitor and the chosen user.
        ChatServer.start(101, 102);
        // commit writes synchronously, so the services created at the end of this method read
        // these values. uid 101 and cid 201 match the invitor stored below, so the app is that
        // side of chat 7.
        app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putString("TOKEN", "token")
                .putLong("uid", 101).putLong("cid", 201).putBoolean("gender_selected", true)
                .putBoolean("PREF_IN_CHAT_SOUND", false).commit();
        // Clears everything stored by earlier tests, so stored() and the chat list see only what
        // this test adds.
        ObjectBox.removeAllData();
        Conversation conversation = new Conversation();
        // The id is set by reflection to 7. That is the thread that reply() and the first test's
        // asserts use.
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(conversation, 7);
        // 101/201 and 102/202 are the same uid and cid pairs as the preferences and the accounts
        // registered on the chat server.
        conversation.setInvitor(new ConversationUser(101L, 201L, "mine", new Date(), 0, null, 0, 1, null, null, null));
        conversation.setChosen(new ConversationUser(102L, 202L, "their topic", new Date(), 0, null, 0, 2, null, null, null));
        conversation.init();
        conversation.setClosed(false);
        conversation.setInvitationType(0);
        // Stores the conversation together with both users, so the chat list and
        // ConversationActivity can find chat 7.
        ObjectBox.persistConversationWithUsers(conversation);
        // Runs last, because each service is created, and its onCreate run, inside bindServices,
        // once the preferences and the stored chat are in place.
        bindServices(XMPPConnectionService.class, MessageQueueService.class);
    }

    /** The platform's part: each service made on its first bind and handed to every binder. */
    @SafeVarargs
    private void bindServices(Class<? extends Service>... types) throws Exception {
        // receivers of earlier tests' services stay in the process-wide manager
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // Nulling the singleton makes the next getInstance build a new manager, so only this
        // test's services and receiver get broadcasts.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // Creation goes first: the controller's create() runs onCreate, and only then is onBind
        // asked for the binder handed to the app.
        for (Class<? extends Service> type : types) {
            Intent intent = new Intent(app, type);
            services.add(Robolectric.buildService(type, intent).create());
            // A later bindService with an equal intent is answered with this component name and
            // this binder. The binder comes from the service just added, the last entry of
            // services.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    services.get(services.size() - 1).get().onBind(intent));
        }
        // Registered after the manager is reset, on the new instance, so the services bound above
        // post their connection states to it.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra is cast to ConnectionState. A broadcast without it adds null, which
                // never equals a state awaitState waits for.
                states.add((XMPPClient.ConnectionState) intent.getSerializableExtra("connection_state"));
            }
        }, new IntentFilter(MessageQueueService.CONNECTION_STATE_CHANGED));
    }

    // ---- the stand-in backend (stubs/standin) and its users

    // read from StandIns, whose loading (with this class, before any test) starts its watch on the app's chat connections
    private static final String HOST = StandIns.HOST;

    /**
     * Sends a JSON body with the method given, adding the TOKEN header only when a user is passed.
     * It uses a new OkHttpClient per call and fails the test, showing the path and body, on a
     * non-2xx status.
     */
    private static JsonObject call(String method, String path, JsonObject user, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(HOST + "/api/" + path).method(method, RequestBody.create(json, MediaType.get("application/json")));
        if (user != null) request.header("TOKEN", user.get("token").getAsString());
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The body is read once inside the try-with-resources, so the response is closed after
            // it is consumed.
            String body = response.body().string();
            assertTrue(path + ": " + body, response.isSuccessful());
            // An empty body such as an empty 200 reply gives an empty JsonObject. A body that is
            // not a JSON object makes getAsJsonObject throw.
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** A user made through the stand-in's own endpoints, as another device would: signed in by phone, gender, enrolled. */
    private static JsonObject user(StandInServer backend, String number, String topic) throws Exception {
        // The backend writes the code into its log, not to a phone. The line is found by its
        // prefix; for 91230001 that prefix is "OTP for +852 91230001: ".
        JsonObject otp = call("POST", "auth/sms/request_otp/", null, "{\"country_prefix\":\"+852\",\"phone_number\":\"" + number + "\"}");
        String sent = "OTP for +852 " + number + ": ";
        // reduce keeps the last matching log entry, so a number asked for twice uses its newest
        // code. The code is the six characters after the prefix. If no entry matches, get() throws
        // NoSuchElementException.
        String code = backend.log().stream().filter(l -> l.startsWith(sent)).reduce((a, b) -> b).get().substring(sent.length(), sent.length() + 6);
        // otp.get("id") is pasted as its JSON text, so a numeric id goes in unquoted. The returned
        // object's token, user_id and candidate_id are read by every later helper.
        JsonObject user = call("POST", "auth/sms/verify_otp/", null, "{\"verification_type\":\"ts\",\"otp\":\"" + code + "\",\"otp_verification_id\":" + otp.get("id") + "}");
        call("PUT", "profile/gender/", user, "{\"gender\":1}");
        // The topic becomes the user's candidate message. openChat expects "plays go", the topic
        // every caller gives the other user, as the chat's name.
        call("POST", "distributor/enroll", user, "{\"message\":\"" + topic + "\"}");
        return user;
    }

    /** The other user invites me and I accept, both over REST: the stand-in's conversation id. */
    private static int accepted(JsonObject me, JsonObject other) throws Exception {
        JsonObject invite = call("PUT", "distributor/invite", other, "{\"cid\":" + me.get("candidate_id") + ",\"invitation_type\":0,\"list_type\":1,\"version\":3}");
        return call("POST", "distributor/v110reply", me, "{\"version\":1,\"state\":1,\"reply_type\":0,\"invitation_id\":" + invite.get("invitation_id") + "}")
                .getAsJsonObject("conversation").get("id").getAsInt();
    }

    /** The app signed in as the user, with nothing stored yet. */
    private void signInAs(JsonObject user) {
        // clear() first drops keys left by earlier tests, such as pref_dark_theme and the premium
        // type, before the new session's keys are put.
        app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().clear().putString("TOKEN", user.get("token").getAsString())
                .putLong("uid", user.get("user_id").getAsLong()).putLong("cid", user.get("candidate_id").getAsLong())
                .putBoolean("gender_selected", true).putBoolean("PREF_IN_CHAT_SOUND", false).commit();
        ObjectBox.removeAllData();
    }

    /** The other user's chat client: every message it gets with a body (receipts sent back, as its app does). */
    private static BlockingQueue<Message> client(JsonObject user, List<XMPPTCPConnection> opened) throws Exception {
        // The connection is added to opened straight away, so the caller's finally disconnects it
        // even if a later step fails.
        XMPPTCPConnection peer = ChatRelay.connect(user.get("user_id").getAsString());
        opened.add(peer);
        // With receipts set to always, this peer answers each message that asks for a delivery
        // receipt, as the app on the other device does.
        DeliveryReceiptManager.getInstanceFor(peer).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // The listener runs on Smack's threads, so the queue is a thread-safe LinkedBlockingQueue.
        // Chat states and receipts carry no body and are skipped.
        peer.addAsyncStanzaListener(s -> received.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);
        return received;
    }

    /**
     * The test thread is the only one that takes from the queue, so after await sees it non-empty,
     * poll returns a message and removes it.
     */
    private static Message next(BlockingQueue<Message> received) throws InterruptedException {
        await("a message at the other user", () -> !received.isEmpty());
        return received.poll();
    }

    /** The chat list synced from the stand-in (the first time with no checksum, then with its checksum), the chat tapped there. */
    private ActivityController<ConversationActivity> openChat(StandInServer backend, int id, boolean checksum) throws Exception {
        // setup() takes MainActivity through create, start, resume and visible, before the tab is
        // chosen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // a frame passes: the pager lays out its pages
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting the chat tab makes page 2 fetch the list. row() returns null until an item
        // with this id is in its adapter.
        main.get().binding.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        await("the stand-in's chat in the list", () -> row(main.get(), id) != null);
        assertEquals("plays go", row(main.get(), id).getDialogName());
        // back on the list, the app sends the checksum it was given: nothing new, the stand-in says
        if (checksum) {
            // Pausing and resuming refetches the list. The wait holds until the backend has logged
            // a 304 for that fetch.
            main.pause().resume();
            await("the list unchanged since its checksum", () -> backend.log().contains("GET /api/conversation -> 304"));
        }

        // Only laid-out children are visited. The child whose holder's binding position equals the
        // adapter position of this chat's dialog is clicked. If that row is not laid out, nothing
        // is clicked and the next wait times out.
        RecyclerView rows = ((ConversationDialogFragment) main.get().getViewPagerAdapter().getItem(2)).requireView().findViewById(R.id.conversation_dialog_list_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildViewHolder(rows.getChildAt(i)).getBindingAdapterPosition() == ((DialogsListAdapter) rows.getAdapter()).getDialogPosition(row(main.get(), id))) rows.getChildAt(i).performClick();
        }
        // the interstitial gate has no ad to show: the chat opens
        await("the chat opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        // peek above leaves the intent in place; getNextStartedActivity below removes it. Main is
        // paused and stopped first, as it would be behind the chat.
        main.pause().stop();
        return Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * Only the newest recorded state counts. With [connected, disconnected] recorded, waiting for
     * connected holds until a new connected broadcast arrives.
     */
    private void awaitState(XMPPClient.ConnectionState state) throws InterruptedException {
        await("the app " + state, () -> !states.isEmpty() && states.get(states.size() - 1) == state);
    }

    /** Connected, and online at the chat server, which drops a headline sent to a user with no connection online. */
    private void awaitOnline(long uid) throws Exception {
        // The connected broadcast comes first, then StandIns.chatOnline is asked about the uid.
        awaitState(XMPPClient.ConnectionState.connected);
        StandIns.chatOnline(uid);
    }

    /** The app signed in as me, its chat services bound, the accepted chat open and online. */
    private ActivityController<ConversationActivity> openOnline(StandInServer backend, JsonObject me, int id) throws Exception {
        // The services are bound before the chat opens, so ConversationActivity can bind to them.
        // Going online is awaited last, so headlines sent afterwards are not dropped.
        signInAs(me);
        bindServices(XMPPConnectionService.class, MessageQueueService.class);
        ActivityController<ConversationActivity> chat = openChat(backend, id, false);
        awaitOnline(me.get("user_id").getAsLong());
        return chat;
    }

    /**
     * Title and text are joined with "|" and searched for the text. A null title or text becomes
     * "null" in the join and does not stop a match on the other part.
     */
    private boolean notified(String text) {
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            if ((notification.extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text)) return true;
        }
        return false;
    }

    /**
     * Returns the first stored message whose body is exactly this text, or null. removeAllData at
     * sign-in keeps earlier tests' messages from matching.
     */
    private static RealmMessage stored(String body) {
        return ObjectBox.get().boxFor(RealmMessage.class).query(RealmMessage_.body.equal(body)).build().findFirst();
    }

    /** A receive_invite headline's message, as the backend sends it. */
    private static JsonObject invite(String text) {
        // The invitation_id and cid are fixed, so every headline built here is the same invitation
        // apart from its message and timestamp.
        JsonObject invite = new JsonObject();
        invite.addProperty("type", "receive_invite");
        invite.addProperty("invitation_id", 55);
        invite.addProperty("cid", 303);
        invite.addProperty("message", text);
        // The timestamp is now, in Joda's pattern with a six-digit fraction and a numeric zone
        // offset.
        invite.addProperty("timestamp", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSSZ").print(DateTime.now()));
        invite.addProperty("invitation_duration", 86400);
        invite.addProperty("invitation_type", 0);
        return invite;
    }

    /**
     * Types into the first EditText and clicks the first Button found depth-first under the input
     * view. Another Button placed earlier in that tree would be clicked instead of the send
     * button.
     */
    private static void type(ActivityController<ConversationActivity> chat, String text) {
        View input = chat.get().findViewById(R.id.conversation_input);
        ((EditText) find(input, EditText.class)).setText(text);
        find(input, Button.class).performClick();
    }

    /**
     * Checks the condition before anything else, so one that already holds returns at once.
     * Otherwise each round idles the main looper, letting posted UI work and local broadcasts run,
     * and sleeps 50 ms. The test fails once 60 s have passed since the first check.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Fixed to user 101 and thread 7, the chat that signIn builds. The overload below takes the
     * recipient and conversation id for users made over REST.
     */
    private static void reply(XMPPTCPConnection peer, String body) throws Exception {
        peer.sendStanza(peer.getStanzaFactory().buildMessageStanza().ofType(Message.Type.chat).to(JidCreate.entityBareFrom("101@ejabberd"))
                .setThread("7").setBody(body).build());
    }

    private static void reply(XMPPTCPConnection peer, JsonObject to, int id, String body) throws Exception {
        peer.sendStanza(peer.getStanzaFactory().buildMessageStanza().ofType(Message.Type.chat).to(JidCreate.entityBareFrom(to.get("user_id").getAsString() + "@ejabberd"))
                .setThread(String.valueOf(id)).setBody(body).build());
    }

    /**
     * Page 2 of the main pager is the chat list. requireView throws if that fragment has no view
     * yet, so callers let MainActivity set up first.
     */
    private static ConversationDialog row(MainActivity main, int id) {
        ConversationDialogFragment list = (ConversationDialogFragment) main.getViewPagerAdapter().getItem(2);
        RecyclerView rows = list.requireView().findViewById(R.id.conversation_dialog_list_view);
        // The adapter is keyed by the conversation id as a string. It gives null when no such chat
        // is listed.
        return (ConversationDialog) ((DialogsListAdapter<?>) rows.getAdapter()).getItemById(String.valueOf(id));
    }

    /**
     * Searches depth-first, parent before children, for the first TextView whose text equals this
     * text exactly. contentEquals also compares styled CharSequence text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The root itself is returned if it is of the type, so a search starting at a Button would
     * return that Button.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Checks the full round trip of one chat on the hand-built conversation 7: sending, the typing
     * state, receipts, a received reply, and an unread count once the chat is left.
     */
    @Test
    public void aMessageTypedInTheChatReachesTheOtherUserAndItsRepliesShowInTheChatAndTheList() throws Exception {
        signIn();
        // Account 102 is the chosen user of chat 7, the other side of the app's 101.
        XMPPTCPConnection peer = ChatRelay.connect("102");
        // the other user's app answers each message with a receipt
        DeliveryReceiptManager.getInstanceFor(peer).setAutoReceiptMode(DeliveryReceiptManager.AutoReceiptMode.always);
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        List<ChatState> typing = new CopyOnWriteArrayList<>();
        // Messages with a body are queued. Body-less messages carrying a chat state record that
        // state. Anything else, such as a bare receipt, is ignored.
        peer.addAsyncStanzaListener(s -> {
            if (((Message) s).getBody() != null) received.add((Message) s);
            else if (s.hasExtension(ChatStateExtension.NAMESPACE)) typing.add(((ChatStateExtension) s.getExtension(ChatStateExtension.NAMESPACE)).getChatState());
        }, s -> s instanceof Message);

        // This test opens the chat through the fragment's onDialogClick instead of tapping a row
        // as openChat does.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().binding.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        await("the chat in the list", () -> row(main.get(), 7) != null);
        ((ConversationDialogFragment) main.get().getViewPagerAdapter().getItem(2)).onDialogClick(row(main.get(), 7));
        // The intent that the click started, taken from the main activity's shadow.
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();

        type(chat, "are you free tonight?");
        await("the message at the other user", () -> !received.isEmpty());
        Message sent = received.poll();
        // The body and the thread "7" show the app sent the text into conversation 7.
        assertEquals("are you free tonight?", sent.getBody());
        assertEquals("7", sent.getThread());
        ConversationAdapter<?> messages = (ConversationAdapter<?>) chat.get().messagesList.getAdapter();
        // The adapter item is found by the stored message's id. The test waits until its status
        // text is the app's "sent" string, then checks the stored state is acknowledged.
        await("the message marked sent", () -> chat.get().getString(R.string.sent).equals(messages.getItemById(String.valueOf(stored("are you free tonight?").getId())).getStatus()));
        assertEquals(RealmMessage.SendMessageState.acknowledged.getValue(), stored("are you free tonight?").getSendMessageState());
        // The peer's listener recorded composing, which the app sent while the text was being
        // typed.
        assertTrue(typing.contains(ChatState.composing));

        // A body-less chat message carrying only the composing state. The open chat is expected to
        // show its typing view for it.
        peer.sendStanza(peer.getStanzaFactory().buildMessageStanza().ofType(Message.Type.chat).to(JidCreate.entityBareFrom("101@ejabberd"))
                .setThread("7").addExtension(new ChatStateExtension(ChatState.composing)).build());
        await("the other user typing", () -> chat.get().mtvTyping.getVisibility() == View.VISIBLE);
        reply(peer, "yes, after 8");
        await("the reply in the chat", () -> stored("yes, after 8") != null
                && messages.getItemById(String.valueOf(stored("yes, after 8").getId())) != null);
        // The TextView holding the sent text sits directly in the bubble, and the bubble has been
        // laid out with a nonzero height.
        View bubble = (View) find(chat.get().messagesList, "are you free tonight?").getParent();
        assertTrue(bubble.getId() == R.id.bubble && bubble.getHeight() > 0);

        // The chat is destroyed and main comes back, so this reply arrives with only the list
        // shown. The earlier reply was read in the open chat, so exactly one unread is expected.
        chat.pause().stop().destroy();
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        reply(peer, "see you there");
        await("the unread reply in the list", () -> row(main.get(), 7).getUnreadCount() == 1);
        assertEquals("see you there", row(main.get(), 7).getLastMessage().getText());
        // Disconnecting here lets the server see user 102 go offline before the next test.
        peer.disconnect();
    }

    /**
     * Checks that, with no activity created, a chat message and an invitation headline are both
     * stored and both raise notifications.
     */
    @Test
    public void inTheBackgroundWithNoScreenOpenAMessageAndAnInvitationAreStoredAndNotified() throws Exception {
        signIn();
        StandInServer backend = StandInServer.start(0);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_START then ON_STOP moves the process lifecycle to stopped. Observers see the app come
        // to the foreground and then leave it, with no screen open.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        // Headlines are sent only after this, since the chat server drops a headline to a user
        // with no connection online.
        awaitOnline(101);
        XMPPTCPConnection peer = ChatRelay.connect("102");

        reply(peer, "still up?");
        // The message comes over chat from the peer; the invitation is a headline sent through the
        // backend's chat field to user 101.
        backend.chat.headline(101, invite("coffee?"));

        await("the stored message and invitation", () -> stored("still up?") != null
                && ObjectBox.get().boxFor(Invitation.class).count() == 1);
        // Chat 7's stored unread count is 1, the one message sent while in the background.
        assertEquals(1, (int) ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(7)).build().findFirst().getUnread());
        await("both notifications", () -> notified("still up?") && notified("coffee?"));
        peer.disconnect();
        backend.stop();
    }

    /**
     * A reply_invite headline for invitation 54 with status 2 comes first. The invitation and the
     * message after it must still be stored and notified.
     */
    @Test
    public void inTheBackgroundADeclinedInvitationFromTheServerDoesNotStopLaterInvitationsAndMessagesBeingStoredAndNotified() throws Exception {
        signIn();
        StandInServer backend = StandInServer.start(0);
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        awaitOnline(101);
        XMPPTCPConnection peer = ChatRelay.connect("102");

        JsonObject declined = new JsonObject();
        declined.addProperty("type", "reply_invite");
        declined.addProperty("cid", 303);
        declined.addProperty("invitation_id", 54);
        declined.addProperty("status", 2);
        // The order is the reply_invite headline, then the invite headline, then the chat message,
        // so the later ones follow the declined one.
        backend.chat.headline(101, declined);
        backend.chat.headline(101, invite("coffee?"));
        reply(peer, "still up?");

        await("the stored message and invitation", () -> stored("still up?") != null
                && ObjectBox.get().boxFor(Invitation.class).count() == 1);
        await("both notifications", () -> notified("still up?") && notified("coffee?"));
        peer.disconnect();
        backend.stop();
    }

    @Test
    public void theAppsChatConnectionIsEncrypted() throws Exception {
        signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        awaitState(XMPPClient.ConnectionState.connected);
        // chatOnline's result for 101 reports whether that connection is secure.
        assertTrue(StandIns.chatOnline(101).isSecureConnection());
    }

    /**
     * Checks that a message typed while the chat server is down is sent once the app reconnects,
     * and is then acknowledged.
     */
    @Test
    public void aMessageSentWhileTheServerIsAwayGoesOutWhenTheAppHasReconnected() throws Exception {
        signIn();
        // The chat is opened straight from an intent with conversation_id 7, skipping the list.
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_id", 7)).setup();
        awaitState(XMPPClient.ConnectionState.connected);

        // Stops prosody; the app's connection drops and a disconnected state is broadcast.
        ChatServer.stop();
        awaitState(XMPPClient.ConnectionState.disconnected);
        type(chat, "my train is late");
        // With no uids, start only restarts prosody: the run directory is wiped only on the first
        // start in a run, so accounts 101 and 102 remain.
        ChatServer.start();
        XMPPTCPConnection peer = ChatRelay.connect("102");
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        // Only messages with a body are queued, so the wait below is for the resent text.
        peer.addAsyncStanzaListener(s -> received.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);

        // A new connected state must follow the disconnected one, since awaitState looks only at
        // the newest entry.
        awaitState(XMPPClient.ConnectionState.connected);
        await("the message at the other user", () -> !received.isEmpty());
        assertEquals("my train is late", received.poll().getBody());
        await("the server's ack", () -> RealmMessage.SendMessageState.acknowledged.getValue()
                .equals(stored("my train is late").getSendMessageState()));
        peer.disconnect();
    }

    @Test
    public void anInvitationFromTheServerShowsOnTheOpenCandidatePage() throws Exception {
        signIn();
        StandInServer backend = StandInServer.start(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitOnline(101);

        backend.chat.headline(101, invite("walk by the river?"));
        RecyclerView list = ((Fragment) main.getViewPagerAdapter().getItem(0)).requireView().findViewById(R.id.search_candidate_recyclerview);
        // Scans only laid-out rows for an invitation_title with exactly this text. Rows without
        // that view are skipped.
        await("the invitation on the candidate page", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.invitation_title);
                if (title != null && "walk by the river?".contentEquals(title.getText())) return true;
            }
            return false;
        });
        backend.stop();
    }
    @Test
    public void aChatAcceptedOnTheStandInIsSyncedOpenedReportedAndClosedWithTheOtherUser() throws Exception {
        ChatServer.start();
        // Listening on HOST's port lets call() and the app reach this backend.
        StandInServer backend = StandInServer.start(URI.create(HOST).getPort());
        List<XMPPTCPConnection> peers = new ArrayList<>();
        try {
            // Each user signs in by its own number, so the OTP log lookups in user() match the
            // right entries.
            JsonObject me = user(backend, "91230001", "walks at dawn"), other = user(backend, "91230002", "plays go");
            int id = accepted(me, other);
            // The other user's client is connected before anything is sent to me, so every message
            // the app sends lands in received.
            BlockingQueue<Message> received = client(other, peers);
            // sent before the app is on: the chat's history
            reply(peers.get(0), me, id, "hi, dawn walker");
            // Sign-in happens after the history was sent, and signInAs clears preferences, so the
            // dark theme is put only afterwards.
            signInAs(me);
            app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putBoolean("pref_dark_theme", true).commit();
            bindServices(XMPPConnectionService.class, MessageQueueService.class);

            // true makes openChat also wait for the 304, showing the app sent back the checksum
            // from its first sync.
            ActivityController<ConversationActivity> chat = openChat(backend, id, true);
            TypedValue background = new TypedValue(); // the settings' dark theme reaches the chat
            // resolveRefs true resolves the attribute to its final color, which is compared with
            // the dark color resource.
            chat.get().getTheme().resolveAttribute(R.attr.color_bkg_primary, background, true);
            assertEquals(app.getColor(R.color.color_bkg_primary_dark), background.data);
            ConversationAdapter<?> messages = (ConversationAdapter<?>) chat.get().messagesList.getAdapter();
            // The message sent before sign-in must be both stored and shown in the chat's adapter.
            await("the history in the chat", () -> stored("hi, dawn walker") != null
                    && messages.getItemById(String.valueOf(stored("hi, dawn walker").getId())) != null);
            type(chat, "morning!");
            // next waits for the peer's listener to queue the text; only body messages are queued.
            assertEquals("morning!", next(received).getBody());

            reply(peers.get(0), me, id, "add me on telegram");
            await("the reply in the chat", () -> stored("add me on telegram") != null
                    && messages.getItemById(String.valueOf(stored("add me on telegram").getId())) != null);
            // Long-pressing the row that holds the reply selects it, which shows the selection
            // toolbar whose menu item 2 is performed next.
            for (int i = 0; i < chat.get().messagesList.getChildCount(); i++) {
                View item = chat.get().messagesList.getChildAt(i);
                if (find(item, "add me on telegram") != null) item.performLongClick();
            }
            chat.get().mToolbarMessageSelected.getMenu().performIdentifierAction(2, 0);
            // The backend logs a line starting "report: user " plus my id and ending "conversation
            // " plus the id, a colon and the reported text.
            await("the report at the stand-in", () -> backend.log().stream().anyMatch(l -> l.startsWith("report: user " + me.get("user_id"))
                    && l.endsWith("conversation " + id + ": add me on telegram")));

            ((androidx.appcompat.widget.Toolbar) chat.get().findViewById(R.id.conversation_toolbar)).getMenu().performIdentifierAction(4, 0);
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Closing reaches the other user as a headline, not a chat message, whose body
            // contains close_conversation.
            Message closed = next(received);
            assertEquals(Message.Type.headline, closed.getType());
            assertTrue(closed.getBody(), closed.getBody().contains("close_conversation"));
            // the closing notice is the newest row: the user scrolls down to it, as rows below the list's end are not bound
            await("the chat shown closed", () -> {
                // Each poll scrolls to position 0 and lets 100 ms of looper time pass, so the
                // newest row is bound before the search for the left-chat text.
                chat.get().messagesList.scrollToPosition(0);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return find(chat.get().messagesList, chat.get().getString(R.string.conversation_left)) != null;
            });
            // The stored Conversation with this id is marked closed.
            assertTrue(ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(id)).build().findFirst().getClosed());
        } finally {
            // Runs even when an assertion fails: every peer that client() opened is disconnected
            // and the backend stops, so the next test can start one on the same port.
            for (XMPPTCPConnection peer : peers) peer.disconnect();
            backend.stop();
        }
    }

    @Test
    public void aMessageLeftUnsentWhenTheAppGoesToTheBackgroundIsResentOverRestAndReachesTheOtherUser() throws Exception {
        ChatServer.start();
        StandInServer backend = StandInServer.start(URI.create(HOST).getPort());
        List<XMPPTCPConnection> peers = new ArrayList<>();
        try {
            JsonObject me = user(backend, "91230003", "reads poems"), other = user(backend, "91230004", "bakes bread");
            int id = accepted(me, other);
            BlockingQueue<Message> received = client(other, peers);
            signInAs(me);
            // WorkManager's clock follows the test's clock, so the worker's 10-minute delay can pass
            WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder()
                    .setClock(SystemClock::uptimeMillis).setDefaultProcessName(Application.getProcessName()).build()));
            // the chat server is not reached: only the queue is bound
            bindServices(MessageQueueService.class);
            // The stored message carries the xmpp id "late" and the receiver. Its store id,
            // assigned by put, goes into the PendingMessage below.
            RealmMessage message = RealmMessage.create(me.get("user_id").getAsLong(), "are you there?");
            message.setXmpp("late");
            message.setReceiver(other.get("user_id").getAsLong());
            ObjectBox.get().boxFor(RealmMessage.class).put(message);
            // The pending entry repeats the xmpp id, store id, body and receiver, and adds the
            // conversation id as its thread.
            PendingMessage pending = new PendingMessage("late", String.valueOf(message.getId()), "are you there?", other.get("user_id").getAsLong(), String.valueOf(id));
            pending.setTimestamp(new Date());
            // services.get(0) is the queue service, the only one bound. Its binder wraps a
            // Messenger, and what is addMessage's value with the PendingMessage as obj.
            new Messenger(services.get(0).get().onBind(new Intent(app, MessageQueueService.class))).send(android.os.Message.obtain(null, MessageQueueService.MessageQueueAction.addMessage.getValue(), pending));
            // Idling the main looper lets the service's handler take in the pending message before
            // the app goes to the background.
            shadowOf(Looper.getMainLooper()).idle();

            // the user leaves the main screen: the app goes to the background
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop();
            LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            // The same ON_START then ON_STOP step as in the background tests, here after
            // MainActivity was paused and stopped.
            process.handleLifecycleEvent(Lifecycle.Event.ON_START);
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            // Each round moves the looper clock 15 s; WorkManager's clock is uptimeMillis, so it
            // moves as well. The 10-minute delay is 600 s, 40 rounds, about 2 s of real time at 50
            // ms sleeps. The loop stops when a message arrives or 30 s pass.
            for (long end = System.currentTimeMillis() + 30_000; received.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            }
            Message resent = next(received);
            assertEquals("are you there?", resent.getBody());
            // The sender's localpart is my user_id and the thread is the conversation id, so the
            // resend kept both.
            assertEquals(me.get("user_id").getAsString(), resent.getFrom().getLocalpartOrNull().toString());
            assertEquals(String.valueOf(id), resent.getThread());
            // The stanza id equals the xmpp id "late" given above, so the other side can match it
            // with the queued message.
            assertEquals("late", resent.getStanzaId());
            await("the message marked acknowledged", () -> RealmMessage.SendMessageState.acknowledged.getValue().equals(stored("are you there?").getSendMessageState()));
        } finally {
            // Clearing the delegate keeps later tests off this clock-driven WorkManager.
            WorkManagerImpl.setDelegate(null);
            for (XMPPTCPConnection peer : peers) peer.disconnect();
            backend.stop();
        }
    }

    @Test
    public void theOtherUsersMessagesResentOverRestOpenThePhotoSwapWithASystemMessageInTheChat() throws Exception {
        ChatServer.start();
        StandInServer backend = StandInServer.start(URI.create(HOST).getPort());
        try {
            JsonObject me = user(backend, "91230005", "paints walls"), other = user(backend, "91230006", "plays go");
            int id = accepted(me, other);
            ActivityController<ConversationActivity> chat = openOnline(backend, me, id);

            // the other user's messages that went over REST reach the chat and move the photo swap to its end
            StringBuilder resent = new StringBuilder();
            for (int i = 0; i < 10; i++) resent.append(i == 0 ? "" : ",").append("{\"id\":\"m").append(i).append("\",\"body\":\"line ").append(i).append("\"}");
            call("POST", "conversation/send_message", other, "{\"conversation_id\":\"" + id + "\",\"message\":[" + resent + "]}");
            ConversationAdapter<?> messages = (ConversationAdapter<?>) chat.get().messagesList.getAdapter();
            await("the messages and the swap open in the chat", () -> stored("line 9") != null && messages.getItemById(String.valueOf(stored("line 9").getId())) != null
                    && messages.getItemById(ConversationSystemMessage.SYSTEM_MESSAGE_PHOTO_EXCHANGE_MAX_PROGRESS_REACHED) != null);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aPhotoChosenInTheFairSwapSheetIsUploadedSwappedViewedAndAScreenshotOfItReported() throws Exception {
        ChatServer.start();
        StandInServer backend = StandInServer.start(URI.create(HOST).getPort());
        try {
            JsonObject me = user(backend, "91230007", "climbs hills"), other = user(backend, "91230008", "plays go");
            int id = accepted(me, other);
            ActivityController<ConversationActivity> chat = openOnline(backend, me, id);

            // the chat's title opens the fair-swap sheet; the user chooses a photo there (the picker's result handed in)
            chat.get().mConversationTitleLayout.performClick();
            // Idling lets the fragment transaction run, so the sheet can be found by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            FairSwapBottomSheetDialogFragment sheet = (FairSwapBottomSheetDialogFragment) chat.get().getSupportFragmentManager().findFragmentByTag(FairSwapBottomSheetDialogFragment.TAG);
            sheet.openPhotoSelectionLayout();
            // A 32 by 32 JPEG written to the cache dir; its file URI is handed to the crop view
            // below.
            File photo = new File(app.getCacheDir(), "chosen.jpeg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // a gallery row's tap hands the photo to the crop view; the toolbar's confirm crops it to the frame and uploads it
            PhotoSelectionLayout selection = (PhotoSelectionLayout) find(sheet.requireDialog().getWindow().getDecorView(), PhotoSelectionLayout.class);
            // a photo on a memory card, as the media store lists it, is tapped in the list
            MatrixCursor card = new MatrixCursor(new String[] {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE});
            // The row gives only the DATA path and MEDIA_TYPE columns, for a path on a card
            // volume.
            card.addRow(new Object[] {"/storage/1A2B-3C4D/DCIM/card.jpg", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE});
            PhotoSelectionAdapter list = (PhotoSelectionAdapter) selection.getBinding().thumbnailRecyclerView.getAdapter();
            list.changeCursor(card);
            list.getOnClickUri(0);
            // The chosen file's URI goes to the crop view, and idling lets it load before the crop
            // is confirmed.
            selection.onClickImage(Uri.fromFile(photo));
            shadowOf(Looper.getMainLooper()).idle();
            // Performs the toolbar's first menu item, looked up by position and then by its id.
            selection.getBinding().toolbar.getMenu().performIdentifierAction(selection.getBinding().toolbar.getMenu().getItem(0).getItemId(), 0);
            await("my photo at the stand-in", () -> backend.log().stream().anyMatch(l -> l.startsWith("photo ") && l.contains("of user " + me.get("user_id") + " ")));
            // Takes the first log line for my photo. From "/api/photo/display/" onward it is the
            // path that HOST is put in front of to fetch the upload.
            String mine = backend.log().stream().filter(l -> l.startsWith("photo ") && l.contains("of user " + me.get("user_id") + " ")).findFirst().get();
            // the stored chat remembers my photo, so a chat opened again shows it as mine
            await("my photo stored", () -> ObjectBox.get().boxFor(ConversationUser.class).get(sheet.getConversationUserSelf().getId()).getPhotoID() != null);
            // and the sheet, back on its status, says so
            assertEquals(app.getString(R.string.fair_swap_self_uploaded_widget_title), ((TextView) sheet.requireDialog().findViewById(R.id.title)).getText().toString());
            // cropped to the frame's ratio
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(HOST + mine.substring(mine.indexOf("/api/photo/display/")))
                    .header("TOKEN", me.get("token").getAsString()).build()).execute()) {
                // ImageIO decodes the uploaded bytes, so the width-to-height ratio of what was
                // uploaded can be checked within 0.02.
                java.awt.image.BufferedImage up = javax.imageio.ImageIO.read(r.body().byteStream());
                assertEquals(0.7527f, up.getWidth() / (float) up.getHeight(), 0.02f);
            }

            // the other user's photo, then its messages fill the progress
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(HOST + "/api/photo/upload/").header("TOKEN", other.get("token").getAsString())
                    .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("conversation_id", String.valueOf(id))
                            .addFormDataPart("photo", "theirs.jpeg", RequestBody.create(new byte[] {1, 2, 3}, MediaType.get("image/jpeg"))).build()).build()).execute()) {
                assertTrue(r.isSuccessful());
            }
            StringBuilder resent = new StringBuilder();
            // The same ten-message batch as in the previous test, with ids p0 to p9.
            for (int i = 0; i < 10; i++) resent.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i).append("\",\"body\":\"line ").append(i).append("\"}");
            call("POST", "conversation/send_message", other, "{\"conversation_id\":\"" + id + "\",\"message\":[" + resent + "]}");
            // The counterpart, its photo id and the last message must all be in place before the
            // photo is viewed.
            await("both photos up and the progress full", () -> sheet.getConversationUserCounterPart() != null && sheet.getConversationUserCounterPart().getPhotoID() != null
                    && stored("line 9") != null);

            // the other user's photo is shown and viewed; no view time recorded yet gives the full time
            sheet.getConversationUserCounterPart().setPhotoViewTimeRemaining(null);
            // Waiting for the display GET and then the view PUT in the backend log.
            chat.get().onClickViewPhoto(sheet, 1);
            await("the other user's photo shown", () -> backend.log().contains("GET /api/photo/display -> 200"));
            await("the view told to the stand-in", () -> backend.log().contains("PUT /api/photo/view -> 200"));
            // a screenshot lands in the gallery while the photo is open (the platform's part: the media store's row and its change notice)
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_1.png");
            // Inserts a row into the external images table, and notifyChange sends its change
            // notice with the new row's URI.
            Uri shot = chat.get().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            chat.get().getContentResolver().notifyChange(shot, null);
            await("the screenshot reported", () -> backend.log().contains("PUT /api/photo/capture -> 200"));
            // closed and opened again, the sheet shows the view that it stored
            sheet.dismiss();
            // Idling lets the dismissal finish before the title is clicked again, so the fragment
            // found by tag is the new sheet.
            shadowOf(Looper.getMainLooper()).idle();
            chat.get().mConversationTitleLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.fair_swap_viewed_widget_title), ((TextView) ((FairSwapBottomSheetDialogFragment) chat.get().getSupportFragmentManager()
                    .findFragmentByTag(FairSwapBottomSheetDialogFragment.TAG)).requireDialog().findViewById(R.id.title)).getText().toString());
            // the system makes the chat again while the sheet is shown: the sheet closes
            chat.recreate();
            // After recreate, chat.get() returns the new activity, whose fragment manager no
            // longer holds a sheet under the tag.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(chat.get().getSupportFragmentManager().findFragmentByTag(FairSwapBottomSheetDialogFragment.TAG));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aGoldUsersInstantUnlockOpensThePhotoSwapWithNoPhotosYet() throws Exception {
        ChatServer.start();
        StandInServer backend = StandInServer.start(URI.create(HOST).getPort());
        try {
            JsonObject me = user(backend, "91230009", "reads maps"), other = user(backend, "91230010", "plays go");
            ActivityController<ConversationActivity> chat = openOnline(backend, me, accepted(me, other));
            // The premium type is written after the chat is open but before the sheet is shown,
            // under the key read from the app's strings.
            app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putInt(app.getString(R.string.USER_PREMIUM_TYPE), 3).commit();
            chat.get().mConversationTitleLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FairSwapBottomSheetDialogFragment sheet = (FairSwapBottomSheetDialogFragment) chat.get().getSupportFragmentManager().findFragmentByTag(FairSwapBottomSheetDialogFragment.TAG);
            sheet.requireDialog().findViewById(R.id.btn_unlock_fairswap).performClick();
            // Idling lets the confirmation sheet be shown, so it can be found by its tag.
            shadowOf(Looper.getMainLooper()).idle();
            ((ConfirmationBottomSheetDialogFragment) chat.get().getSupportFragmentManager().findFragmentByTag("fair_swap_photo_permission")).binding.btnPositive.performClick();
            // Any stored conversation reaching fair-swap status 2 counts, since this test stores
            // only this chat.
            await("the chat unlocked", () -> ObjectBox.get().boxFor(Conversation.class).getAll().stream().anyMatch(c -> c.getFairSwapStatus() == 2));

            chat.get().mConversationTitleLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The sheet is looked up again by tag, since clicking the title makes a new one.
            sheet = (FairSwapBottomSheetDialogFragment) chat.get().getSupportFragmentManager().findFragmentByTag(FairSwapBottomSheetDialogFragment.TAG);
            assertEquals(app.getString(R.string.fair_swap_no_photo_uploaded_title), ((TextView) sheet.requireDialog().findViewById(R.id.title)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
