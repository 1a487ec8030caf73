/*
 * Checks that tapping the first row of the region list returns that row's dial code and country
 * code as an OK result and finishes the activity.
 */
package com.vr.heymandi.controller.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsRegionSelectActivityTest {

    @Test
    public void pickedRegionIsReturned() {
        SmsRegionSelectActivity activity = Robolectric.buildActivity(SmsRegionSelectActivity.class).setup().get();
        // The list is measured and laid out at a fixed 1080 by 1920 so its first row has a view
        // holder; without a layout pass findViewHolderForAdapterPosition returns null.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);

        // The first entry of res/raw/dial_code.json is Hong Kong, +852.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The dial code comes back as digits only, with no plus sign.
        assertEquals("852", result.getStringExtra("dial_code"));
        assertEquals("HK", result.getStringExtra("country_code"));
        assertTrue(activity.isFinishing());
    }
}
