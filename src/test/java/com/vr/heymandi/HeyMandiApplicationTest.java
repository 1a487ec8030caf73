package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.WordFilterUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeyMandiApplicationTest {

    private static AppServer server;

    @BeforeClass
    public static void serveTheSwearWords() throws Exception {
        // up before the Application starts
        server = new AppServer().answer("GET /api/flag/inappropriate_words/",
                "{\"should_update\":true,\"regex\":\"darn\",\"latest_timestamp\":5}");
    }

    @AfterClass
    public static void stopServing() throws Exception {
        server.close();
    }

    @Test
    public void startStoresTheServedSwearWordRegexThatMessagesAreMaskedWith() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        for (int i = 0; i < 100 && !prefs.contains("sp_swear_words_regex"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("/api/flag/inappropriate_words/?timestamp=0",
                server.take("GET /api/flag/inappropriate_words/").getPath());
        assertEquals(5, prefs.getLong(app.getString(R.string.sp_swear_words_last_update_timestamp), 0));
        assertEquals("* it", WordFilterUtils.wordFilter(" darn it", ServerRegion.ASIA.name(), app));
    }
}
