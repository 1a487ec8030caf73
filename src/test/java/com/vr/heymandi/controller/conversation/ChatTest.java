package com.vr.heymandi.controller.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;

import com.vr.heymandi.controller.conversationList.ConversationDialog;
import com.vr.heymandi.controller.conversationList.ConversationDialogFragment;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.utils.MessageQueueService;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ChatRelay;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Signed in as 101 (cid 201) with an accepted invitation: chat 7 with 102 (cid 202). */
    private void signIn() throws Exception {
        ChatServer.start(101, 102);
        app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putString("TOKEN", "token")
                .putLong("uid", 101).putLong("cid", 201).putBoolean("gender_selected", true)
                .putBoolean("PREF_IN_CHAT_SOUND", false).commit();
        ObjectBox.removeAllData();
        Conversation conversation = new Conversation();
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(conversation, 7);
        conversation.setInvitor(new ConversationUser(101L, 201L, "mine", new Date(), 0, null, 0, 1, null, null, null));
        conversation.setChosen(new ConversationUser(102L, 202L, "their topic", new Date(), 0, null, 0, 2, null, null, null));
        conversation.init();
        conversation.setClosed(false);
        conversation.setInvitationType(0);
        ObjectBox.persistConversationWithUsers(conversation);
        // receivers of earlier tests' services stay in the process-wide manager
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // the platform's part: each service made on its first bind and handed to every binder
        for (Class<? extends Service> type : List.of(XMPPConnectionService.class, MessageQueueService.class)) {
            Intent intent = new Intent(app, type);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void reply(XMPPTCPConnection peer, String body) throws Exception {
        peer.sendStanza(peer.getStanzaFactory().buildMessageStanza().ofType(Message.Type.chat).to(JidCreate.entityBareFrom("101@ejabberd"))
                .setThread("7").setBody(body).build());
    }

    private static ConversationDialog row(MainActivity main) {
        ConversationDialogFragment list = (ConversationDialogFragment) main.getViewPagerAdapter().getItem(2);
        RecyclerView rows = list.requireView().findViewById(R.id.conversation_dialog_list_view);
        return (ConversationDialog) ((DialogsListAdapter<?>) rows.getAdapter()).getItemById("7");
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aMessageTypedInTheChatReachesTheOtherUserAndItsRepliesShowInTheChatAndTheList() throws Exception {
        signIn();
        XMPPTCPConnection peer = ChatRelay.connect("102");
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        peer.addAsyncStanzaListener(s -> received.add((Message) s), s -> s instanceof Message && ((Message) s).getBody() != null);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().binding.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        await("the chat in the list", () -> row(main.get()) != null);
        ((ConversationDialogFragment) main.get().getViewPagerAdapter().getItem(2)).onDialogClick(row(main.get()));
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<ConversationActivity> chat = Robolectric.buildActivity(ConversationActivity.class, open).setup();

        View input = chat.get().findViewById(R.id.conversation_input);
        ((EditText) find(input, EditText.class)).setText("are you free tonight?");
        find(input, Button.class).performClick();
        await("the message at the other user", () -> !received.isEmpty());
        Message sent = received.poll();
        assertEquals("are you free tonight?", sent.getBody());
        assertEquals("7", sent.getThread());
        await("the server's ack", () -> RealmMessage.SendMessageState.acknowledged.getValue().equals(ObjectBox.get()
                .boxFor(RealmMessage.class).query(RealmMessage_.xmpp.equal(sent.getStanzaId())).build().findFirst().getSendMessageState()));

        reply(peer, "yes, after 8");
        ConversationAdapter<?> messages = (ConversationAdapter<?>) chat.get().messagesList.getAdapter();
        await("the reply in the chat", () -> {
            RealmMessage got = ObjectBox.get().boxFor(RealmMessage.class).query(RealmMessage_.body.equal("yes, after 8")).build().findFirst();
            return got != null && messages.getItemById(String.valueOf(got.getId())) != null;
        });

        chat.pause().stop().destroy();
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        reply(peer, "see you there");
        await("the unread reply in the list", () -> row(main.get()).getUnreadCount() == 1);
        assertEquals("see you there", row(main.get()).getLastMessage().getText());
        peer.disconnect();
    }
}
