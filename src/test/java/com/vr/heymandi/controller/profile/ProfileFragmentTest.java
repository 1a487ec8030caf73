package com.vr.heymandi.controller.profile;

import static com.vr.heymandi.StandInSession.idle;
import static com.vr.heymandi.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.RangeSlider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.utils.DateUtils;

import java.time.Instant;
import java.time.Year;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The profile page against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh session;
     * tests read standIn.user, standIn.prefs and standIn.server from it.
     */
    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void leavingTheProfileSendsTheFiltersAndTheLocationAndAppliesTheGeoReward() throws Exception {
        // the device's host: location allowed, a network fix at hand
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The coarse location permission and a simulated network-provider fix give the app a
        // location to send; the latitude asserted later is the one set here.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.28);
        fix.setLongitude(114.16);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        MainActivity activity = profileShown();
        ProfileFragment profile = profile(activity);
        // Clicking the male layout is expected to give preferred_gender 1, hiding the profile
        // gives is_visible 0, and turning region on gives geo 1, as the assertions below check.
        profile.requireView().findViewById(R.id.show_me_gender_male_layout).performClick();
        ((CompoundButton) profile.requireView().findViewById(R.id.switch_show_me)).setChecked(false);
        ((CompoundButton) profile.requireView().findViewById(R.id.switch_region)).setChecked(true);
        // Moving the bottom navigation away from the profile is what sends the update.
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_candidate);

        // The poll ends once the cached super invite count reaches 2, which the test treats as the
        // geo reward having been applied after the profile was sent.
        waitFor(() -> standIn.prefs.getInt("SUPER_INVITE_COUNT", 0) == 2);
        JsonObject sent = standIn.user.profile;
        assertEquals(1, sent.get("preferred_gender").getAsInt());
        assertEquals(0, sent.get("is_visible").getAsInt());
        assertEquals(1, sent.get("geo").getAsInt());
        assertEquals(22.28, sent.getAsJsonObject("coordinate").get("latitude").getAsDouble(), 1e-6);
        // The cached "profile" JSON must carry the same preferred gender, so the local copy is
        // updated along with the server one.
        assertEquals(1, new Gson().fromJson(standIn.prefs.getString("profile", null), JsonObject.class).get("preferred_gender").getAsInt());
        // The default of true means this passes only if the app explicitly wrote false.
        assertFalse(standIn.prefs.getBoolean("IS_GEO_REWARD_AVAILABLE", true));
    }

    @Test
    public void showsTheFootprintTheStandInCounts() throws Exception {
        // another enrolled user has invited this one, from its own device
        Store.User hiker = standIn.server.store.signIn("S", "+852 91110001");
        hiker.gender = 2;
        hiker.enrolled = System.currentTimeMillis();
        standIn.user = standIn.server.store.signIn("S", "+852 91234567");
        standIn.user.enrolled = System.currentTimeMillis();
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("heymandi.host") + "/api/distributor/invite")
                .header("TOKEN", hiker.token).put(RequestBody.create("{\"cid\":" + standIn.user.cid + ",\"invitation_type\":0}",
                        MediaType.get("application/json"))).build()).execute().close();
        ProfileFragment profile = profile(profileShown());
        TextView chosen = profile.requireView().findViewById(R.id.chosen_count);
        // The chosen count loads asynchronously, so it is polled; one invite shows "1", while the
        // success rate is expected to stay "0".
        waitFor(() -> "1".contentEquals(chosen.getText()));
        assertEquals("0", ((TextView) profile.requireView().findViewById(R.id.success_rate)).getText().toString());
    }

    @Test
    public void theAgeRangeSentOnLeavingIsShownAgainNextTime() throws Exception {
        MainActivity activity = profileShown();
        ((RangeSlider) profile(activity).requireView().findViewById(R.id.age_filter_range_slider)).setValues(25f, 50f);
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_candidate);
        waitFor(() -> standIn.user.profile.has("age_profile"));
        assertEquals(50, standIn.user.profile.getAsJsonObject("age_profile").get("maximum_age").getAsInt());

        // A second MainActivity built from scratch must read the saved range back, so its slider
        // values equal the floats set before.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_profile);
        idle();
        assertEquals(List.of(25f, 50f), ((RangeSlider) profile(again).requireView().findViewById(R.id.age_filter_range_slider)).getValues());
    }

    @Test
    public void turningOnTheAgeFilterAsksForTheBirthYearAndSendsIt() throws Exception {
        MainActivity activity = profileShown();
        ProfileFragment profile = profile(activity);
        CompoundButton ageFilter = profile.requireView().findViewById(R.id.switch_age_filter);
        // With no birth year set, checking the switch opens the birth year sheet and unchecks the
        // switch again, which the assertion after idle confirms.
        ageFilter.setChecked(true);
        idle();
        assertFalse(ageFilter.isChecked());
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag(BirthYearBottomSheetDialogFragment.TAG);
        // Pressing next without choosing a year submits the sheet's default, which the test later
        // expects to be 18 years before the current year, and it opens a confirmation tagged
        // DOB_YEAR_CONFIRMATION.
        sheet.requireView().findViewById(R.id.btn_dob_year_next).performClick();
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DOB_YEAR_CONFIRMATION"))
                .binding.btnPositive.performClick();

        // The switch turns on only once the birth year is accepted, so this wait also covers the
        // request.
        waitFor(ageFilter::isChecked);
        assertEquals(Year.now().getValue() - 18, standIn.user.birthYear);
        assertTrue(profile.isBirthYearSet);
    }

    @Test
    public void theEventBannerOfTheAppConfigOpensTheEventInTheInAppBrowser() throws Exception {
        String event = System.getProperty("heymandi.host") + "/event";
        System.setProperty("standin.event.url", event);
        try {
            MainActivity activity = profileShown();
            View banner = profile(activity).requireView().findViewById(R.id.irl_banner);
            // The banner appears only after the app config has arrived, hence the wait.
            waitFor(banner::isShown);
            banner.performClick();
            idle();
            Fragment browser = activity.getSupportFragmentManager().findFragmentByTag("IN_APP_BROWSER_FRAGMENT");
            // Robolectric's WebView shadow records the last loaded URL instead of rendering the
            // page.
            assertEquals(event, shadowOf((WebView) browser.requireView().findViewById(R.id.web_view)).getLastLoadedUrl());
        } finally {
            System.clearProperty("standin.event.url");
        }
    }

    @Test
    public void mySubscriptionShowsTheNextBillDate() {
        // A premium type of 3 and a cached valid gold transaction with a next payment date give
        // the subscription page its billing details.
        standIn.prefs.edit().putInt("USER_PREMIUM_TYPE", 3).putString("latestTransaction", "{\"product_id\": \"com.vr.sayheymandi.subscription.v2.gold\","
                + " \"is_valid\": true, \"next_payment_date\": \"2030-05-01 10:00:00\"}").commit();
        MainActivity activity = profileShown();
        profile(activity).requireView().findViewById(R.id.btn_my_sub_detail).performClick();
        idle();
        Fragment details = activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT");
        // The expected text comes from the app's own formatter, applied to the same moment read as
        // UTC, so the comparison doesn't depend on the locale's date pattern.
        assertEquals(DateUtils.formatToLocaleLongDate(Date.from(Instant.parse("2030-05-01T10:00:00Z")), activity),
                ((TextView) details.requireView().findViewById(R.id.next_billing_date)).getText().toString());
    }

    private MainActivity profileShown() {
        // Signs in through the rule and opens the bottom-navigation tab with the profile id.
        return standIn.signedIn(R.id.navigation_profile);
    }

    private static ProfileFragment profile(MainActivity activity) {
        // The profile sits at index 3 of the main view pager's adapter; the cast fails if that
        // order changes.
        return (ProfileFragment) activity.getViewPagerAdapter().getItem(3);
    }
}
