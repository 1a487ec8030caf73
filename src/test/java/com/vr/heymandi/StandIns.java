package com.vr.heymandi;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vr.heymandi.controller.conversation.ChatServer;
import com.vr.heymandi.socket.XMPPClient;
import com.vr.heymandi.socket.XMPPConnectionService;
import com.vr.heymandi.utils.MessageQueueService;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPConnectionRegistry;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.ping.PingManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import standin.ChatRelay;
import standin.StandInServer;

/**
 * The stand-ins of one test (this machine's chat server and the REST stand-in), the users it makes
 * through the stand-in's endpoints as other devices would, and the app signed in as one of them.
 */
public final class StandIns implements AutoCloseable {
    public static final String HOST = System.getProperty("heymandi.host");
    /** The chat connections made since this class was loaded, the app's among them. */
    private static final Set<XMPPConnection> CHATS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    static {
        XMPPConnectionRegistry.addConnectionCreationListener(CHATS::add);
    }

    /** A user made over HTTP; {@link #chat} is its own chat client, {@link #headlines} what the backend told it. */
    public final class User {
        public final long uid, cid;
        public final String token;
        public final BlockingQueue<JsonObject> headlines = new LinkedBlockingQueue<>();
        XMPPTCPConnection chat;

        User(JsonObject signedIn) {
            uid = signedIn.get("user_id").getAsLong();
            cid = signedIn.get("candidate_id").getAsLong();
            token = signedIn.get("token").getAsString();
        }

        public JsonElement call(String method, String path, String json) throws Exception {
            return rest(method, path, token, json);
        }

        /** The next headline of this type sent to the user. */
        public JsonObject headline(String type) throws InterruptedException {
            for (JsonObject h; (h = headlines.poll(30, TimeUnit.SECONDS)) != null; ) {
                if (type.equals(h.get("type").getAsString())) return h;
            }
            throw new AssertionError("no " + type + " headline");
        }
    }

    public final StandInServer server;
    /** The app's main screen once {@link #app} has opened it. */
    public ActivityController<MainActivity> screen;
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private int numbers;

    public StandIns() throws Exception {
        // the process-wide snackbar queue would keep an earlier test's snackbar as the one showing (its timeout went with
        // that test's looper), and hold back this test's snackbars behind it
        Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        ChatServer.start();
        server = StandInServer.start(URI.create(HOST).getPort());
    }

    /** Signed in by phone, gender chosen, enrolled with this topic (and these profile tags). */
    public User enrolled(String topic, String... tags) throws Exception {
        String number = String.valueOf(91110000 + (++numbers));
        JsonObject otp = rest("POST", "auth/sms/request_otp/", null,
                "{\"country_prefix\":\"+852\",\"phone_number\":\"" + number + "\"}").getAsJsonObject();
        String prefix = "OTP for +852 " + number + ": ";
        String code = await(() -> server.log().stream().filter(l -> l.startsWith(prefix)).findFirst().orElse(null)).substring(prefix.length(), prefix.length() + 6);
        User user = new User(rest("POST", "auth/sms/verify_otp/", null, "{\"verification_type\":\"ts\",\"otp\":\"" + code
                + "\",\"otp_verification_id\":" + otp.get("id") + "}").getAsJsonObject());
        user.call("PUT", "profile/gender/", "{\"gender\":1}");
        if (tags.length > 0) user.call("PUT", "profile/update/", "{\"tags\":[\"" + String.join("\",\"", tags) + "\"]}");
        user.call("POST", "distributor/enroll", "{\"message\":\"" + topic + "\"}");
        users.add(user);
        return user;
    }

    /** An enrolled user whose own chat client is logged in and keeps the backend's headlines. */
    public User online(String topic, String... tags) throws Exception {
        User user = enrolled(topic, tags);
        user.chat = ChatRelay.connect(String.valueOf(user.uid));
        user.chat.addAsyncStanzaListener(s -> user.headlines.add(JsonParser.parseString(((Message) s).getBody())
                .getAsJsonObject().getAsJsonObject("message")), s -> s instanceof Message && ((Message) s).getType() == Message.Type.headline);
        // the chat server keeps what was sent to this account name while it was away, in earlier tests too
        Thread.sleep(500);
        user.headlines.clear();
        return user;
    }

    /**
     * The app signed in as this user, its chat services bound as Android binds them, on the main screen, and online on
     * the chat server (which drops a headline sent to a user with no connection online).
     */
    public MainActivity app(User me) throws Exception {
        if (ObjectBox.getStore() == null) ObjectBox.init(app);
        ObjectBox.removeAllData();
        app.getSharedPreferences("heymandi", 0).edit().putString("TOKEN", me.token).putLong("uid", me.uid)
                .putLong("cid", me.cid).putBoolean("gender_selected", true).commit();
        for (Class<? extends Service> type : List.of(XMPPConnectionService.class, MessageQueueService.class)) {
            Intent intent = new Intent(app, type);
            services.add(Robolectric.buildService(type, intent).create());
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, type),
                    services.get(services.size() - 1).get().onBind(intent));
        }
        List<XMPPClient.ConnectionState> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add((XMPPClient.ConnectionState) intent.getSerializableExtra("connection_state"));
            }
        }, new IntentFilter(MessageQueueService.CONNECTION_STATE_CHANGED));
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> states.contains(XMPPClient.ConnectionState.connected) ? true : null);
        chatOnline(me.uid);
        return screen.get();
    }

    /** Once the app's chat connection says it is connected: returns it when the server has taken its presence. */
    public static XMPPConnection chatOnline(long uid) throws Exception {
        XMPPConnection chat = await(() -> {
            synchronized (CHATS) {
                return CHATS.stream().filter(c -> c.isAuthenticated() && c.getUser().getLocalpart().toString()
                        .equals(String.valueOf(uid))).findFirst().orElse(null);
            }
        });
        // the server answers the ping after the presence the app sent before it
        PingManager.getInstanceFor(chat).pingMyServer();
        return chat;
    }

    @Override
    public void close() {
        for (ServiceController<?> service : services) service.destroy();
        for (User user : users) if (user.chat != null) user.chat.disconnect();
        server.stop();
    }

    public static JsonElement rest(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(HOST + "/api/" + path)
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) request.header("TOKEN", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }
    }

    /** Waits (the main looper idling) until the value is there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        T found;
        while ((found = value.get()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull("timed out", found);
        return found;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown row of a list whose text view (any one for id 0) has this text. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = textId == 0 ? find(list.getChildAt(i), text) : list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The row as {@link #row}; while it is not on screen the user scrolls on (from the top again at the end). */
    public static View seek(RecyclerView list, int textId, String text) {
        View found = row(list, textId, text);
        if (found == null && list.canScrollVertically(1)) list.scrollBy(0, Math.max(list.getHeight() / 2, 1));
        else if (found == null) list.scrollToPosition(0);
        return found;
    }

    /** The view under root showing this text. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
