/*
 * Drives the app's zlip screens end to end under Robolectric against a local HTTP server started
 * by StandInServer. One user is signed in through MainActivity and a second account acts only
 * through direct HTTP calls. Each test seeds users and posts in server.store or over http(), then
 * signs in by writing the token and profile into shared preferences before building the activity.
 * It then clicks views and waits with idleUntil for the UI or the server to reach an expected
 * state. Checks read the fragments' adapters and bindings, the server's request log and fresh HTTP
 * responses.
 */
package com.vr.heymandi.controller.zlip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.controller.zlip.media.SharedWaveformPlayback;
import com.vr.heymandi.controller.zlip.media.VoizePlayedTimeTracker;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.zlip.model.ZlipCtaItem;
import com.vr.heymandi.controller.zlip.model.ZlipNativeAdItem;
import com.vr.heymandi.controller.zlip.model.ZlipItem;
import com.vr.heymandi.controller.zlip.zlipCreation.ZlipCreationFragment;
import com.vr.heymandi.controller.zlip.viewHolder.ZlipDetailParentViewHolder;
import com.vr.heymandi.controller.zlip.zlipDetails.VoizeSpeedBottomSheetDialog;
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipDetailFragment;
import com.vr.heymandi.controller.zlip.zlipDetails.ZlipReplySortingBottomSheetDialog;
import com.vr.heymandi.controller.zlip.zlipNotificationCenter.ZlipNotificationCenterFragment;
import com.vr.heymandi.controller.zlip.model.VoizePreviewSectionItem;
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileFragment;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileRepliesFragment;
import com.vr.heymandi.controller.zlip.zlipProfile.ZlipProfileZlipsFragment;

import java.net.URI;
import java.time.Duration;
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
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.Store;

