package com.vr.heymandi.controller.setting;

import static com.vr.heymandi.StandInSession.await;
import static com.vr.heymandi.StandInSession.find;
import static com.vr.heymandi.StandInSession.idle;
import static com.vr.heymandi.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.registration.RegistrationActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void showsTheAccountAndCachesIt() throws Exception {
        // The username in preferences shows up in the enrolment title; the account detail is
        // fetched, so it is polled, and it is then cached under PREF_REGISTRATION_INFO.
        standIn.prefs.edit().putString("username", "amy").commit();
        View settings = openSettings(standIn.signedIn()).requireView();
        TextView account = settings.findViewById(R.id.account_detail);
        waitFor(() -> "+852 91234567".contentEquals(account.getText()));
        assertEquals("Phone number", ((TextView) settings.findViewById(R.id.account_detail_type)).getText().toString());
        // A phone-number account shows the migration entry.
        assertTrue(settings.findViewById(R.id.migrate_ac_layout).isShown());
        assertTrue(((TextView) settings.findViewById(R.id.tv_enroll_title)).getText().toString().contains("amy"));
        assertTrue(standIn.prefs.getString(SettingsFragment.PREF_REGISTRATION_INFO, "").contains("+852 91234567"));
    }

    @Test
    public void confirmingClearsTheBlockList() throws Exception {
        MainActivity activity = standIn.signedIn();
        standIn.user.blocked.add(7L);
        openSettings(activity).requireView().findViewById(R.id.pref_clear_ignore_list).performClick();
        confirm(activity, "clear_ignore_list");
        // Success is detected by the confirmation text appearing anywhere in the activity's view
        // tree.
        waitFor(() -> find(activity.getWindow().getDecorView(), "Ignore list cleared") != null);
        assertTrue(standIn.user.blocked.isEmpty());
    }

    @Test
    public void loggingOutEndsTheSessionAndOpensRegistration() throws Exception {
        MainActivity activity = standIn.signedIn();
        openSettings(activity).requireView().findViewById(R.id.pref_logout).performClick();
        confirm(activity, "logout");
        assertSignedOutToRegistration(activity);
        assertNull(standIn.server.store.byToken(standIn.user.token));
    }

    @Test
    public void suspendingTheAccountWipesTheSessionAndOpensRegistration() throws Exception {
        MainActivity activity = standIn.signedIn();
        openSettings(activity).requireView().findViewById(R.id.pref_suspend_ac).performClick();
        confirm(activity, "suspend_ac");
        assertSignedOutToRegistration(activity);
        assertTrue(standIn.user.suspended);
    }

    @Test
    public void switchingRegionLogsOutAndKeepsTheChosenRegion() throws Exception {
        // Region switching depends on this flag being true, the value the enrolment is described
        // as leaving.
        standIn.prefs.edit().putBoolean("should_allow_region_switch", true).commit(); // as the enrolment left it
        MainActivity activity = standIn.signedIn();
        openSettings(activity).requireView().findViewById(R.id.pref_region).performClick();
        idle();
        ChangeServerBottomSheetDialogFragment regions = (ChangeServerBottomSheetDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(ChangeServerBottomSheetDialogFragment.TAG);
        // Picking NA and confirming in both the region sheet and its TAG_CONFIRM sheet logs out
        // but saves NA as the selected region, which survives the sign-out.
        regions.rg.check(R.id.server_region_na);
        regions.binding.btnPositive.performClick();
        confirm(activity, ChangeServerBottomSheetDialogFragment.TAG_CONFIRM);
        assertSignedOutToRegistration(activity);
        assertNull(standIn.server.store.byToken(standIn.user.token));
        assertEquals("NA", standIn.prefs.getString(SettingsFragment.SELECTED_SERVER_REGION, null));
    }

    @Test
    public void turningPushOffDropsTheDeviceToken() throws Exception {
        standIn.prefs.edit().putString("FCM_TOKEN", "device-token").commit();
        MainActivity activity = standIn.signedIn();
        standIn.user.pushToken = "device-token";
        openSettings(activity).requireView().findViewById(R.id.pref_noti).performClick();
        idle();
        Fragment notifications = activity.getSupportFragmentManager().findFragmentByTag(NotificationSettingsFragment.TAG);
        ((CompoundButton) notifications.requireView().findViewById(R.id.noti_switch)).setChecked(false);
        // The preference changes as soon as the switch does, while the server token and the cached
        // FCM token clear after requests, hence the waits; a null or empty server token both count
        // as dropped.
        assertFalse(standIn.prefs.getBoolean(NotificationSettingsFragment.PREF_NOTIFICATION, true));
        waitFor(() -> standIn.user.pushToken == null || standIn.user.pushToken.isEmpty());
        waitFor(() -> !standIn.prefs.contains("FCM_TOKEN"));
    }

    @Test
    public void privacySettingsOfAUsUserInHongKongKeepTheirSwitches() throws Exception {
        // the registration's IP lookup found Hong Kong; the device's SIM is American
        standIn.prefs.edit().putString("PHYSICAL_REGION", "HK").commit();
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("us");
        MainActivity activity = standIn.signedIn();
        openSettings(activity).requireView().findViewById(R.id.pref_privacy_settings).performClick();
        idle();
        Fragment cpra = activity.getSupportFragmentManager().findFragmentByTag("Privacy_Settings_Fragment_CPRA");
        Fragment hk = activity.getSupportFragmentManager().findFragmentByTag("Privacy_Settings_Fragment_HK");
        ((CompoundButton) cpra.requireView().findViewById(R.id.switch_do_not_sell_my_info)).setChecked(true);
        ((CompoundButton) hk.requireView().findViewById(R.id.switch_direct_marketing)).setChecked(false);
        // The defaults in the two assertions are the opposite of the expected values, so a missing
        // write fails.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        idle();
        assertFalse(standIn.prefs.getBoolean(PrivacySettingsHKFragment.PREF_DIRECT_MARKETING, true));
        assertTrue(standIn.prefs.getBoolean(PrivacySettingsCpraFragment.PREF_CPRA_SELL_MY_INFO, false));
    }

    @Test
    public void superInviteHistoryListsTheStandInsRecords() throws Exception {
        MainActivity activity = standIn.signedIn();
        // a reward the stand-in grants once: the location filter turned on (as the profile page sends it)
        new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("heymandi.host") + "/api/profile/update/")
                .header("TOKEN", standIn.user.token).put(RequestBody.create("{\"geo\":1}", MediaType.get("application/json")))
                .build()).execute().close();
        openSettings(activity).requireView().findViewById(R.id.pref_super_invite_record).performClick();
        idle();
        View history = activity.getSupportFragmentManager().findFragmentByTag(SuperInviteRecordFragment.TAG).requireView();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("+1 Super Invites", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertFalse(history.findViewById(R.id.tv_no_result).isShown());
    }

    @Test
    public void restoringPurchasesFindsNoneAtTheUnpaidPlayStore() throws Exception {
        MainActivity activity = standIn.signedIn();
        View settings = openSettings(activity).requireView();
        settings.findViewById(R.id.pref_restore_iap).performClick();
        await(() -> find(settings.getRootView(), "No purchases found."));
        assertTrue(settings.findViewById(R.id.pref_restore_iap).isEnabled());
        assertFalse(standIn.answered("POST /api/payment/restore_playstore", 200));
        assertEquals(0, standIn.prefs.getInt("USER_PREMIUM_TYPE", 0));
    }

    /** The way the app opens settings: confirming a subscription error. */
    private static SettingsFragment openSettings(MainActivity activity) {
        // Opening the gold subscription page and raising its error produces a confirmation tagged
        // subscription_success whose positive button opens settings; the returned cast fails if
        // settings didn't open.
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
        idle();
        ((SubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT"))
                .showErrorAndTransitToSettingActivity();
        confirm(activity, "subscription_success");
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG);
    }

    private static void confirm(MainActivity activity, String dialogTag) {
        // The first idle lets the sheet be added before it is looked up by tag; the second lets
        // the click's effects run.
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogTag))
                .binding.btnPositive.performClick();
        idle();
    }

    private void assertSignedOutToRegistration(MainActivity activity) throws InterruptedException {
        // The signed-in activity finishing marks the sign-out; the next screen is read from the
        // application's shadow, which records activities started through the application.
        waitFor(activity::isFinishing);
        assertNull(standIn.prefs.getString("TOKEN", null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }
}
