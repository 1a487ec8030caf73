/*
 * Opens MainActivity signed in, with a MockWebServer on the heymandi.host port answering the
 * app-config path after a 500 ms header delay. It checks the pager, the bottom navigation and the
 * applied config in that order. The delay makes the page checks run before the config is in, so
 * they test the layout alone. The test then polls until getMaxNormalInvitation reports the served
 * value.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.net.URI;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import com.vr.heymandi.controller.candidate.CandidateListFragment;
import com.vr.heymandi.controller.conversationList.ConversationDialogFragment;
import com.vr.heymandi.controller.pastInvitations.PastInvitationsFragment;
import com.vr.heymandi.controller.profile.ProfileFragment;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Serves 3 normal invitations, 5 active conversations and 2 unread past invitations; the regex
     * and sms_retirement entries are present but not asserted.
     */
    private static final String APP_CONFIG = "{\"invite:normal:concurrent:send:max\": 3, \"conversation:active:max\": 5,"
            + " \"regex:detection\": {\"regex\": \"a\"}, \"regex:censor\": {\"regex\": \"b\"},"
            + " \"sms_retirement\": {\"phrase_1\": 0, \"phrase_2\": 0}, \"past_invite:total:unread\": 2}";

    @Test
    public void showsFourPagesSwitchesThemAndAppliesTheServedAppConfig() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/distributor/config/")
                        // a network's delay: the pager lays out its pages before the config arrives
                        ? new MockResponse().setBody(APP_CONFIG).setHeadersDelay(500, TimeUnit.MILLISECONDS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start(URI.create(System.getProperty("heymandi.host")).getPort());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 ms of looper time lays out the pages while the config, 500 ms away, is still
        // pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MainActivity.ViewPagerAdapter pages = activity.getViewPagerAdapter();
        // Page order is fixed: 0 candidates, 1 past invitations, 2 conversations, 3 profile. Each
        // page must already be added, not only the one on screen.
        assertTrue(pages.getItem(0) instanceof CandidateListFragment && pages.getItem(0).isAdded());
        assertTrue(pages.getItem(1) instanceof PastInvitationsFragment && pages.getItem(1).isAdded());
        assertTrue(pages.getItem(2) instanceof ConversationDialogFragment && pages.getItem(2).isAdded());
        assertTrue(pages.getItem(3) instanceof ProfileFragment && pages.getItem(3).isAdded());

        // Selecting a bottom tab moves the pager: chat to page 2, then profile to page 3.
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_chat);
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        assertEquals(3, activity.binding.viewPager.getCurrentItem());

        // The host is reached through page 0, so the values are read from the activity its
        // fragments belong to.
        MainActivity host = (MainActivity) pages.getItem(0).requireActivity();
        // Up to 50 rounds of 100 ms real sleep plus 100 ms looper time, about 5 s, for the delayed
        // config to arrive and be applied.
        for (int i = 0; i < 50 && host.getMaxNormalInvitation() != 3; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(3, host.getMaxNormalInvitation());
        // conversation:active:max lands in preferences as max_active_conversation.
        // past_invite:total:unread becomes the badge number of the past-invitations tab.
        assertEquals(5, prefs.getInt("max_active_conversation", 0));
        assertEquals(2, MainActivity.ViewPagerAdapter.getPastInvitationBadge(pages).getNumber());
        server.shutdown();
    }
}
