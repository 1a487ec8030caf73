package com.vr.heymandi.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.EnrollActivity;


import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class GenderSelectionActivityTest {

    @Test
    public void chosenGenderIsPostedStoredAndEnrollStarts() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/profile/gender/", "")) {

        GenderSelectionActivity activity = Robolectric.buildActivity(GenderSelectionActivity.class).setup().get();
        activity.mBtnNext.performClick();
        activity.mBtnFemale.performClick();
        activity.mBtnNext.performClick();

        RecordedRequest request = server.take("PUT /api/profile/gender/");
        assertEquals("{\"gender\":2}", request.getBody().readUtf8());
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(EnrollActivity.class.getName(), next.getComponent().getClassName());
        SharedPreferences prefs = activity.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("gender_selected", false));
        assertEquals(2, prefs.getInt("ACCOUNT_GENDER", 0));
        }
    }
}
