package com.vr.heymandi.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.Conversation_;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomFirebaseMessagingServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void emptyStoreAndBroadcasts() throws Exception {
        ObjectBox.removeAllData();
        // receivers of earlier tests' activities stay registered in the process-wide manager
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    private CustomFirebaseMessagingService receive(Map<String, String> data) {
        CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS'000 00:00'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private List<Notification> shown() {
        List<Notification> shown = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) shown.add(n);
        }
        return shown;
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private List<Integer> broadcastConversationIds() {
        List<Integer> ids = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ids.add(intent.getIntExtra("conversation_id", 0));
            }
        }, new IntentFilter(CustomFirebaseMessagingService.FCM_DATA_INTENT_KEY));
        return ids;
    }

    @Test
    public void newTokenIsSentToTheServerAndRemembered() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/apns/update_token/", "{}")) {
            app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putString("TOKEN", "token").commit();
            Robolectric.buildService(CustomFirebaseMessagingService.class).create().get().onNewToken("device-token-1");

            RecordedRequest sent = server.take("PUT /api/apns/update_token/");
            assertEquals("device-token-1", JsonParser.parseString(sent.getBody().readUtf8()).getAsJsonObject().get("token").getAsString());
            for (int i = 0; i < 50 && app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).getString("FCM_TOKEN", null) == null; i++) {
                Thread.sleep(50);
            }
            assertEquals("device-token-1", app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).getString("FCM_TOKEN", null));
        }
    }

    @Test
    public void invitationPushStoresTheInvitationAndNotifiesWithAnAcceptAction() {
        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"55@ejabberd\",\"message\":{\"type\":\"receive_invite\","
                + "\"cid\":66,\"invitation_id\":77,\"message\":\"coffee later?\",\"timestamp\":\"" + now() + "\",\"gender\":\"1\","
                + "\"invitation_duration\":15,\"invitation_type\":0,\"premium_type\":0}}"));

        Invitation stored = ObjectBox.get().boxFor(Invitation.class).getAll().get(0);
        assertEquals(Long.valueOf(77), stored.getIid());
        assertEquals(Long.valueOf(55), stored.getFrom());
        Notification notification = shown().get(0);
        assertEquals("coffee later?", title(notification));
        assertEquals(app.getString(R.string.btn_accept), notification.actions[0].title.toString());
        Intent accept = shadowOf(notification.actions[0].actionIntent).getSavedIntents()[1];
        assertEquals("ACTION_ACCEPT", accept.getAction());
        assertEquals(77L, accept.getLongExtra("INVITATION_ID", 0));
    }

    @Test
    public void acceptedInviteStoresTheChatBroadcastsItAndNotifies_rejectedBroadcastsMinusOne() {
        List<Integer> broadcasts = broadcastConversationIds();
        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"reply_invite\","
                + "\"invitation_id\":77,\"status\":1,\"conversation\":{\"id\":9,\"created_at\":\"2024-01-01T00:00:00Z\","
                + "\"cid_invitor\":{\"id\":21,\"user\":11,\"message\":\"mine\",\"gender\":\"1\"},"
                + "\"cid_chosen\":{\"id\":22,\"user\":12,\"message\":\"their topic\",\"gender\":\"2\"},"
                + "\"cid_invitor_message\":\"mine\",\"cid_chosen_message\":\"their topic\"}}}"));

        Conversation stored = ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(9)).build().findFirst();
        assertNotNull(stored);
        assertEquals(Long.valueOf(12), stored.getChosen().getUid());
        assertEquals(List.of(9), broadcasts);
        assertEquals("their topic", title(shown().get(0)));

        receive(Map.of("data_type", "alert/invitation", "data", "{\"from\":\"1@ejabberd\",\"message\":{\"type\":\"reply_invite\","
                + "\"invitation_id\":78,\"status\":2,\"cid\":10}}"));
        assertEquals(List.of(9, -1), broadcasts);
        assertEquals(1, ObjectBox.get().boxFor(Conversation.class).count());
    }

    @Test
    public void chatPushStoresTheMessageOnceCountsItUnreadAndNotifiesWithAShortcut() throws Exception {
        app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit().putLong("uid", 11).putLong("cid", 21).commit();
        Conversation conversation = new Conversation();
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(conversation, 7);
        conversation.setInvitor(new ConversationUser(11L, 21L, "me", new Date(), 0, null, 0, 1, null, null, null));
        conversation.setChosen(new ConversationUser(12L, 22L, "their topic", new Date(), 0, null, 0, 2, null, null, null));
        conversation.init();
        ObjectBox.persistConversationWithUsers(conversation);

        Map<String, String> push = Map.of("data_type", "alert/conversation", "data", "{\"body\":\"hello there\",\"timestamp\":\""
                + now() + "\",\"xmpp\":\"stanza-9\",\"sender\":12,\"receiver\":11,\"thread\":\"7\"}");
        receive(push);
        receive(push);

        List<RealmMessage> messages = ObjectBox.get().boxFor(RealmMessage.class).getAll();
        assertEquals(1, messages.size());
        assertEquals("hello there", messages.get(0).getBody());
        assertEquals(7, messages.get(0).getConversationServerId());
        assertEquals(Integer.valueOf(1), ObjectBox.get().boxFor(Conversation.class).query(Conversation_.id.equal(7)).build().findFirst().getUnread());
        assertEquals(1, shown().size());
        assertEquals("their topic", title(shown().get(0)));
        assertEquals("7", ShortcutManagerCompat.getDynamicShortcuts(app).get(0).getId());
    }

    @Test
    public void zlipPushNotifiesAndOpensMainWithTheNotificationData() {
        receive(Map.of("data_type", "zlip/notification",
                "data", "{\"post_id\":5,\"comment_id\":3,\"notification_type\":1,\"timestamp\":1}",
                "notification", "{\"title\":\"New reply\",\"body\":\"someone replied\"}"));

        Notification notification = shown().get(0);
        assertEquals("New reply", title(notification));
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        ZlipNotificationData data = opened[opened.length - 1].getParcelableExtra("ZLIP_NOTIFICATION_DATA");
        assertEquals(5L, data.getPostID());
        assertTrue(opened[opened.length - 1].getComponent().getClassName().endsWith(".MainActivity"));
    }
}
