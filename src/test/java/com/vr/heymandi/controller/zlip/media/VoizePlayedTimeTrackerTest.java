/*
 * Feeds the shared tracker playback ticks for post p7, flushes it, and checks the play report that
 * AppServer receives.
 */
package com.vr.heymandi.controller.zlip.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.vr.heymandi.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VoizePlayedTimeTrackerTest {

    @Test
    public void reportsTheListenedSecondsWithoutSeeksOrPauses() throws Exception {
        try (AppServer server = new AppServer()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", "token").putString("ZLIP_USER_PROFILE", "{\"username\":\"me\",\"user_id\":5}").commit();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // INSTANCE is one shared object, so setContext chooses the post, id and source type
            // that the report carries.
            VoizePlayedTimeTracker tracker = VoizePlayedTimeTracker.INSTANCE;
            tracker.setContext("p7", 7L, "home");
            // The expected 2 seconds fits the short forward steps 0→800→1600 and 9000→9900, 2500
            // ms in all. The jumps to 9000 and 29900 count as seeks.
            long[] ticks = {0, 800, 1600, 9000, 9900, 29900};
            for (long pos : ticks) {
                tracker.onTick("p7", pos, 30000, true);
            }
            // A pause, a resume, a jump back to 200 and a tick for another post must not lift the
            // report above 2 seconds.
            tracker.onTick("p7", 29900, 30000, false);
            tracker.onTick("p7", 29950, 30000, true);
            tracker.onTick("p7", 200, 30000, true);
            tracker.onTick("other", 5000, 30000, true);

            tracker.flush("pause", activity);
            assertEquals("{\"post_id\":7,\"duration\":2,\"source_type\":\"home\"}",
                    server.take("POST /api/zlip/post/voize/play/").getBody().readUtf8());
        }
    }
}
