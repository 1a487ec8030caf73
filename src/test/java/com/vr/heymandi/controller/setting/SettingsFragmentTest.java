package com.vr.heymandi.controller.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.AppServer;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.registration.RegistrationActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);

    @Test
    public void showsTheServedAccountAndCachesIt() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/auth/retrieve_registration_info/",
                "{\"identifier\": \"+85291234567\", \"verification_type\": \"S\", \"account_migrated\": false}")) {
            prefs.edit().putString("username", "amy").commit();
            View settings = openSettings(signedIn()).requireView();
            TextView account = settings.findViewById(R.id.account_detail);
            waitFor(() -> "+85291234567".equals(account.getText().toString()));
            assertEquals("Phone number", ((TextView) settings.findViewById(R.id.account_detail_type)).getText().toString());
            assertTrue(settings.findViewById(R.id.migrate_ac_layout).isShown());
            assertTrue(((TextView) settings.findViewById(R.id.tv_enroll_title)).getText().toString().contains("amy"));
            assertTrue(prefs.getString(SettingsFragment.PREF_REGISTRATION_INFO, "").contains("+85291234567"));
        }
    }

    @Test
    public void confirmingClearsTheBlockList() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/ignore/clear/", "")) {
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_clear_ignore_list).performClick();
            confirm(activity, "clear_ignore_list");
            server.take("PUT /api/ignore/clear/");
            waitFor(() -> shows(activity.getWindow().getDecorView(), "Ignore list cleared"));
        }
    }

    @Test
    public void loggingOutWipesTheSessionAndOpensRegistration() throws Exception {
        try (AppServer server = new AppServer().answer("POST /api/auth/logout/", "")) {
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_logout).performClick();
            confirm(activity, "logout");
            server.take("POST /api/auth/logout/");
            assertSignedOutToRegistration(activity);
        }
    }

    @Test
    public void suspendingTheAccountWipesTheSessionAndOpensRegistration() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/profile/suspend_account/", "")) {
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_suspend_ac).performClick();
            confirm(activity, "suspend_ac");
            server.take("PUT /api/profile/suspend_account/");
            assertSignedOutToRegistration(activity);
        }
    }

    @Test
    public void switchingRegionLogsOutAndKeepsTheChosenRegion() throws Exception {
        try (AppServer server = new AppServer().answer("POST /api/auth/logout/", "")) {
            prefs.edit().putBoolean("should_allow_region_switch", true).commit();
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_region).performClick();
            idle();
            ChangeServerBottomSheetDialogFragment regions = (ChangeServerBottomSheetDialogFragment)
                    activity.getSupportFragmentManager().findFragmentByTag(ChangeServerBottomSheetDialogFragment.TAG);
            regions.rg.check(R.id.server_region_na);
            regions.binding.btnPositive.performClick();
            confirm(activity, ChangeServerBottomSheetDialogFragment.TAG_CONFIRM);
            server.take("POST /api/auth/logout/");
            assertSignedOutToRegistration(activity);
            assertEquals("NA", prefs.getString(SettingsFragment.SELECTED_SERVER_REGION, null));
        }
    }

    @Test
    public void turningPushOffDropsTheDeviceToken() throws Exception {
        try (AppServer server = new AppServer().answer("PUT /api/apns/update_token/", "")) {
            prefs.edit().putString("FCM_TOKEN", "device-token").commit();
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_noti).performClick();
            idle();
            Fragment notifications = activity.getSupportFragmentManager().findFragmentByTag(NotificationSettingsFragment.TAG);
            ((CompoundButton) notifications.requireView().findViewById(R.id.noti_switch)).setChecked(false);
            assertFalse(prefs.getBoolean(NotificationSettingsFragment.PREF_NOTIFICATION, true));
            assertFalse(server.take("PUT /api/apns/update_token/").getBody().readUtf8().contains("token"));
            waitFor(() -> !prefs.contains("FCM_TOKEN"));
        }
    }

    @Test
    public void superInviteHistoryListsTheServedRecords() throws Exception {
        try (AppServer server = new AppServer().answer("GET /api/profile/super_invite_history",
                "[{\"event_type\": \"consume\", \"event_time\": \"2024-01-02T03:04:05\", \"amount\": 3, \"sku\": \"x\"},"
                        + " {\"event_type\": \"reward\", \"event_time\": \"2024-01-01T03:04:05\", \"amount\": 5, \"sku\": \"\"}]")) {
            MainActivity activity = signedIn();
            openSettings(activity).requireView().findViewById(R.id.pref_super_invite_record).performClick();
            idle();
            assertEquals("/api/profile/super_invite_history?limit=20&page=0", server.take("GET /api/profile/super_invite_history").getPath());
            View history = activity.getSupportFragmentManager().findFragmentByTag(SuperInviteRecordFragment.TAG).requireView();
            RecyclerView list = history.findViewById(R.id.recycler_view);
            waitFor(() -> list.getChildCount() == 2);
            assertEquals("-3 Super Invites", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            assertEquals("+5 Super Invites", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
            assertFalse(history.findViewById(R.id.tv_no_result).isShown());
        }
    }

    private MainActivity signedIn() {
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2).putBoolean("gender_selected", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The way the app opens settings: confirming a subscription error. */
    private static SettingsFragment openSettings(MainActivity activity) {
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
        idle();
        ((SubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT"))
                .showErrorAndTransitToSettingActivity();
        confirm(activity, "subscription_success");
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
    }

    private static void confirm(MainActivity activity, String dialogTag) {
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag))
                .binding.btnPositive.performClick();
        idle();
    }

    private void assertSignedOutToRegistration(MainActivity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        assertNull(prefs.getString("TOKEN", null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
