package com.vr.heymandi.controller.setting;

import static com.vr.heymandi.StandInSession.await;
import static com.vr.heymandi.StandInSession.idle;
import static com.vr.heymandi.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.controller.registration.SmsRegisterActivity;
import com.vr.heymandi.controller.registration.SmsVerifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Retiring the SMS login against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MigrationSmsRetireFragmentTest {

    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void aPhoneUserMovesToAGoogleAccountFromSettings() throws Exception {
        // Settings are reached the way the app opens them: the subscription page's error, then its
        // confirmation dialog.
        MainActivity activity = standIn.signedIn();
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
        idle();
        ((SubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT")).showErrorAndTransitToSettingActivity();
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscription_success")).binding.btnPositive.performClick();
        idle();
        View settings = activity.getSupportFragmentManager().findFragmentByTag(SettingsFragment.TAG).requireView();
        settings.findViewById(R.id.pref_migrate).performClick();
        idle();
        MigrationSmsRetireFragment fragment = (MigrationSmsRetireFragment) activity.getSupportFragmentManager().findFragmentByTag("MIGRATION_SMS_REQUEST_FRAG");
        View retire = fragment.requireView();
        // Tapping the cant-receive button requests a migration code, which code reads from the log
        // and the test types into the field.
        retire.findViewById(R.id.sms_cant_receive).performClick();
        ((EditText) retire.findViewById(R.id.etv_verification_code)).setText(code("+852 91234567: ", " (migration)"));
        // The Google step starts only after the verification id from the request's answer is
        // filled in.
        waitFor(() -> !fragment.getSmsMigrationBody().getOtpVerificationId().isEmpty()); // the request's answer reached the app
        retire.findViewById(R.id.btn_registration_google_login).performClick();

        // the host: a Google account picked in the sign-in screen
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"tokenId\":\"google-id-token\",\"email\":\"amy@example.com\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"amy\",\"grantedScopes\":[]}");
        // getNextStartedActivityForResult takes the sign-in intent the app started, and
        // receiveResult returns it with an OK code plus the account and a success status under the
        // extras read by the sign-in result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        TextView type = settings.findViewById(R.id.account_detail_type);
        waitFor(() -> "Google".contentEquals(type.getText()));
        assertEquals("G", standIn.user.verificationType);
        assertEquals("google-id-token", standIn.user.identifier);
        assertTrue(standIn.prefs.getString(SettingsFragment.PREF_REGISTRATION_INFO, "").contains("google-id-token"));
    }

    @Test
    public void aForcedRetirementAsksForTheMigrationCodeAndLeavingItSignsOut() throws Exception {
        System.setProperty("standin.sms.retired", "true");
        try {
            ActivityController<SmsVerifyActivity> verify = smsSignIn();
            MigrationSmsRetireFragment retire = await(() -> (MigrationSmsRetireFragment)
                    verify.get().getSupportFragmentManager().findFragmentByTag(MigrationSmsRetireFragment.TAG));
            // The token is already saved even though the user is held on the retirement screen.
            assertTrue(standIn.prefs.contains("TOKEN"));
            View screen = retire.requireView();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_explanation).getVisibility());
            waitFor(() -> ((TextView) screen.findViewById(R.id.tv_sent_sms_hint)).getText().toString().endsWith("+852 91234567"));

            screen.findViewById(R.id.sms_cant_receive).performClick();
            // Waiting for the migration code in the log confirms the request went out; the resend
            // button must then be disabled.
            code("+852 91234567: ", " (migration)");
            assertFalse(screen.findViewById(R.id.sms_cant_receive).isEnabled());

            // Back on the retirement screen finishes the verify activity; the token's absence is
            // checked only after the activity is destroyed.
            verify.get().getOnBackPressedDispatcher().onBackPressed();
            assertTrue(verify.get().isFinishing());
            verify.pause().stop().destroy();
            assertFalse(standIn.prefs.contains("TOKEN"));
        } finally {
            System.clearProperty("standin.sms.retired");
        }
    }

    @Test
    public void rotatingDuringAForcedRetirementKeepsTheAccountAndTheScreen() throws Exception {
        System.setProperty("standin.sms.retired", "true");
        try {
            ActivityController<SmsVerifyActivity> verify = smsSignIn();
            await(() -> verify.get().getSupportFragmentManager().findFragmentByTag(MigrationSmsRetireFragment.TAG));

            // Recreating simulates a rotation: the token must survive, and the fragment manager
            // must restore the retirement fragment under its tag.
            verify.recreate();
            idle();
            assertTrue(standIn.prefs.contains("TOKEN"));
            assertTrue(verify.get().getSupportFragmentManager().findFragmentByTag(MigrationSmsRetireFragment.TAG)
                    instanceof MigrationSmsRetireFragment);
        } finally {
            System.clearProperty("standin.sms.retired");
        }
    }

    /** Registration (which installs the remote config defaults), then the code the stand-in sent typed on the verify screen. */
    private ActivityController<SmsVerifyActivity> smsSignIn() throws Exception {
        // Registration needs a server region; building it installs the remote config defaults, and
        // the wait ends once sms_request_config is non-empty.
        standIn.prefs.edit().putString("selected_server_region", "ASIA").commit();
        Robolectric.buildActivity(RegistrationActivity.class).setup();
        waitFor(() -> !FirebaseRemoteConfig.getInstance().getString("sms_request_config").isEmpty());
        // The verify screen is opened directly, with extras for the number, the country and a
        // VERIFICATION_TYPE of ts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsVerifyActivity.class)
                .putExtra(SmsRegisterActivity.PHONE_NUMBER, "+852 91234567")
                .putExtra(SmsRegisterActivity.COUNTRY_CODE, "HK")
                .putExtra("VERIFICATION_TYPE", "ts");
        ActivityController<SmsVerifyActivity> verify = Robolectric.buildActivity(SmsVerifyActivity.class, intent).setup();
        ((EditText) verify.get().findViewById(R.id.etv_verification_code)).setText(code("+852 91234567: ", ""));
        verify.get().findViewById(R.id.sms_confirm_btn).performClick();
        return verify;
    }

    /** The code of the stand-in's last OTP line for this number and kind, once one is logged. */
    private String code(String number, String kind) throws InterruptedException {
        // Keeps the log lines that start with "OT P for " plus the number and end with the kind,
        // takes the last through reduce, and cuts the six characters after the prefix; await
        // retries while this yields null, that is, until such a line is logged.
        return await(() -> standIn.server.log().stream().filter(l -> l.startsWith("OTP for " + number) && l.endsWith(kind))
                .reduce((a, b) -> b).map(l -> l.substring(("OTP for " + number).length(), ("OTP for " + number).length() + 6)).orElse(null));
    }
}
