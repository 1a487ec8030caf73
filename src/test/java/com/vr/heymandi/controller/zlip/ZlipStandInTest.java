package com.vr.heymandi.controller.zlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem;
import com.vr.heymandi.controller.zlip.model.ZlipItem;
import com.vr.heymandi.controller.zlip.zlipCreation.ZlipCreationFragment;
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipDetailFragment;
import com.vr.heymandi.controller.zlip.zlipNotificationCenter.ZlipNotificationCenterFragment;
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem;
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileFragment;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileRepliesFragment;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileZlipsFragment;

import java.net.URI;
import java.time.Duration;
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

/** The zlip jobs against the stand-in backend: one user in the app, another over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class ZlipStandInTest {
    private static final String HOST = System.getProperty("heymandi.host");
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(URI.create(HOST).getPort());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String http(Store.User user, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(HOST + path).header("TOKEN", user.token);
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    private MainActivity signedIn(Store.User user, String zlipProfile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", user.token).putLong("uid", user.uid).putLong("cid", 2).putBoolean("gender_selected", true)
                .putString("ZLIP_USER_PROFILE", zlipProfile).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aNewUserNameThenAZlipWithTagsThatTheFeedShows() throws Exception {
        server.store.signIn("S", "+85291234568").zlipUsername = "bob";
        Store.User amy = server.store.signIn("S", "+85291234567");
        MainActivity activity = signedIn(amy, null);
        activity.onZlipCenterBtnClicked();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipUsernameEditFragment edit = (ZlipUsernameEditFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipUsernameEditFragment.TAG);

        edit.binding.etUsername.setText("bob");
        idleUntil(() -> edit.binding.tvUsernameErrorMsg.getVisibility() == View.VISIBLE);
        assertFalse(edit.binding.btnConfirm.isEnabled());
        edit.binding.etUsername.setText("amy");
        idleUntil(() -> edit.binding.imgUsernameValid.getVisibility() == View.VISIBLE);
        edit.binding.btnConfirm.performClick();
        idleUntil(activity::isZlipUserProfileValid);
        assertEquals("amy", amy.zlipUsername);

        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        RecyclerView list = feed.binding.recyclerView;
        idleUntil(() -> list.getChildCount() > 1 && feed.adapter.getList().get(0) instanceof ZlipCtaItem);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ZlipCreationFragment creation = (ZlipCreationFragment) activity.getSupportFragmentManager().findFragmentByTag("ZLIP_CREATION_FRAGMENT");
        creation.binding.etZlipCreate.setText("sunny #beach day");
        creation.binding.btnConfirm.performClick();
        idleUntil(() -> "sunny #beach day".equals(feed.adapter.getList().get(0).getContent()));

        String bobsList = http(server.store.signIn("S", "+85291234568"), "/api/zlip/post/list?page=0&count=1", null);
        assertTrue(bobsList, bobsList.contains("\"content\":\"sunny #beach day\"") && bobsList.contains("\"tags\":[{\"name\":\"beach\"}]"));
    }

    @Test
    public void anotherUsersReplyAndVoteShowInTheCountsTheBadgeAndTheNotifications() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        String post = http(amy, "/api/zlip/post/create/", "{\"body\":\"mine\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"nice one\",\"parent_id\":\"0\"}");
        http(bob, "/api/zlip/post/vote/", "{\"post_id\":\"" + post + "\",\"comment_id\":\"0\",\"direction\":1}");

        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        idleUntil(() -> activity.mZlipNotificationBadgeCount == 2);
        activity.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        idleUntil(() -> feed.adapter.getList().stream().anyMatch(i -> "mine".equals(i.getContent())));
        ZlipItem mine = feed.adapter.getList().stream().filter(i -> "mine".equals(i.getContent())).findFirst().get();
        assertEquals("1 1 2", mine.getUpvote() + " " + mine.getCommentsCount() + " " + feed.mNotificationBadge.getNumber());

        activity.openNotificationCenter();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipNotificationCenterFragment centre = (ZlipNotificationCenterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ZlipNotificationCenterFragment.TAG);
        idleUntil(() -> centre.binding.recyclerView.getChildCount() == 2);
        centre.binding.recyclerView.getChildAt(1).findViewById(R.id.layout_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipDetailFragment detail = (ZlipDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipDetailFragment.TAG);
        idleUntil(() -> detail.getAdapter().getList().size() == 2);
        assertEquals("nice one", detail.getAdapter().getList().get(1).getContent());
        assertTrue(http(amy, "/api/zlip/notification/badge/", null).contains("\"badge_count\":0"));
    }

    @Test
    public void anotherUsersProfileWithItsZlipsAndRepliesAndAFollow() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        String post = http(amy, "/api/zlip/post/create/", "{\"body\":\"mine\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        http(bob, "/api/zlip/post/create/", "{\"body\":\"by bob\",\"tags\":[]}");
        http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"bob was here\",\"parent_id\":\"0\"}");

        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        activity.openZlipProfileFragment((int) bob.uid);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipProfileFragment profile = (ZlipProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipProfileFragment.TAG);
        idleUntil(() -> profile.binding.tvUsername.getText().toString().equals("bob"));
        assertEquals("1", profile.binding.tvZlipCount.getText().toString());
        ZlipProfileZlipsFragment zlips = (ZlipProfileZlipsFragment) profile.viewPagerAdapter.getMFragmentList().get(0);
        idleUntil(() -> zlips.adapter.getList().size() == 1 && "by bob".equals(zlips.adapter.getList().get(0).getContent()));

        profile.binding.btnFollow.performClick();
        idleUntil(() -> profile.binding.btnFollow.getText().toString().equals(profile.getString(R.string.btn_unfollow)));
        assertTrue(http(amy, "/api/zlip/profile/statistic?user_id=" + bob.uid, null).contains("\"user_follow\":1"));

        int last = profile.viewPagerAdapter.getItemCount() - 1;
        profile.binding.zlipProfileViewpager.setCurrentItem(last, false);
        ZlipProfileRepliesFragment replies = (ZlipProfileRepliesFragment) profile.viewPagerAdapter.getMFragmentList().get(last);
        idleUntil(() -> replies.adapter != null && replies.adapter.getList().size() == 1);
        ZlipProfileReplyAndParentItem answered = (ZlipProfileReplyAndParentItem) replies.adapter.getList().get(0);
        assertEquals("mine / post / bob was here", answered.getContent() + " / " + answered.getType() + " / " + answered.getChild().get(0).getContent());
    }

    /** The feed with its first page and the voize section after the call-to-action row. */
    private ZlipFragment openFeed(MainActivity activity) throws InterruptedException {
        activity.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        idleUntil(() -> feed.binding.recyclerView.getChildCount() > 2 && feed.adapter.getList().get(1) instanceof VoizePreviewSectionItem
                && server.log().contains("GET /api/zlip/post/voize/list -> 200"));
        return feed;
    }

    @Test
    public void aVoizeOfTheFeedPlaysTheAudioThatTheStandInServes() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        amy.zlipUsername = "amy";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        ZlipFragment feed = openFeed(activity);
        if (((VoizePreviewSectionItem) feed.adapter.getList().get(1)).getVoizeItemList().isEmpty()) {
            // The feed's first page came before its voize pool: the user leaves the feed and comes back.
            activity.getOnBackPressedDispatcher().onBackPressed();
            feed = openFeed(activity);
        }
        RecyclerView list = feed.binding.recyclerView;
        RecyclerView voizes = list.getChildAt(1).findViewById(R.id.voize_preview_recycler_view);
        voizes.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        voizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        ZlipItem voize = ((VoizePreviewSectionItem) feed.adapter.getList().get(1)).getVoizeItemList().get(0);
        assertTrue(server.log().contains("GET /api/zlip/post/voize/list -> 200"));
        shadowOf(Looper.getMainLooper()).idle();
        ZlipDetailFragment detail = (ZlipDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipDetailFragment.TAG);
        idleUntil(() -> detail.getBinding().recyclerView.getChildCount() > 0);
        View play = detail.getBinding().recyclerView.getChildAt(0).findViewById(R.id.btn_play_pause);
        play.performClick();
        ExoPlayer player = SharedWaveformPlayback.INSTANCE.playerOrNull();
        idleUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertTrue(server.log().stream().anyMatch(l -> l.matches("GET /media/voize/\\d+.wav -> 200")));
        assertEquals(voize.getAttachments().getAudioSingle().getDuration() * 1000, player.getDuration());
    }
}