/** The zlip jobs against the stand-in backend: one user in the app, another over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class ZlipStandInTest {
    /**
     * Base URL of the server, from the heymandi.host system property; its port decides where the
     * server listens, every http() path is appended to it, and the share test strips it off a
     * shared link.
     */
    private static final String HOST = System.getProperty("heymandi.host");
    /**
     * A new server is made per test in start(); its store seeds users and posts directly, and its
     * log() lines are polled as proof that a request reached it.
     */
    private StandInServer server;
    /**
     * Set by signedIn() so tests can later drive lifecycle steps such as pause or recreate on the
     * same activity; after recreate, controller.get() returns the new activity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        // Listens on the port of HOST, so the app and the http() helper reach the same server.
        server = StandInServer.start(URI.create(HOST).getPort());
    }

    @After
    public void stop() {
        // The player is one per process: the next test's activity starts without this one's.
        SharedWaveformPlayback.INSTANCE.release(null);
        // The next test's start() makes a new server, so nothing served here carries over.
        server.stop();
    }

    /**
     * Polls done up to 100 times; each round sleeps 50 ms of real time for the server and HTTP
     * threads, then runs the main looper 100 ms ahead so posted UI work and timers fire. The worst
     * case is about 5 s real and 10 s looper time before the final assert fails; the condition is
     * checked once more there, so a success in the last round still passes.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Calls the server as the given user by putting user.token in the TOKEN header: a null json
     * sends a GET, otherwise a POST with a JSON body. The raw response body is returned whatever
     * the status, so callers match on text.
     */
    private static String http(Store.User user, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(HOST + path).header("TOKEN", user.token);
        if (json != null) {
            request.post(RequestBody.create(json, MediaType.get("application/json")));
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /**
     * Wraps a GET for use inside idleUntil: any exception counts as not yet, so polling goes on
     * instead of failing at once.
     */
    private static boolean reads(Store.User user, String path, String text) {
        try {
            return http(user, path, null).contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes the user's token, uid and flags to the heymandi preferences, then builds and sets up
     * MainActivity. zlipProfile is the cached profile JSON; null leaves the user without a zlip
     * profile, which is how the username screen is reached. commit() writes synchronously, so the
     * values are in place before setup() runs onCreate.
     */
    private MainActivity signedIn(Store.User user, String zlipProfile) {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", user.token).putLong("uid", user.uid).putLong("cid", 2).putBoolean("gender_selected", true)
                .putString("ZLIP_USER_PROFILE", zlipProfile).commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Signs the other account in with the name that is tried first, so that name is taken, then
     * has the app user pick a free name and post a zlip with a hashtag, and checks the stored tag
     * from the other account's side.
     */
    @Test
    public void aNewUserNameThenAZlipWithTagsThatTheFeedShows() throws Exception {
        server.store.signIn("S", "+85291234568").zlipUsername = "bob";
        Store.User amy = server.store.signIn("S", "+85291234567");
        MainActivity activity = signedIn(amy, null);
        activity.onZlipCenterBtnClicked();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipUsernameEditFragment edit = (ZlipUsernameEditFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipUsernameEditFragment.TAG);

        // A taken name must show the error and keep confirm disabled; the wait lets the name check
        // reach the server and come back.
        edit.binding.etUsername.setText("bob");
        idleUntil(() -> edit.binding.tvUsernameErrorMsg.getVisibility() == View.VISIBLE);
        assertFalse(edit.binding.btnConfirm.isEnabled());
        edit.binding.etUsername.setText("amy");
        idleUntil(() -> edit.binding.imgUsernameValid.getVisibility() == View.VISIBLE);
        edit.binding.btnConfirm.performClick();
        // Confirming sends the name; the activity then reports a valid profile, and the server's
        // user record holds the new name.
        idleUntil(activity::isZlipUserProfileValid);
        assertEquals("amy", amy.zlipUsername);

        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        RecyclerView list = feed.binding.recyclerView;
        // Waits for the feed to bind more than one row with the call-to-action item first; tapping
        // that row opens the creation screen.
        idleUntil(() -> list.getChildCount() > 1 && feed.adapter.getList().get(0) instanceof ZlipCtaItem);
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ZlipCreationFragment creation = (ZlipCreationFragment) activity.getSupportFragmentManager().findFragmentByTag("ZLIP_CREATION_FRAGMENT");
        creation.binding.etZlipCreate.setText("sunny #beach day");
        creation.binding.btnConfirm.performClick();
        // The wait ends when the first item of the feed carries the new post's text.
        idleUntil(() -> "sunny #beach day".equals(feed.adapter.getList().get(0).getContent()));

        // signIn is called again for the same number to get that account's user; page 0 with count
        // 1 holds only the newest post, and the '#beach' word of the body must come back as one
        // tag named beach.
        String bobsList = http(server.store.signIn("S", "+85291234568"), "/api/zlip/post/list?page=0&count=1", null);
        assertTrue(bobsList, bobsList.contains("\"content\":\"sunny #beach day\"") && bobsList.contains("\"tags\":[{\"name\":\"beach\"}]"));
    }

    /**
     * Seeds a post by the app user plus one reply and one upvote on it from the other account
     * before the app starts, so the badge and counts come only from server data.
     */
    @Test
    public void anotherUsersReplyAndVoteShowInTheCountsTheBadgeAndTheNotifications() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        // The regex keeps the digits of the leading post_id field of the create response, e.g.
        // {"post_id":7,...} becomes 7; the id is then sent as a string in later bodies.
        String post = http(amy, "/api/zlip/post/create/", "{\"body\":\"mine\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"nice one\",\"parent_id\":\"0\"}");
        http(bob, "/api/zlip/post/vote/", "{\"post_id\":\"" + post + "\",\"comment_id\":\"0\",\"direction\":1}");

        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        // Two events, the reply and the vote, give a badge of 2 once the activity has fetched it.
        idleUntil(() -> activity.mZlipNotificationBadgeCount == 2);
        activity.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        idleUntil(() -> feed.adapter.getList().stream().anyMatch(i -> "mine".equals(i.getContent())));
        ZlipItem mine = feed.adapter.getList().stream().filter(i -> "mine".equals(i.getContent())).findFirst().get();
        // One string compares upvotes, replies and the feed's badge at once, so a failure shows
        // all three: expected 1 upvote, 1 reply and a badge of 2.
        assertEquals("1 1 2", mine.getUpvote() + " " + mine.getCommentsCount() + " " + feed.mNotificationBadge.getNumber());

        activity.openNotificationCenter();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipNotificationCenterFragment centre = (ZlipNotificationCenterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ZlipNotificationCenterFragment.TAG);
        // Both notifications must be bound before the second row is tapped; it opens the detail of
        // the post with its reply.
        idleUntil(() -> centre.binding.recyclerView.getChildCount() == 2);
        centre.binding.recyclerView.getChildAt(1).findViewById(R.id.layout_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ZlipDetailFragment detail = (ZlipDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipDetailFragment.TAG);
        // Size 2 is the parent post plus its one reply, which sits at index 1.
        idleUntil(() -> detail.getAdapter().getList().size() == 2);
        assertEquals("nice one", detail.getAdapter().getList().get(1).getContent());
        // After these steps the server reports a badge of 0 for the app user.
        assertTrue(http(amy, "/api/zlip/notification/badge/", null).contains("\"badge_count\":0"));
    }

    /**
     * Opens the other account's profile from the app user's session; that account holds one post
     * of its own and one reply on the app user's post.
     */
    @Test
    public void anotherUsersProfileWithItsZlipsAndRepliesAndAFollow() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        String post = http(amy, "/api/zlip/post/create/", "{\"body\":\"mine\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        http(bob, "/api/zlip/post/create/", "{\"body\":\"by bob\",\"tags\":[]}");
        http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"bob was here\",\"parent_id\":\"0\"}");

        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        // openZlipProfileFragment takes an int, so the long uid is narrowed here.
        activity.openZlipProfileFragment((int) bob.uid);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipProfileFragment profile = (ZlipProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipProfileFragment.TAG);
        idleUntil(() -> profile.binding.tvUsername.getText().toString().equals("bob"));
        // The other account created one post, so the count reads 1.
        assertEquals("1", profile.binding.tvZlipCount.getText().toString());
        // Tab 0 of the profile pager lists that account's own posts.
        ZlipProfileZlipsFragment zlips = (ZlipProfileZlipsFragment) profile.viewPagerAdapter.getMFragmentList().get(0);
        idleUntil(() -> zlips.adapter.getList().size() == 1 && "by bob".equals(zlips.adapter.getList().get(0).getContent()));

        profile.binding.btnFollow.performClick();
        // The follow is checked twice: the button flips to the unfollow text, and the server's
        // statistics for that profile then report user_follow 1.
        idleUntil(() -> profile.binding.btnFollow.getText().toString().equals(profile.getString(R.string.btn_unfollow)));
        idleUntil(() -> reads(amy, "/api/zlip/profile/statistic?user_id=" + bob.uid, "\"user_follow\":1"));

        // The replies tab is the pager's last page; it is selected without animation so its
        // fragment is made and loads its list.
        int last = profile.viewPagerAdapter.getItemCount() - 1;
        profile.binding.zlipProfileViewpager.setCurrentItem(last, false);
        ZlipProfileRepliesFragment replies = (ZlipProfileRepliesFragment) profile.viewPagerAdapter.getMFragmentList().get(last);
        // The adapter is null until the tab's fragment has set it up, so it is tested before its
        // list is read.
        idleUntil(() -> replies.adapter != null && replies.adapter.getList().size() == 1);
        ZlipProfileReplyAndParentItem answered = (ZlipProfileReplyAndParentItem) replies.adapter.getList().get(0);
        // The one reply row pairs the parent post (content mine, type post) with the reply as its
        // first child.
        assertEquals("mine / post / bob was here", answered.getContent() + " / " + answered.getType() + " / " + answered.getChild().get(0).getContent());
    }

    /** The feed with its first page and the voize section after the call-to-action row. */
    private ZlipFragment openFeed(MainActivity activity, boolean again) throws InterruptedException {
        // Waits until the call-to-action row, the voize section at index 1 and at least one more
        // row are bound, and the server has answered the voize list request. With again true and
        // the section still empty, the feed is left and opened once more with again false, so this
        // recursion runs at most twice.
        activity.openZlipFragment(null);
        shadowOf(Looper.getMainLooper()).idle();
        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        idleUntil(() -> feed.binding.recyclerView.getChildCount() > 2 && feed.adapter.getList().get(1) instanceof VoizePreviewSectionItem
                && server.log().contains("GET /api/zlip/post/voize/list -> 200"));
        if (again && ((VoizePreviewSectionItem) feed.adapter.getList().get(1)).getVoizeItemList().isEmpty()) {
            // The feed's first page came before its voize pool: the user leaves the feed and comes back.
            activity.getOnBackPressedDispatcher().onBackPressed();
            return openFeed(activity, false);
        }
        return feed;
    }

    /** The row of the feed's item whose text starts so, scrolled into view. */
    private static View row(ZlipFragment feed, String text) throws InterruptedException {
        // Null content is skipped here; this wait makes sure some item's text starts with text
        // before its index is searched.
        idleUntil(() -> feed.adapter.getList().stream().anyMatch(i -> i.getContent() != null && i.getContent().startsWith(text)));
        // A one-element array lets the lambda hand the found index out.
        int[] at = {0};
        // Each round finds the index and returns true only once a view holder is bound at it;
        // otherwise it scrolls there and returns false, so idleUntil lays out the list and tries
        // again.
        idleUntil(() -> {
            // looked up again each time: an ad row shown on the way that gets no ad leaves the list
            at[0] = 0;
            // Appending an empty string turns a null content into the text null, so the startsWith
            // check cannot throw.
            while (!(feed.adapter.getList().get(at[0]).getContent() + "").startsWith(text)) {
                at[0]++;
            }
            if (feed.binding.recyclerView.findViewHolderForAdapterPosition(at[0]) != null) {
                return true;
            }
            feed.binding.recyclerView.scrollToPosition(at[0]);
            return false;
        });
        // Reads the holder again after the wait and returns its root view for findViewById calls.
        return feed.binding.recyclerView.findViewHolderForAdapterPosition(at[0]).itemView;
    }

    /**
     * Runs pending main-thread work so a fragment just requested is committed, then looks it up by
     * tag; the result is null when none is shown, and the cast is unchecked, so a wrong T fails
     * only where the result is used.
     */
    private static <T> T shown(MainActivity activity, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T fragment = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment;
    }

    private MainActivity signedInWithDefaults(Store.User user) {
        // Loads the remote config defaults from the app's XML before the activity starts; the
        // profile JSON is built from the user's name and uid, so zlipUsername must be set first or
        // the name reads null.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        return signedIn(user, "{\"username\":\"" + user.zlipUsername + "\",\"user_id\":" + user.uid + "}");
    }

    /**
     * Four posts by the other account fill the first feed page around the voize section; the app
     * user then upvotes, votes in a poll, shares a post and opens a voize with and without the
     * external app installed.
     */
    @Test
    public void theFeedWithVoizesAnUnfilledAdAVoteAPollVoteAShareAndTheZlipAppHandOff() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        for (int i = 0; i < 4; i++) {
            http(bob, "/api/zlip/post/create/", "{\"body\":\"bob " + i + "\",\"tags\":[]}");
        }
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, true);
        assertTrue(feed.adapter.getList().get(0) instanceof ZlipCtaItem);
        // No ad fills (the ad stand-in), so no ad row stays; every post of the page is shown around the voizes.
        idleUntil(() -> {
            // an ad row asks for its ad when it is shown: the user scrolls down the page, past every row
            feed.binding.recyclerView.scrollBy(0, feed.binding.recyclerView.getHeight() / 2);
            return feed.adapter.getList().stream().noneMatch(i -> i instanceof ZlipNativeAdItem);
        });

        // Upvoting the other account's post raises that account's badge on the server to 1.
        row(feed, "bob 3").findViewById(R.id.layout_upvote).performClick();
        idleUntil(() -> reads(bob, "/api/zlip/notification/badge/", "\"badge_count\":1"));
        ((ViewGroup) row(feed, "Which sound").findViewById(R.id.layout_poll_container)).getChildAt(1).performClick();
        // The poll vote shows the confirmation sheet tagged zlip_poll_cta, and the server's list
        // then reports one voter.
        assertTrue(shown(activity, "zlip_poll_cta") instanceof ConfirmationBottomSheetDialogFragment);
        idleUntil(() -> reads(bob, "/api/zlip/post/list?page=0&count=20", "\"voted_users\":1"));

        row(feed, "bob 3").findViewById(R.id.img_share).performClick();
        // Sharing starts a chooser; its wrapped intent carries the post's link in EXTRA_TEXT.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The link begins with HOST, so cutting HOST off leaves a path that http() can fetch; that
        // page must contain the shared post's text.
        String url = ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(url, http(amy, url.substring(HOST.length()), null).contains("bob 3"));

        // Brings the voize section back into view so its nested list has bound holders.
        feed.binding.recyclerView.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView voizes = feed.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.voize_preview_recycler_view);
        voizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // With no package named com.zlip installed, tapping a voize offers the download sheet
        // tagged zlip_download_cta.
        assertTrue(shown(activity, "zlip_download_cta") instanceof ConfirmationBottomSheetDialogFragment);
        PackageInfo zlipApp = new PackageInfo();
        zlipApp.packageName = "com.zlip";
        // Registering a package of that name in the shadow package manager makes the same tap
        // start an ACTION_VIEW intent aimed at it instead.
        shadowOf(activity.getPackageManager()).installPackage(zlipApp);
        voizes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zlip " + Intent.ACTION_VIEW, open.getPackage() + " " + open.getAction());
    }

    /**
     * Without a zlip profile, a poll vote opens the username screen and no vote reaches the
     * server, so voted_users stays 0.
     */
    @Test
    public void aPollVoteWithoutAZlipUserNameAsksForOneFirst() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        MainActivity activity = signedIn(amy, null);
        activity.openZlipFragment(null);
        // shown() idles first, so the feed fragment is committed before it is cast.
        ZlipFragment feed = shown(activity, ZlipFragment.TAG);
        ((ViewGroup) row(feed, "Which sound").findViewById(R.id.layout_poll_container)).getChildAt(0).performClick();
        assertTrue(shown(activity, ZlipUsernameEditFragment.TAG) instanceof ZlipUsernameEditFragment);
        assertTrue(http(amy, "/api/zlip/post/list?page=0&count=20", null).contains("\"voted_users\":0"));
    }

    /**
     * Works each more-options action in turn on rows of one feed and checks both the adapter and
     * the server's log or data.
     */
    @Test
    public void hideReportMuteAndBlockFromTheMoreOptions() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        http(bob, "/api/zlip/post/create/", "{\"body\":\"bob 1\",\"tags\":[]}");
        http(bob, "/api/zlip/post/create/", "{\"body\":\"bob 2\",\"tags\":[]}");
        String mine = http(amy, "/api/zlip/post/create/", "{\"body\":\"amy 1\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, false);

        row(feed, "bob 1").findViewById(R.id.btn_more).performClick();
        ((ZlipMoreOptionsBottomSheetDialog) shown(activity, ZlipMoreOptionsBottomSheetDialog.TAG)).binding.btnHideZlip.performClick();
        ((ConfirmationBottomSheetDialogFragment) shown(activity, "zlip_hide")).binding.btnPositive.performClick();
        // The hidden post leaves the adapter at once, before the server's hide request shows in
        // the log.
        assertTrue(feed.adapter.getList().stream().noneMatch(i -> "bob 1".equals(i.getContent())));
        idleUntil(() -> server.log().contains("POST /api/zlip/post/hide -> 200"));

        row(feed, "bob 2").findViewById(R.id.btn_more).performClick();
        ((ZlipMoreOptionsBottomSheetDialog) shown(activity, ZlipMoreOptionsBottomSheetDialog.TAG)).binding.btnReportZlip.performClick();
        ZlipFlagBottomSheetDialogFragment flag = shown(activity, ZlipFlagBottomSheetDialogFragment.TAG);
        RadioGroup categories = flag.requireView().findViewById(R.id.flag_radio_group);
        // Five category buttons are expected before one is picked.
        idleUntil(() -> categories.getChildCount() == 5);
        ((RadioButton) categories.getChildAt(1)).setChecked(true);
        // With the second button (index 1) checked, the log must read reported <post id>/0
        // (category 2) for the app user.
        flag.binding.btnPositive.performClick();
        idleUntil(() -> server.log().stream().anyMatch(l -> l.matches("zlip: user " + amy.uid + " reported \\d+/0 \\(category 2\\)")));

        // Mute is tried on the app user's own post: after it, a new reply from the other account
        // must leave the badge at 0.
        row(feed, "amy 1").findViewById(R.id.btn_more).performClick();
        ((ZlipMoreOptionsBottomSheetDialog) shown(activity, ZlipMoreOptionsBottomSheetDialog.TAG)).binding.btnMute.performClick();
        ((ConfirmationBottomSheetDialogFragment) shown(activity, "zlip_mute")).binding.btnPositive.performClick();
        idleUntil(() -> server.log().contains("POST /api/zlip/post/mute -> 200"));
        http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + mine + "\",\"body\":\"hi\",\"parent_id\":\"0\"}");
        assertTrue(http(amy, "/api/zlip/notification/badge/", null).contains("\"badge_count\":0"));

        row(feed, "bob 2").findViewById(R.id.btn_more).performClick();
        ((ZlipMoreOptionsBottomSheetDialog) shown(activity, ZlipMoreOptionsBottomSheetDialog.TAG)).binding.btnBlockUser.performClick();
        ((ConfirmationBottomSheetDialogFragment) shown(activity, "zlip_block")).binding.btnPositive.performClick();
        // Blocking removes the blocked account's post from the adapter at once; after the server
        // logs the block, its list carries no post with that username.
        assertTrue(feed.adapter.getList().stream().noneMatch(i -> "bob 2".equals(i.getContent())));
        idleUntil(() -> server.log().contains("POST /api/zlip/user/block -> 200"));
        assertFalse(http(amy, "/api/zlip/post/list?page=0&count=20", null).contains("\"username\":\"bob\""));
    }

    /**
     * A body with HTML-like tags and an ampersand must show literally in the row's text view, not
     * as parsed markup.
     */
    @Test
    public void aBodyWithMarkupShowsAsTyped() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        amy.zlipUsername = "amy";
        http(amy, "/api/zlip/post/create/", "{\"body\":\"a <b>b</b> & c\",\"tags\":[]}");
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, false);
        TextView body = row(feed, "a <b>").findViewById(R.id.zlip_body);
        // Idling lets any deferred text binding run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a <b>b</b> & c", body.getText().toString());
    }

    /**
     * Opens the feed and, before its first page is loaded, takes the activity through pause, stop,
     * restart and resume; the post must still appear afterwards.
     */
    @Test
    public void aFeedLeftBeforeItsFirstPageCameShowsItWhenTheUserComesBack() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        amy.zlipUsername = "amy";
        http(amy, "/api/zlip/post/create/", "{\"body\":\"amy 1\",\"tags\":[]}");
        MainActivity activity = signedInWithDefaults(amy);
        activity.openZlipFragment(null);
        // Commits the fragment now without idling the looper, so the feed exists before queued
        // main-thread work, such as the first page's result, has run.
        activity.getSupportFragmentManager().executePendingTransactions();
        // the user leaves the app while the first page is on its way, and comes back within the refresh interval
        controller.pause().stop().restart().resume();
        // Looked up after resume; row() then waits for the post to be listed and bound.
        ZlipFragment feed = (ZlipFragment) activity.getSupportFragmentManager().findFragmentByTag(ZlipFragment.TAG);
        row(feed, "amy 1");
    }

    /**
     * Shows the report sheet, then recreates the activity; the new activity must not show the
     * sheet.
     */
    @Test
    public void theReportSheetClosesWhenTheActivityIsMadeAgain() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        http(bob, "/api/zlip/post/create/", "{\"body\":\"bob 1\",\"tags\":[]}");
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, false);
        row(feed, "bob 1").findViewById(R.id.btn_more).performClick();
        ((ZlipMoreOptionsBottomSheetDialog) shown(activity, ZlipMoreOptionsBottomSheetDialog.TAG)).binding.btnReportZlip.performClick();
        assertTrue(shown(activity, ZlipFlagBottomSheetDialogFragment.TAG) instanceof ZlipFlagBottomSheetDialogFragment);
        // recreate() replaces the activity, so the lookup below uses controller.get() rather than
        // the old reference.
        controller.recreate();
        assertNull(shown(controller.get(), ZlipFlagBottomSheetDialogFragment.TAG));
    }

    /**
     * Opens a voize from the feed's section, plays it in the detail and checks that the player
     * fetched the served audio and that its duration matches the item's.
     */
    @Test
    public void aVoizeOfTheFeedPlaysTheAudioThatTheStandInServes() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        amy.zlipUsername = "amy";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        MainActivity activity = signedIn(amy, "{\"username\":\"amy\",\"user_id\":" + amy.uid + "}");
        ZlipFragment feed = openFeed(activity, true);
        RecyclerView list = feed.binding.recyclerView;
        RecyclerView voizes = list.getChildAt(1).findViewById(R.id.voize_preview_recycler_view);
        // Scrolls the nested voize list so position 1 has a bound holder before it is tapped.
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
        // Read after the play tap; the test then polls this player until playback ends.
        ExoPlayer player = SharedWaveformPlayback.INSTANCE.playerOrNull();
        idleUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertTrue(server.log().stream().anyMatch(l -> l.matches("GET /media/voize/\\d+.wav -> 200")));
        // The item's duration is multiplied by 1000 to match ExoPlayer's milliseconds, e.g. a
        // 3-second voize must report 3000.
        assertEquals(voize.getAttachments().getAudioSingle().getDuration() * 1000, player.getDuration());
    }

    /**
     * Seeds 22 replies by the other account, each a few milliseconds apart so their timestamps
     * differ, and an upvote by the app user on comment id 5.
     */
    @Test
    public void aPostsRepliesPagedAndSortedAndAReplySentFromTheDetail() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567"), bob = server.store.signIn("S", "+85291234568");
        amy.zlipUsername = "amy";
        bob.zlipUsername = "bob";
        String post = http(amy, "/api/zlip/post/create/", "{\"body\":\"mine\",\"tags\":[]}").replaceAll("^\\{\"post_id\":(\\d+),.*", "$1");
        for (int i = 0; i < 22; i++) {
            http(bob, "/api/zlip/post/comment/", "{\"post_id\":\"" + post + "\",\"body\":\"r" + i + "\",\"parent_id\":\"0\"}");
            Thread.sleep(2);
        }
        http(amy, "/api/zlip/post/vote/", "{\"post_id\":\"" + post + "\",\"comment_id\":\"5\",\"direction\":1}");
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, false);
        row(feed, "mine").findViewById(R.id.layout_zlip_item).performClick();
        ZlipDetailFragment detail = shown(activity, ZlipDetailFragment.TAG);
        List<ZlipItem> rows = detail.getAdapter().getList();
        // 21 rows are the parent plus a first page of 20 replies; scrolling to the end loads the
        // last 2, giving 23.
        idleUntil(() -> rows.size() == 21);
        // In the default order the upvoted r4 is expected first, then the newest reply, r21.
        assertEquals("r4 r21", rows.get(1).getContent() + " " + rows.get(2).getContent());
        detail.getBinding().recyclerView.scrollToPosition(20);
        idleUntil(() -> rows.size() == 23);
        detail.getBinding().recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();

        ((ZlipDetailParentViewHolder) detail.getBinding().recyclerView.findViewHolderForAdapterPosition(0)).getBinding().btnRepliesSorting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ZlipReplySortingBottomSheetDialog) detail.getChildFragmentManager().findFragmentByTag(ZlipReplySortingBottomSheetDialog.TAG)).binding.btnNewest.performClick();
        // Sorting by newest reloads from the first page: again 21 rows, now r21 then r20.
        idleUntil(() -> rows.size() == 21 && "r21".equals(rows.get(1).getContent()) && "r20".equals(rows.get(2).getContent()));

        detail.getBinding().viewInput.etTextInput.setText("thanks all");
        // The sent reply becomes the first reply row, and the other account sees it in the post's
        // details sorted by timestamp with limit 1.
        detail.getBinding().viewInput.btnSend.performClick();
        idleUntil(() -> "thanks all".equals(rows.get(1).getContent()));
        assertTrue(http(bob, "/api/zlip/post/details/?post_id=" + post + "&comment_id=0&limit=1&page=0&order_by=timestamp", null).contains("\"content\":\"thanks all\""));
    }

    /**
     * Plays a voize at 1.5 speed, feeds the listening-time tracker two seconds, moves to the next
     * voize and back, and checks the listening time on the server.
     */
    @Test
    public void aVoizeAtAnotherSpeedThenTheNextAndThePreviousAndItsListeningTime() throws Exception {
        Store.User amy = server.store.signIn("S", "+85291234567");
        amy.zlipUsername = "amy";
        MainActivity activity = signedInWithDefaults(amy);
        ZlipFragment feed = openFeed(activity, true);
        RecyclerView voizes = feed.binding.recyclerView.getChildAt(1).findViewById(R.id.voize_preview_recycler_view);
        voizes.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        voizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        ZlipDetailFragment detail = shown(activity, ZlipDetailFragment.TAG);
        idleUntil(() -> detail.getBinding().recyclerView.getChildCount() > 0);
        String first = detail.getZlipParentItem().getContent();
        ZlipDetailParentViewHolder parent = (ZlipDetailParentViewHolder) detail.getBinding().recyclerView.findViewHolderForAdapterPosition(0);
        // The waveform must be loaded before the speed and play buttons are used.
        assertFalse(parent.getBinding().layoutVoizePlayer.viewPlaybackWaveform.isLoading());
        parent.getBinding().layoutVoizePlayer.btnSpeed.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VoizeSpeedBottomSheetDialog) detail.getChildFragmentManager().findFragmentByTag("VOIZE_SPEED_BOTTOM_SHEET")).requireView().findViewById(R.id.btn_speed_1_5).performClick();
        // The chosen speed must be on the shared player once playback starts.
        parent.getBinding().layoutVoizePlayer.btnPlayPause.performClick();
        ExoPlayer player = SharedWaveformPlayback.INSTANCE.playerOrNull();
        assertEquals(1.5f, player.getPlaybackParameters().speed, 0);
        // The host's part: Robolectric's audio output renders the whole file at once, so the player's
        // position ticks of two seconds heard at the speaker are given to the tracker as the ticker gives them.
        for (long at = 0; at <= 2000; at += 50) {
            // The loop hands 41 positions, 0 to 2000 ms in 50 ms steps, for the current item's
            // key.
            VoizePlayedTimeTracker.INSTANCE.onTick(SharedWaveformPlayback.INSTANCE.currentItemKey(), at, 3000, true);
        }
        idleUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);

        parent.getBinding().layoutVoizePlayer.btnNext.performClick();
        idleUntil(() -> !first.equals(detail.getZlipParentItem().getContent()));
        // Gives the new item 200 ms of looper time to bind before its play button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((ZlipDetailParentViewHolder) detail.getBinding().recyclerView.findViewHolderForAdapterPosition(0)).getBinding().layoutVoizePlayer.btnPlayPause.performClick();
        // Once the server logs the voize play request, the statistics must show view_duration 2,
        // the 2000 ms of ticks in seconds.
        idleUntil(() -> server.log().contains("POST /api/zlip/post/voize/play -> 200"));
        assertTrue(http(amy, "/api/zlip/profile/statistic?user_id=1", null).contains("\"view_duration\":2"));
        ((ZlipDetailParentViewHolder) detail.getBinding().recyclerView.findViewHolderForAdapterPosition(0)).getBinding().layoutVoizePlayer.btnPrev.performClick();
        // Previous returns the detail to the first voize's content.
        idleUntil(() -> first.equals(detail.getZlipParentItem().getContent()));
    }
}
