/*
 * Robolectric test that drives MainActivity against a local StandInServer for a user whose
 * USER_PREMIUM_TYPE is 0. It seeds the server with ten enrolled users and four zlip posts, stores
 * one open chat with id 7 locally, and sets preferences under which the chat interstitial is due.
 * It then checks that the candidate list shows at least eight candidate rows and no native-ad row,
 * and that the chat list's first row is an ad row holding no ad. It also checks that clicking chat
 * 7 starts ConversationActivity with id 7 and raises CONVERSATION_NO_AD_TIMES to 1, and that the
 * zlip feed shows the posts next to ad rows that hold no ad. A new server is started before each
 * test and stopped after it.
 */
package com.vr.heymandi.controller.conversationList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.stfalcon.chatkit.commons.models.IDialog;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.candidate.CandidateListAdapter;
import com.vr.heymandi.controller.candidate.CandidateListItem;
import com.vr.heymandi.controller.candidate.CandidateListNativeAdItem;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.zlip.ZlipFragment;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem;
import com.vr.heymandi.utils.ObjectBox;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.Date;
import java.util.List;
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

/** A normal-plan user's lists and chat opening when the ad stand-ins fill no ad (J88, J89). */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The same "heymandi" preferences file the app reads, so values written here configure
     * MainActivity.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        // The port comes from the heymandi.host property, the same base URL post() uses, so the
        // helper calls and the app reach one server.
        server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Signs the phone number in on the server and sets gender 1, the given topic and an enrolment
     * time of now on the returned user.
     */
    private Store.User enrolled(String phone, String topic) {
        Store.User user = server.store.signIn("S", phone);
        user.gender = 1;
        user.message = topic;
        user.enrolled = System.currentTimeMillis();
        return user;
    }

    /**
     * Sends the JSON as the given user through the TOKEN header; the response is closed unread.
     */
    private static void post(Store.User user, String path, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("heymandi.host") + path).header("TOKEN", user.token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build()).execute().close();
    }

    /**
     * Polls up to 150 times, each round sleeping 50 ms of real time so network replies can land
     * and then advancing the main looper by 100 ms. That gives the condition about 7.5 s of real
     * time before assertTrue fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void noAdFillsTheCandidateChatAndZlipListsWhichShowTheirRows_andAChatOpensPastTheInterstitial() throws Exception {
        // the ad settings' defaults, set as the enrolment screen sets them before the main screen
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        // Eight users with distinct numbers give the candidate list at least eight rows to show.
        for (int i = 0; i < 8; i++) enrolled("+852 9100000" + i, "topic " + i);
        Store.User me = enrolled("+852 91230009", "mine");
        me.zlipUsername = "me";
        Store.User poster = enrolled("+852 91230008", "posts");
        poster.zlipUsername = "poster";
        // Four posts whose bodies run from "post 0" to "post 3".
        for (int i = 0; i < 4; i++) post(poster, "/api/zlip/post/create/", "{\"body\":\"post " + i + "\",\"tags\":[]}");
        ObjectBox.removeAllData();
        Conversation chat = new Conversation();
        Field id = Conversation.class.getDeclaredField("id");
        id.setAccessible(true);
        id.set(chat, 7);
        // The invitor carries the signed-in user's uid and cid, so the row for this chat is named
        // after the chosen user's topic, "their topic", as asserted below.
        chat.setInvitor(new ConversationUser(me.uid, me.cid, "mine", new Date(), 0, null, 0, 1, null, null, null));
        chat.setChosen(new ConversationUser(12L, 22L, "their topic", new Date(), 0, null, 0, 2, null, null, null));
        chat.init();
        chat.setClosed(false);
        chat.setInvitationType(0);
        chat.setFirstEnter(false);
        ObjectBox.persistConversationWithUsers(chat);
        // the interstitial is due: today's first chat was opened and the app has been used long since the last ad
        prefs.edit().putString("TOKEN", me.token).putLong("uid", me.uid).putLong("cid", me.cid).putBoolean("gender_selected", true)
                .putInt("USER_PREMIUM_TYPE", 0).putString("ZLIP_USER_PROFILE", "{\"username\":\"me\",\"user_id\":" + me.uid + "}")
                .putLong("LAST_SKIP_FIRST_TIME_CHAT_AD_TIMESTAMP", System.currentTimeMillis())
                .putInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 3600).putInt("CONVERSATION_NO_AD_TIMES", 0).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView candidates = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        // Only CandidateListItem rows are counted, because the adapter can also hold other row
        // types.
        await(() -> ((CandidateListAdapter) candidates.getAdapter()).getCurrentItems().stream().filter(r -> r instanceof CandidateListItem).count() >= 8);
        assertFalse(((CandidateListAdapter) candidates.getAdapter()).getCurrentItems().stream().anyMatch(r -> r instanceof CandidateListNativeAdItem));

        ConversationDialogFragment chats = (ConversationDialogFragment) main.getViewPagerAdapter().getItem(2);
        List<IDialog> rows = ((ConversationDialogListAdapter) chats.binding.conversationDialogListView.getAdapter()).getItems();
        // The first row is still the ad row even though it holds no ad; the cast fails if it is
        // anything else.
        assertNull(((ConversationNativeAdDialog) rows.get(0)).getNativeAd());
        // Dialog ids are strings, so the conversation id 7 is matched as "7".
        IDialog chatRow = rows.stream().filter(r -> r.getId().equals("7")).findFirst().get();
        assertEquals("their topic", chatRow.getDialogName());
        chats.onDialogClick(chatRow);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("conversation_id", 0));
        // The counter was written as 0 above, so a value of 1 shows that opening the chat went
        // through the no-ad path once.
        assertEquals(1, prefs.getInt("CONVERSATION_NO_AD_TIMES", 0));

        main.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipFragment feed = (ZlipFragment) main.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        // Waits until the first post has loaded before inspecting the feed's rows.
        await(() -> feed.adapter.getList().stream().anyMatch(r -> "post 0".equals(r.getContent())));
        assertTrue(feed.adapter.getList().stream().anyMatch(r -> r instanceof ZlipNativeAdItem));
        assertTrue(feed.adapter.getList().stream().filter(r -> r instanceof ZlipNativeAdItem).allMatch(r -> ((ZlipNativeAdItem) r).getNativeAd() == null));
        // Four posts were created, so at least three content rows outside the ad rows are
        // required.
        assertTrue(feed.adapter.getList().stream().filter(r -> !(r instanceof ZlipNativeAdItem) && r.getContent() != null).count() >= 3);
    }
}
