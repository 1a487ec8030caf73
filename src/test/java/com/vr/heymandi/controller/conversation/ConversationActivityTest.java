/*
 * Robolectric test that seeds the ObjectBox store with conversation 7 between users 11 and 12 and
 * one incoming message, then opens ConversationActivity for it. It runs MessageQueueService for
 * real and binds it into the app, and it listens on the queue's MESSAGE_QUEUE_SEND_MESSAGE
 * broadcast the way the XMPP service would. It checks that the stored message is in the list
 * adapter, and that a submitted text reaches that broadcast exactly once with the right body,
 * receiver and thread id and also shows up in the adapter. The store, the queue binding and the
 * connection state are all prepared before the activity is built.
 */
package com.vr.heymandi.controller.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.socket.XMPPClient;
import com.vr.heymandi.utils.MessageQueueService;
import com.vr.heymandi.utils.ObjectBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    @Test
    public void showsStoredMessagesAndHandsSubmittedTextToTheXmppService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The store is static and outlives a single test, so it is only initialised when absent,
        // and everything in it is then removed so rows from earlier tests cannot show up in the
        // list.
        if (ObjectBox.getStore() == null) ObjectBox.init(app);
        ObjectBox.removeAllData();
        // uid 11 matches the invitor below, so the activity treats the invitor as the current user
        // and the chosen user 12 as the other side, which is the receiver asserted later.
        app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putLong("uid", 11).putLong("cid", 21)
                .putBoolean("PREF_IN_CHAT_SOUND", false).apply();

        Conversation conversation = new Conversation();
        // The id is set by reflection so that the conversation has id 7, the value the activity
        // intent carries and the thread id the sent message must report.
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(conversation, 7);
        conversation.setInvitor(new ConversationUser(11L, 21L, "me", new Date(), 0, null, 0, 1, null, null, null));
        conversation.setChosen(new ConversationUser(12L, 22L, "you", new Date(), 0, null, 0, 2, null, null, null));
        conversation.init();
        ObjectBox.persistConversationWithUsers(conversation);
        JsonObject json = new JsonObject();
        json.addProperty("from", 12L);
        json.addProperty("receiver", 11L);
        json.addProperty("body", "hello there");
        // The current time in milliseconds times 1000, so the timestamp is in microseconds.
        json.addProperty("timestamp", System.currentTimeMillis() * 1000);
        json.addProperty("xmpp", "stanza-1");
        RealmMessage stored = new RealmMessage();
        stored.load(json, false);
        // Linking the message to the conversation is what makes it belong to conversation 7's
        // message list.
        stored.setConversation(conversation);
        ObjectBox.get().boxFor(RealmMessage.class).put(stored);

        // the queue service runs for real; the XMPP service's side of the hand-off is its
        // MESSAGE_QUEUE_SEND_MESSAGE receiver, listened to here
        MessageQueueService queue = Robolectric.buildService(MessageQueueService.class).create().get();
        // Registering this binder with the shadow application means the activity's bindService
        // call for MessageQueueService receives the live queue instance instead of nothing.
        IBinder queueBinder = queue.onBind(new Intent(app, MessageQueueService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MessageQueueService.class),
                new ComponentName(app, MessageQueueService.class), queueBinder);
        List<PendingMessage> handedToXmpp = new ArrayList<>();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handedToXmpp.add((PendingMessage) intent.getSerializableExtra(MessageQueueService.PENDING_MESSAGE));
            }
        }, new IntentFilter(MessageQueueService.MESSAGE_QUEUE_SEND_MESSAGE));
        // Reports the connection as connected before the activity starts, so the queue sees the
        // XMPP side as available when the text is submitted.
        broadcasts.sendBroadcast(new Intent(MessageQueueService.CONNECTION_STATE_CHANGED)
                .putExtra("connection_state", XMPPClient.ConnectionState.connected));

        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class,
                new Intent(app, ConversationActivity.class).putExtra("conversation_id", 7)).setup().get();
        // Runs the work posted on the main looper, such as the service binding and the message
        // load, before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();

        ConversationAdapter<?> adapter = (ConversationAdapter<?>) activity.messagesList.getAdapter();
        // Adapter items are keyed by the stored entity's id as a string.
        assertEquals("hello there", adapter.getItemById(String.valueOf(stored.getId())).getText());

        activity.onSubmit("see you soon");
        // Lets the submission pass through the queue service and the local broadcast before the
        // receiver's list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, handedToXmpp.size());
        PendingMessage sent = handedToXmpp.get(0);
        assertEquals("see you soon", sent.getBody());
        assertEquals(Long.valueOf(12), sent.getReceiver());
        // The thread id is the conversation id, 7, in string form.
        assertEquals("7", sent.getThreadID());
        // The outgoing message is added to the adapter locally, under the PendingMessage's id.
        assertNotNull(adapter.getItemById(sent.getId()));
    }
}
