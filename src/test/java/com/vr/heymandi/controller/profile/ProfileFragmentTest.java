package com.vr.heymandi.controller.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.utils.DateUtils;

import java.time.Duration;
import java.time.Instant;
import java.time.Year;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);

    @Test
    public void leavingTheProfileSendsTheFiltersAndAppliesAGrantedReward() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/profile/update/", "{\"is_age_reward_available\": true,"
                + " \"is_geo_reward_available\": false, \"is_geo_reward_granted\": true, \"is_age_reward_granted\": false,"
                + " \"invite:super:send:free:remaining\": 2, \"invite:super:send:iap:remaining\": 7}")) {
            MainActivity activity = profileShown();
            ProfileFragment profile = profile(activity);
            profile.requireView().findViewById(R.id.show_me_gender_male_layout).performClick();
            ((CompoundButton) profile.requireView().findViewById(R.id.switch_show_me)).setChecked(false);
            activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_candidate);

            JsonObject sent = new Gson().fromJson(server.take("PUT /api/profile/update/").getBody().readUtf8(), JsonObject.class);
            assertEquals(1, sent.get("preferred_gender").getAsInt());
            assertEquals(0, sent.get("is_visible").getAsInt());
            assertEquals(1, new Gson().fromJson(prefs.getString("profile", null), JsonObject.class).get("preferred_gender").getAsInt());
            waitFor(() -> prefs.getInt("INVITE_SUPER_SEND_IAP", 0) == 7);
            assertEquals(2, prefs.getInt("SUPER_INVITE_COUNT", 0));
            assertTrue(prefs.getBoolean("IS_AGE_REWARD_AVAILABLE", false));
        }
    }

    @Test
    public void showsTheServedFootprintCappingChatsAt99() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/profile/footprint/",
                "{\"invite_success_count\": 12, \"chosen_count\": 34, \"conversation_count\": 150}")) {
            ProfileFragment profile = profile(profileShown());
            TextView chats = profile.requireView().findViewById(R.id.success_rate);
            waitFor(() -> "99+".equals(chats.getText().toString()));
            assertEquals("12", ((TextView) profile.requireView().findViewById(R.id.invite_success_count)).getText().toString());
            assertEquals("34", ((TextView) profile.requireView().findViewById(R.id.chosen_count)).getText().toString());
        }
    }

    @Test
    public void turningOnTheAgeFilterAsksForTheBirthYearAndSendsIt() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/profile/birth_year/", "")) {
            MainActivity activity = profileShown();
            ProfileFragment profile = profile(activity);
            CompoundButton ageFilter = profile.requireView().findViewById(R.id.switch_age_filter);
            ageFilter.setChecked(true);
            idle();
            assertFalse(ageFilter.isChecked());
            Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(BirthYearBottomSheetDialogFragment.TAG);
            sheet.requireView().findViewById(R.id.btn_dob_year_next).performClick();
            idle();
            ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DOB_YEAR_CONFIRMATION"))
                    .binding.btnPositive.performClick();

            assertEquals("{\"birth_year\":" + (Year.now().getValue() - 18) + "}",
                    server.take("PUT /api/profile/birth_year/").getBody().readUtf8());
            waitFor(ageFilter::isChecked);
            assertTrue(profile.isBirthYearSet);
        }
    }

    @Test
    public void mySubscriptionShowsTheNextBillDate() {
        prefs.edit().putInt("USER_PREMIUM_TYPE", 3).putString("latestTransaction", "{\"product_id\": \"com.vr.sayheymandi.subscription.v2.gold\","
                + " \"is_valid\": true, \"next_payment_date\": \"2030-05-01 10:00:00\"}").commit();
        MainActivity activity = profileShown();
        profile(activity).requireView().findViewById(R.id.btn_my_sub_detail).performClick();
        idle();
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT");
        assertEquals(DateUtils.formatToLocaleLongDate(Date.from(Instant.parse("2030-05-01T10:00:00Z")), activity),
                ((TextView) details.requireView().findViewById(R.id.next_billing_date)).getText().toString());
    }

    private MainActivity profileShown() {
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        idle();
        return activity;
    }

    private static ProfileFragment profile(MainActivity activity) {
        return (ProfileFragment) activity.getViewPagerAdapter().getItem(3);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
