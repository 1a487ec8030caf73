/*
 * Settings screen that shows account, theme, region, privacy, purchase and support options and
 * acts on each tap. onCreate fills in every view from the heymandi preferences and builds the
 * Fetch/FetchAPI client for the saved server region. onClick and onCheckedChanged then either open
 * pages, open fragments or dialogs, or start server requests. The logout, delete-account and
 * region-switch requests end in the same local cleanup in logout() and a restart at
 * RegistrationActivity. The restore-purchases row connects to the billing client, queries
 * subscriptions and posts them to the server. Request callbacks are tracked in mDisposables, which
 * lives from onStart to onStop.
 */
package com.vr.heymandi.controller.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.a;
import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.HeyMandiApplication;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.conversation.fairSwap.FairSwapUtils;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.fcm.CustomFirebaseMessagingService;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.GenderSelection;
import com.vr.heymandi.fetch.models.RegistrationInfo;
import com.vr.heymandi.utils.DialogUtils;
import com.vr.heymandi.utils.GdprConsentsManager;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;
import com.walletconnect.av2;
import com.walletconnect.ct0;
import com.walletconnect.cv1;
import com.walletconnect.df0;
import com.walletconnect.ga2;
import com.walletconnect.jd;
import com.walletconnect.me5;
import com.walletconnect.ns4;
import com.walletconnect.pr4;
import com.walletconnect.qr4;
import com.walletconnect.rk0;
import com.walletconnect.sv;
import com.walletconnect.uv;
import com.walletconnect.ws2;
import com.walletconnect.wv;
import com.walletconnect.xu2;

import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * Receives every row tap through onClick and both switch changes through onCheckedChanged. prefs,
 * editor, fetch and api are all assigned in onCreate, so every handler assumes onCreate has
 * already run.
 */
public class SettingActivity extends b_2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, qr4 {
    /**
     * Preference key holding a ServerRegion name. Every reader here falls back to ASIA when it is
     * absent, and the value picks both the Fetch backend and the server_ string resource shown in
     * the region row.
     */
    public static String SELECTED_SERVER_REGION = "selected_server_region";
    public static String PREF_DARK_THEME = "pref_dark_theme";
    /**
     * Holds the dark theme state from the last time the screen was left. onBackPressed compares it
     * with the switch to decide whether the whole app must be restarted.
     */
    public static String PREF_IS_DARK_THEME_BEFORE = "pref_is_dark_theme_before";
    /**
     * Preference keys for cached country codes. onCreate reads both but writes only
     * SIM_CARD_REGION.
     */
    public static String PHYSICAL_REGION = "PHYSICAL_REGION";
    public static String SIM_CARD_REGION = "SIM_CARD_REGION";
    private static String FACEBOOK_URL = "https://www.facebook.com/samplePage";
    private static String FACEBOOK_PAGE_ID = "samplePage";
    /**
     * Account name appended to both Instagram URIs built in onClick.
     */
    private static String IG_ID = "samplepage";
    /**
     * Key for the violate-word switch. onCreate treats a missing value as true, while the dark
     * theme key defaults to false.
     */
    private static String PREF_FAULT_LANG = "pref_fault_lang";
    public static List<String> EU_REGIONS = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "UK");

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pref_notification_text_view)
    TextView mtvNotification;

    @BindView(R.id.pref_ig)
    TextView mtvIg;

    @BindView(R.id.pref_fb)
    TextView mtvFb;

    @BindView(R.id.pref_logout)
    TextView mtvLogout;

    @BindView(R.id.pref_privacy_policy)
    TextView mtvPrivacyPolicy;

    @BindView(R.id.pref_privacy_settings)
    TextView mtvPrivacySettings;

    @BindView(R.id.pref_terms_of_service)
    TextView mtvTermsOfService;

    @BindView(R.id.pref_suspend_ac)
    TextView mtvSuspendAc;

    @BindView(R.id.pref_region_selected)
    TextView mtvRegionSelected;

    @BindView(R.id.pref_gender)
    TextView mtvGender;

    @BindView(R.id.img_gender)
    ImageView mImgGender;

    @BindView(R.id.pref_cancel_sub)
    TextView mtvCancelSub;

    @BindView(R.id.pref_region)
    TextView mtvRegion;

    @BindView(R.id.pref_clear_ignore_list)
    TextView mtvIgnoreList;

    @BindView(R.id.pref_ac_detail)
    TextView mtvAcDetail;

    @BindView(R.id.pref_ac_detail_type)
    TextView mtvAcDetailType;

    @BindView(R.id.violate_word_switch)
    SwitchMaterial mSwitchViolateWord;

    @BindView(R.id.dark_theme_switch)
    SwitchMaterial mSwitchDarkTheme;

    @BindView(R.id.pref_reg_ac_title)
    TextView mtvPrefAcTitle;

    @BindView(R.id.pref_privacy_settings_divider)
    View vPrivacySettingsDivider;

    @BindView(R.id.pref_restore_iap)
    TextView mtvRestoreIap;

    @BindView(R.id.pref_report)
    TextView mtvReport;

    @BindView(R.id.pref_faq)
    TextView mtvFaq;

    @BindView(R.id.card_logout)
    CardView cardLogout;

    @BindView(R.id.card_suspend_ac)
    CardView cardSuspendAc;

    @BindView(R.id.logout_progress_bar)
    ProgressBar mLogoutProgressBar;

    @BindView(R.id.suspend_ac_progress_bar)
    ProgressBar mSuspendAcProgressBar;

    @BindView(R.id.restore_purchases_progress_bar)
    ProgressBar mRestoreProgressBar;

    @BindView(R.id.layout_region_switch)
    ConstraintLayout layoutRegionSwitch;

    @BindView(R.id.layout_iap)
    ConstraintLayout layoutIap;

    @BindView(R.id.layout_manage_sub)
    ConstraintLayout layoutManageSub;

    /**
     * Created in onCreate from the Fetch for the saved server region. Every account request in
     * this class goes through it.
     */
    FetchAPI api;
    Fetch fetch;

    /**
     * Maps the one-letter registration type to a label: S to SMS, F to Facebook, G to Google,
     * anything else to a dash. A null type makes the string switch throw NullPointerException,
     * which both callers catch.
     */
    private String getRegistrationTypeText(String type) {
        switch (type) {
            case "S":
                return getString(R.string.pref_reg_type_sms);
            case "F":
                return getString(R.string.pref_reg_type_facebook);
            case "G":
                return getString(R.string.pref_reg_type_google);
        }
        return "-";
    }

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Consent status read once in onCreate. A value of 2 or more both makes the privacy row
     * visible and makes its tap open the consent form instead of a region fragment.
     */
    int originalConsentStatus;

    /**
     * Stops a second settings fragment from being stacked on the first. It is set just before a
     * fragment is added and cleared only through onFragmentClosed.
     */
    private boolean isOpenedFragment = false;
    /**
     * Filled in onCreate from prefs or TelephonyManager. Either can stay null when no source
     * yields a value.
     */
    private String physicalRegion = null;
    private String simCardRegion = null;

    /**
     * Collects the callback wrappers of the account requests. A new instance is made in onStart
     * and disposed in onStop.
     */
    private df0 mDisposables;
    /**
     * Reassigned on each restoreInAppBillingDetails call, so the callbacks of the latest
     * connection use the latest client.
     */
    private sv mBillingClient;

    /**
     * Whether the account registered flag is set in shared preferences.
     */
    private boolean isRegistered() {
        return prefs.getBoolean("account_registered", false);
    }

    /**
     * Drops local account state without contacting the server; callers run it only after their
     * server request succeeds. Clearing prefs wipes every key in the heymandi file, including the
     * theme, the server region and the cached SIM region, so any value that must survive has to be
     * written after this returns.
     */
    private void logout() {
        io.realm.d realm = io.realm.d.G0();

        realm.A0(realm1 -> {
            realm1.i();
        });

        realm.close();

        prefs.edit().clear().apply();

        ((HeyMandiApplication) getApplication()).setIsAppConfigSynced(false);

        // Token unregistration is started and not awaited; its outcome is not observed here.
        CustomFirebaseMessagingService.unregisterFCMToken(this)
                .observeOn(jd.c())
                .subscribeOn(me5.b())
                .subscribe();

        // clear authentication header
        fetch.clearAuthenticationToken();

        FairSwapUtils.Companion.deleteAllFiles(this);
    }

    /**
     * Loads the account identifier and sign-up type, shows them, and caches the body as JSON under
     * registration_info so that later onCreate calls can skip the request. Failures leave the two
     * fields as they were.
     */
    public void getRegistrationInfo() {
        FetchCallbackWrapper<Response<RegistrationInfo>> wrapper = new FetchCallbackWrapper<Response<RegistrationInfo>>(SettingActivity.class.getSimpleName()) {
            @Override
            public void onSuccess(Response<RegistrationInfo> response) {
                // An empty body changes neither the cache nor the fields.
                if (response.body() == null) {
                    return;
                }
                try {
                    // The body is serialized with ga2 and stored under the same key that onCreate
                    // parses back with ga2 into RegistrationInfo.
                    editor.putString("registration_info", new ga2().t(response.body()));
                    editor.apply();
                    mtvAcDetail.setText(response.body().getIdentifier());
                    mtvAcDetailType.setText(getRegistrationTypeText(response.body().getType()));
                } catch (NullPointerException npe) {
                    // Covers a null identifier or type, including the throw from
                    // getRegistrationTypeText on a null type.
                    cv1.a().d(npe);
                }
            }

            @Override
            public void onFail(ErrorResponse errorResponse) {

            }
        };
        api.getRegistrationInfo()
                .subscribeOn(me5.b())
                .observeOn(jd.c())
                .subscribe(wrapper);
    }


    /**
     * Sends all given purchases to the server in one restoreSubscription call. On success it saves
     * the returned transactions and sends the user back to EnrollActivity. On failure it
     * re-enables the restore row and reports the error.
     */
    public void handlePurchaseList(List<Purchase> purchases) {
        ws2 purchaseArray = new ws2();
        for (Purchase purchase : purchases) {
            xu2 purchaseObject = new xu2();
            // Only the first entry of purchase.b() is sent as the subscription id, even if the
            // purchase lists more.
            purchaseObject.u("subscription_id", purchase.b().get(0));
            purchaseObject.u("purchase_token", purchase.c());
            purchaseArray.p(purchaseObject);

            purchase.a();
        }

        xu2 postData = new xu2();
        // Resulting body: an object whose purchases array has one element per purchase, each with
        // subscription_id and purchase_token.
        postData.p("purchases", purchaseArray);

        FetchCallbackWrapper wrapper0 = new FetchCallbackWrapper<Response<xu2>>(SettingActivity.class.getSimpleName()) {
            @Override
            public void onSuccess(Response<xu2> booleanResponse) {
                // Both outcomes first re-enable the row and hide the spinner that
                // restoreInAppBillingDetails turned on.
                mtvRestoreIap.setEnabled(true);
                mRestoreProgressBar.setVisibility(View.GONE);

                // The c() part of the response is serialized and saved as latestTransaction in the
                // same heymandi file that prefs reads.
                String latestTransactions = new ga2().s(
                        booleanResponse.body().c()
                );

                getSharedPreferences("heymandi", MODE_PRIVATE)
                        .edit()
                        .putString("latestTransaction", latestTransactions)
                        .apply();

                DialogUtils.getMaterialDialog(SettingActivity.this)
                        .r(R.string.iap_restore_subs_api_success_title, null)
                        .j(R.string.iap_update_subs_api_success_desc, null, null)
                        .o(R.string.btn_confirm, null, materialDialog -> {
                            // CLEAR_TOP with SINGLE_TOP reuses an EnrollActivity already in the
                            // task and finishes the activities above it, this one included.
                            Intent mainActivityIntent = new Intent(SettingActivity.this, EnrollActivity.class);
                            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(mainActivityIntent);
                            return null;
                        }).b(false).a(false).show();
            }

            @Override
            public void onFail(ErrorResponse errorResponse) {
                mtvRestoreIap.setEnabled(true);
                mRestoreProgressBar.setVisibility(View.GONE);
                // A failure is reported twice: as a warning snackbar on the restore row and as an
                // error dialog.
                SnackBarUtils.createWarningSnackBar(
                        mtvRestoreIap,
                        R.string.iap_restore_subs_api_error, true).a0();
                DialogUtils.getMaterialDialog(SettingActivity.this)
                        .r(R.string.error_exist, null)
                        .j(R.string.iap_restore_subs_api_error, null, null)
                        .o(R.string.btn_confirm, null, materialDialog -> {
                            return null;
                        })
                        .show();
            }
        };
        // Added before subscribing so that stopping the activity disposes the pending request.
        mDisposables.b(wrapper0);
        api.restoreSubscription(postData)
                .subscribeOn(me5.b())
                .observeOn(jd.c())
                .subscribe(wrapper0);
    }

    /**
     * Leaving settings after a theme change restarts the app at EnrollActivity. For example, the
     * stored value is false and the switch is now on, so the app is relaunched and true is stored
     * for the next visit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Start enroll activity if theme changes. You need to refresh all activities
        boolean isDarkThemeBefore = prefs.getBoolean(PREF_IS_DARK_THEME_BEFORE, false);
        // True exactly when the stored theme and the switch differ, covering both dark to light
        // and light to dark.
        if (!isDarkThemeBefore && mSwitchDarkTheme.isChecked() || isDarkThemeBefore && !mSwitchDarkTheme.isChecked()) {
            Intent mainActivityIntent = new Intent(this, EnrollActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing task so that no activity keeps the
            // old theme.
            mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainActivityIntent);
        }

        overridePendingTransition(0, R.anim.slide_out_right);

        // Remember the current theme for the next comparison
        editor.putBoolean(PREF_IS_DARK_THEME_BEFORE, mSwitchDarkTheme.isChecked()).apply();
    }

    /**
     * The theme switch saves the choice, updates the status bar, logs it and recreates the screen.
     * The violate-word switch only saves its value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.dark_theme_switch:
                // Must be written before recreate(), because the rebuilt activity's onCreate reads
                // PREF_DARK_THEME to choose its theme and the switch state.
                editor.putBoolean(PREF_DARK_THEME, isChecked).apply();
                if (UiUtils.isDarkTheme(this)) {
                    UiUtils.setDarkStatusBar(getWindow().getDecorView(), this, false);
                } else {
                    UiUtils.setLightStatusBar(getWindow().getDecorView(), this, false);
                }
                setTheme(isChecked ? R.style.DarkTheme : R.style.AppTheme);

                FirebaseAnalytics.getInstance(SettingActivity.this).d("theme",isChecked ? "dark" : "light");

                // Rebuilds this activity with the new theme. The rest of the app is only refreshed
                // later, by onBackPressed.
                recreate();
                break;

            case R.id.violate_word_switch:
                editor.putBoolean(PREF_FAULT_LANG, isChecked).apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pref_notification_text_view:
                // A repeated tap while a fragment is open is ignored until onFragmentClosed resets
                // the flag.
                if (isOpenedFragment)
                    return;

                isOpenedFragment = true;

                n fragmentTransaction = getSupportFragmentManager().q();
                NotificationSettingsFragment fragment = new NotificationSettingsFragment();
                fragmentTransaction.q(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
                fragmentTransaction.c(R.id.container, fragment, "NOTIFICATION_SETTINGS_FRAGMENT");
                fragmentTransaction.g("NOTIFICATION_SETTINGS_FRAGMENT");
                fragmentTransaction.h();
                break;

            case R.id.pref_ig:
                // Tries the /_u/ profile URI first. If no activity handles it, the plain profile
                // URL is opened instead.
                Uri uri = Uri.parse("http://instagram.com/_u/" + IG_ID);
                Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(likeIng);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + IG_ID)));
                }
                break;

            case R.id.pref_faq:
                // The FAQ, privacy policy and terms rows all open a fixed page URI through the
                // same ct0 builder call.
                new ct0.a().a().a(this, Uri.parse("https://sample.example/product/how-to-use"));
                break;

            case R.id.pref_fb:
                Intent facebook = new Intent(Intent.ACTION_VIEW);
                String facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                facebook.setData(Uri.parse(facebookUrl));
                startActivity(facebook);
                break;

            case R.id.pref_logout:
                // Logout succeeds only after the server confirms. Then local state is cleared and
                // RegistrationActivity starts in a fresh task. A failure only hides the spinner
                // and logs the outcome.
                FetchCallbackWrapper wrapper = new FetchCallbackWrapper<Response<Void>>(SettingActivity.class.getSimpleName()) {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        Bundle bundle = new Bundle();
                        bundle.putString("is_success", "true");
                        FirebaseAnalytics.getInstance(SettingActivity.this).a("logout",bundle);

                        logout();
                        Intent mainActivityIntent = new Intent(SettingActivity.this, RegistrationActivity.class);
                        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainActivityIntent);
                        showLogoutProgressBar(false);

                        finish();
                    }

                    @Override
                    public void onFail(ErrorResponse errorResponse) {
                        showLogoutProgressBar(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("is_success", "false");
                        FirebaseAnalytics.getInstance(SettingActivity.this).a("logout",bundle);
                    }
                };

                // Registered before the dialog opens. The request itself starts only when the
                // logout button is pressed.
                mDisposables.b(wrapper);

                DialogUtils.getMaterialDialog(this)
                        .r(R.string.pref_logout_title, null)
                        .j(R.string.pref_logout_content, null, null)
                        .o(R.string.btn_logout, null, materialDialog -> {
                            // The spinner replaces the logout text until either callback hides it.
                            showLogoutProgressBar(true);
                            api.logout()
                                    .subscribeOn(me5.b())
                                    .observeOn(jd.c())
                                    .subscribe(wrapper);
                            return null;
                        })
                        .l(R.string.btn_cancel, null, null)
                        .show();

                break;

            case R.id.pref_cancel_sub:
                // Opens the store's subscription management page. A device without a handler only
                // gets a printed stack trace.
                Intent cancelSubIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
                try {
                    startActivity(cancelSubIntent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
                break;

            case R.id.pref_report:
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO , Uri.fromParts("mailto", "support@sample.example", null));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                break;

            case R.id.pref_privacy_settings:
                // Order of checks: a consent status of 2 or more opens the consent form, then a US
                // SIM opens the CPRA fragment, then an HK network opens the HK fragment. For
                // example, with a status of 1, SIM us and network hk, the CPRA fragment wins. With
                // any other mix nothing opens.
                if (originalConsentStatus >= 2) {
                    GdprConsentsManager gdprConsentsManager = new GdprConsentsManager(this);
                    gdprConsentsManager.showConsentForm(false, null);
                }
                else {
                    // Country codes from TelephonyManager are lower case, hence the
                    // case-insensitive comparison.
                    if(simCardRegion.equalsIgnoreCase("US")){
                        if (isOpenedFragment)
                            return;

                        isOpenedFragment = true;

                        n fragmentTransaction0 = getSupportFragmentManager().q();
                        PrivacySettingsCpraFragment fragment0 = new PrivacySettingsCpraFragment();
                        fragmentTransaction0.q(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
                        fragmentTransaction0.c(R.id.container, fragment0, "Privacy_Settings_Fragment_CPRA");
                        fragmentTransaction0.g("Privacy_Settings_Fragment_CPRA");
                        fragmentTransaction0.h();
                    }else if (physicalRegion.equalsIgnoreCase("HK")) {
                        if (isOpenedFragment)
                            return;

                        isOpenedFragment = true;

                        n fragmentTransaction1 = getSupportFragmentManager().q();
                        PrivacySettingsHKFragment fragment1 = new PrivacySettingsHKFragment();
                        fragmentTransaction1.q(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
                        fragmentTransaction1.c(R.id.container, fragment1, "Privacy_Settings_Fragment_HK");
                        fragmentTransaction1.g("Privacy_Settings_Fragment_HK");
                        fragmentTransaction1.h();
                    }

                }
                break;

            case R.id.pref_privacy_policy:
                new ct0.a().a().a(this, Uri.parse("https://sample.example/terms/privacy"));
                break;

            case R.id.pref_terms_of_service:
                new ct0.a().a().a(this, Uri.parse("https://sample.example/terms"));
                break;

            case R.id.pref_region:
                showChangeServerRegionPopUp();
                break;


            case R.id.pref_clear_ignore_list:
                // A successful clear shows a short confirmation snackbar on the tapped view. A
                // failure is silent.
                FetchCallbackWrapper<Response<Void>> wrapper1 = new FetchCallbackWrapper<Response<Void>>(SettingActivity.class.getSimpleName()) {
                    @Override
                    public void onSuccess(Response<Void> voidResponse) {
                        Snackbar.q0(v, getString(R.string.pref_clear_ignore_list_complete), -1).a0();
                    }

                    @Override
                    public void onFail(ErrorResponse errorResponse) {

                    }
                };

                mDisposables.b(wrapper1);

                DialogUtils.getMaterialDialog(this)
                        .r(R.string.pref_clear_ignore_list_title, null)
                        .o(R.string.btn_clear, null, materialDialog -> {
                            // The request is sent only when the clear button is pressed. Cancel
                            // sends nothing.
                            api.clearIgnoreList().subscribeOn(me5.b())
                                    .observeOn(jd.c())
                                    .subscribe(wrapper1);
                            return null;
                        })
                        .l(R.string.btn_cancel, null, null)
                        .show();
                // Logged on every tap, whether or not the user goes on to clear.
                FirebaseAnalytics.getInstance(this).a("click_clear_ignore",new Bundle());
                break;

            case R.id.pref_suspend_ac:
                // Deleting the account ends like logout: analytics, local cleanup, then a restart
                // at RegistrationActivity in a new task.
                FetchCallbackWrapper<Response<Void>> wrapper2 = new FetchCallbackWrapper<Response<Void>>(SettingActivity.class.getSimpleName()) {
                    @Override
                    public void onSuccess(Response response) {
                        Bundle bundle = new Bundle();
                        bundle.putString("is_success", "true");
                        FirebaseAnalytics.getInstance(SettingActivity.this).a("delete_account",bundle);

                        logout();
                        Intent mainActivityIntent = new Intent(SettingActivity.this, RegistrationActivity.class);
                        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mainActivityIntent);
                        showLogoutProgressBar(false);
                        finish();
                    }

                    @Override
                    public void onFail(ErrorResponse errorResponse) {
                        // A failure restores the delete-account row that the confirm button hid.
                        showSuspendAcProgressBar(false);
                        Bundle bundle = new Bundle();
                        bundle.putString("is_success", "false");
                        FirebaseAnalytics.getInstance(SettingActivity.this).a("delete_account",bundle);
                    }
                };
                mDisposables.b(wrapper2);
                DialogUtils.getMaterialDialog(this)
                        .r(R.string.pref_suspend_ac_title, null)
                        .j(R.string.pref_suspend_ac_content, null, null)
                        .o(R.string.btn_suspend_ac, null, materialDialog -> {
                            showSuspendAcProgressBar(true);
                            api.suspendAccount()
                                    .subscribeOn(me5.b())
                                    .observeOn(jd.c())
                                    .subscribe(wrapper2);
                            return null;
                        })
                        .l(R.string.btn_cancel, null, null)
                        .show();
                break;

            case R.id.pref_restore_iap:
                // Starts the billing connection. The row stays disabled until a result comes back.
                restoreInAppBillingDetails();
                break;
        }
    }

    /**
     * Builds the whole screen state from preferences. The order matters: theme before layout,
     * views bound before use, switch values before their listeners, and api before any request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme); //set before setContentView()

        if (UiUtils.isDarkTheme(this)) {
            UiUtils.setDarkStatusBar(getWindow().getDecorView(), this, false);
        } else {
            UiUtils.setLightStatusBar(getWindow().getDecorView(), this, false);
        }
        setContentView(R.layout.fragment_settings);
        // Binds the @BindView fields; nothing above this line may touch them.
        ButterKnife.a(this);
        setSupportActionBar(mToolbar);

        getSupportActionBar().r(true);
        getSupportActionBar().v(R.string.settings);

        // Read once here; later consent changes made through the consent form are not reflected
        // until the screen is rebuilt.
        originalConsentStatus = new GdprConsentsManager(this).getConsentInformation().getConsentStatus();
        // Set while no listener is attached, so restoring the saved values neither writes
        // preferences nor triggers recreate().
        mSwitchViolateWord.setChecked(prefs.getBoolean(PREF_FAULT_LANG, true));
        mSwitchDarkTheme.setChecked(prefs.getBoolean(PREF_DARK_THEME, false));

        String region = prefs.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name());
        // For example, ASIA becomes the resource name server_asia, looked up as a string in this
        // package.
        int regionRes = getResources().getIdentifier("server_" + region.toLowerCase(), "string", getPackageName());
        mtvRegionSelected.setText(getString(regionRes));

        mtvIgnoreList.setOnClickListener(this);
        mtvIg.setOnClickListener(this);

        mtvReport.setOnClickListener(this);
        mtvRestoreIap.setOnClickListener(this);
        mtvCancelSub.setOnClickListener(this);
        mtvRegion.setOnClickListener(this);
        mtvFb.setOnClickListener(this);
        mtvFaq.setOnClickListener(this);
        mtvSuspendAc.setOnClickListener(this);
        mtvLogout.setOnClickListener(this);
        mtvNotification.setOnClickListener(this);
        mtvPrivacyPolicy.setOnClickListener(this);
        mtvTermsOfService.setOnClickListener(this);

        // The network country is only read here, never stored in prefs by this class.
        physicalRegion = prefs.getString(PHYSICAL_REGION, null);
        if (physicalRegion == null) { // if not already present in prefs
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                physicalRegion = tm.getNetworkCountryIso();
            } catch (NullPointerException npe) {
                physicalRegion = null;
            }
        }

        simCardRegion = prefs.getString(SIM_CARD_REGION, null);
        if (simCardRegion == null) { // if not already present in prefs
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            try {
                simCardRegion = tm.getSimCountryIso();
            } catch (NullPointerException npe) {
                simCardRegion = null;
            }
            // Without a SIM country, the network country is used and cached. If both are null,
            // putString with null removes the key, so the next onCreate tries again.
            simCardRegion = simCardRegion == null ? physicalRegion : simCardRegion;
            prefs.edit().putString(SIM_CARD_REGION, simCardRegion).apply();
        }

        // The privacy row shows for an hk network, a consent status of 2 or more, or a us SIM.
        // Only then does it get a click listener, so a hidden row can't start the flow.
        if((physicalRegion != null) && (physicalRegion.equalsIgnoreCase("HK") || originalConsentStatus >= 2)) {
            mtvPrivacySettings.setVisibility(View.VISIBLE);
            vPrivacySettingsDivider.setVisibility(View.VISIBLE);
            mtvPrivacySettings.setOnClickListener(this);
        }
        else if ((simCardRegion != null) && simCardRegion.equalsIgnoreCase("US")){
            mtvPrivacySettings.setVisibility(View.VISIBLE);
            vPrivacySettingsDivider.setVisibility(View.VISIBLE);
            mtvPrivacySettings.setOnClickListener(this);
        }else{
            mtvPrivacySettings.setVisibility(View.GONE);
            vPrivacySettingsDivider.setVisibility(View.GONE);
        }

        // Attached only after the saved values are in place, so only user changes reach
        // onCheckedChanged.
        mSwitchViolateWord.setOnCheckedChangeListener(this);
        mSwitchDarkTheme.setOnCheckedChangeListener(this);
        // The handlers that write through editor run only after this point, once user input
        // arrives.
        editor = prefs.edit();

        // ACCOUNT_GENDER defaults to 0. The male, female and other values get blue, red and green
        // icons. Any other value, or a null from fromInteger, shows the grey unknown state.
        GenderSelection.Gender gender = GenderSelection.Gender.fromInteger(prefs.getInt("ACCOUNT_GENDER", 0));
        if (gender != null) {
            switch (gender) {
                case male:
                    mImgGender.setImageDrawable(rk0.getDrawable(this, R.drawable.ic_quote_blue));
                    mtvGender.setText(getString(R.string.gender_male));
                    break;
                case female:
                    mImgGender.setImageDrawable(rk0.getDrawable(this, R.drawable.ic_quote_red));
                    mtvGender.setText(getString(R.string.gender_female));
                    break;
                case other:
                    mImgGender.setImageDrawable(rk0.getDrawable(this, R.drawable.ic_quote_green));
                    mtvGender.setText(getString(R.string.gender_other));
                    break;
                default:
                    mImgGender.setImageDrawable(rk0.getDrawable(this, R.drawable.ic_quote_grey));
                    mtvGender.setText(getString(R.string.gender_unknown));
                    break;
            }
        } else {
            mImgGender.setImageDrawable(rk0.getDrawable(this, R.drawable.ic_quote_grey));
            mtvGender.setText(getString(R.string.gender_unknown));
        }

        // The region row appears only when should_allow_region_switch is stored as true.
        final boolean shouldAllowRegionSwitch = prefs.getBoolean("should_allow_region_switch", false);
        int userPremiumType = prefs.getInt(getString(R.string.USER_PREMIUM_TYPE), 0);

        if (shouldAllowRegionSwitch) {
            layoutRegionSwitch.setVisibility(View.VISIBLE);
        } else {
            layoutRegionSwitch.setVisibility(View.GONE);
        }

        // Any positive premium type swaps the restore-purchases section for the
        // manage-subscription section.
        if (userPremiumType > 0) {
            layoutIap.setVisibility(View.GONE);
            layoutManageSub.setVisibility(View.VISIBLE);
        } else {
            layoutIap.setVisibility(View.VISIBLE);
            layoutManageSub.setVisibility(View.GONE);
        }

        if (isRegistered()) {
            cardLogout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the card's space in the layout, unlike GONE.
            cardLogout.setVisibility(View.INVISIBLE);
        }

        mToolbar.setTitle(R.string.settings);
        // The back arrow is tinted with the theme's toolbar colour, falling back to gray 500.
        mToolbar.getNavigationIcon().setColorFilter(UiUtils.themeAttributeToColor(R.attr.color_setting_toolbar_back_btn, this, R.color.color_gray_500), PorterDuff.Mode.SRC_IN);

        //Handle back button at top left corner
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The client targets the saved server region, defaulting to ASIA like every other reader
        // of that key.
        fetch = new Fetch(prefs.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name()));
        api = fetch.getRetrofit().create(FetchAPI.class);
        String registrationInfoJson = prefs.getString("registration_info", null);
        // No cache yet, so the details come from the server.
        if (registrationInfoJson == null) {
            getRegistrationInfo();
        } else {
            try {
                RegistrationInfo registrationInfo = new ga2().k(registrationInfoJson, RegistrationInfo.class);
                mtvAcDetail.setText(registrationInfo.getIdentifier());
                String type = registrationInfo.getType();
                mtvAcDetailType.setText(getRegistrationTypeText(type));
            } catch (av2 | NullPointerException e) {
                cv1.a().d(e);
                getRegistrationInfo();
            }
        }
    }

    /**
     * Re-enables opening the notification and privacy fragments after one has closed.
     */
    public void onFragmentClosed() {
        this.isOpenedFragment = false;
    }

    @Override
    public void onPurchasesUpdated(@NonNull wv billingResult, List<Purchase> list) {
    }

    /**
     * Logs a screen_view event each time the screen comes to the foreground, not only on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Setting");
        FirebaseAnalytics.getInstance(this).a("screen_view", bundle);
    }


    @Override
    public void onStart() {
        super.onStart();
        // A new container each start. Every wrapper added while started is disposed in onStop,
        // which drops its pending result.
        mDisposables = new df0();
    }

    @Override
    public void onStop() {
        super.onStop();
        mDisposables.dispose();
    }

    public void popBackStack() {
        getSupportFragmentManager().e1();
    }

    /**
     * Disables the row, shows the spinner, connects a new billing client and, once set up, queries
     * subscription purchases. A non-empty list goes to handlePurchaseList. An empty list or error
     * result restores the row with a not-found warning.
     */
    public void restoreInAppBillingDetails() {
        mtvRestoreIap.setEnabled(false);
        mRestoreProgressBar.setVisibility(View.VISIBLE);
        mBillingClient = sv.d(this)
                .c(this)
                .b()
                .a();

        mBillingClient.h(new uv() {
            @Override
            public void onBillingSetupFinished(@NonNull wv billingResult) {
                // response code 0 means OK
                if (billingResult.b() == 0) {
                    // The query asks only for the subs product type, so one-time purchases are not
                    // restored here.
                    mBillingClient.g(ns4.a().b("subs").a(), new pr4() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull wv billingResult, @NonNull List<Purchase> purchasesList) {
                            Bundle bundle = new Bundle();
                            // An empty purchase list is treated like an error result: nothing is
                            // sent to the server.
                            if (billingResult.b() == 0 && purchasesList.size() != 0) {
                                handlePurchaseList(purchasesList);
                                bundle.putString("is_success", "true");
                                FirebaseAnalytics.getInstance(SettingActivity.this).a("click_restore",bundle);
                            } else {
                                bundle.putString("is_success", "false");
                                FirebaseAnalytics.getInstance(SettingActivity.this).a("click_restore",bundle);
                                // The snackbar and view changes are posted to the UI thread from
                                // this callback.
                                SettingActivity.this.runOnUiThread(() -> {
                                    SnackBarUtils.createWarningSnackBar(mtvRestoreIap, R.string.iap_restore_subs_api_not_found, true).a0();
                                    mRestoreProgressBar.setVisibility(View.GONE);
                                    mtvRestoreIap.setEnabled(true);
                                });
                            }

                        }
                    });
                } else {
                    // A failed setup only logs the outcome; the row and spinner are left as
                    // restoreInAppBillingDetails set them.
                    Bundle bundle = new Bundle();
                    bundle.putString("is_success", "false");
                    FirebaseAnalytics.getInstance(SettingActivity.this).a("click_restore",bundle);
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Shows a radio list of server regions with the saved one labelled as current. The switch
     * button stays disabled until a different region is picked. Pressing it opens
     * showChangeServerRegionPopUpConfirm for the chosen region.
     */
    public void showChangeServerRegionPopUp() {
        a.a_2 builder = new a.a_2(this, R.style.MandiAlertDialog);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.server_region_popup, null);
        RadioGroup radioGroup = dialogView.findViewById(R.id.server_region_radio_group);

        // The stored value must be an exact ServerRegion name, because valueOf rejects any other
        // string.
        ServerRegion region = ServerRegion.valueOf(prefs.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name()));

        // Any region other than NA, ASIA included, marks the Asia button as current.
        switch (region) {
            case NA:
                RadioButton serverRegionNA = radioGroup.findViewById(R.id.server_region_na);
                serverRegionNA.setText(String.format("%s %s", getString(R.string.server_na), getString(R.string.server_current)));
                break;
            default:
                RadioButton serverRegionAsia = radioGroup.findViewById(R.id.server_region_asia);
                serverRegionAsia.setText(String.format("%s %s", getString(R.string.server_asia), getString(R.string.server_current)));
                break;
        }

        builder.l(R.string.switch_server_dialog_title)
                .g(R.string.switch_server_dialog_content)
                .n(dialogView)
                .d(false)
                .h(R.string.btn_cancel, (dialog, which) -> {
                });
        a dialog = builder.a();

        // default background
        View defaultBg = inflater.inflate(R.layout.custom_dialog_bg, null);
        dialog.getWindow().setBackgroundDrawable(defaultBg.getBackground());

        dialog.l(a.BUTTON_POSITIVE, getString(R.string.btn_switch), (dialog1, which) -> {
            // No checked button, or an unknown id, falls through to ASIA.
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.server_region_na:
                    this.showChangeServerRegionPopUpConfirm(dialog, ServerRegion.NA);
                    break;

                case R.id.server_region_asia:
                default:
                    this.showChangeServerRegionPopUpConfirm(dialog, ServerRegion.ASIA);
                    break;
            }
        });

        dialog.l(a.BUTTON_NEGATIVE, getString(R.string.btn_cancel), (dialog1, which) -> {
            dialog.dismiss();
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.FirstDialogOpen;

        dialog.show();

        ((TextView) dialog.i(a.BUTTON_NEGATIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text, this, R.color.color_primary));
        ((TextView) dialog.i(a.BUTTON_POSITIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text_disabled, this, R.color.color_gray_450));

        // Disabled until the radio listener below sees a region different from the saved one.
        dialog.i(a.BUTTON_POSITIVE).setEnabled(false);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // For example, saved ASIA and NA tapped gives asia against na, so switch is
                // enabled. Tapping Asia again makes them equal and disables it.
                String savedRegion = prefs.getString(SELECTED_SERVER_REGION, ServerRegion.ASIA.name());
                String selectedRegion = ServerRegion.ASIA.name();
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.server_region_na:
                        selectedRegion = ServerRegion.NA.name();
                        break;
                    case R.id.server_region_asia:
                    default:
                        selectedRegion = ServerRegion.ASIA.name();
                        break;
                }
                if (savedRegion.toLowerCase().equals(selectedRegion.toLowerCase())) {
                    dialog.i(a.BUTTON_POSITIVE).setEnabled(false);
                    ((TextView) dialog.i(a.BUTTON_POSITIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text_disabled, SettingActivity.this, R.color.color_gray_450));
                    return;
                }
                dialog.i(a.BUTTON_POSITIVE).setEnabled(true);
                ((TextView) dialog.i(a.BUTTON_POSITIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text, SettingActivity.this, R.color.color_primary));
            }
        });
    }

    /**
     * Asks the user to confirm the switch to serverRegion. Back reopens the region list. Switch
     * logs out on the server, then clears local state, saves the new region and restarts at
     * RegistrationActivity.
     */
    public void showChangeServerRegionPopUpConfirm(a parentDialog, ServerRegion serverRegion) {
        a.a_2 builder = new a.a_2(this);
        String regionStr;
        switch (serverRegion) {
            case NA:
                regionStr = getString(R.string.server_na);
                break;
            default:
                regionStr = getString(R.string.server_asia);
                break;
        }
        builder.m(String.format(getString(R.string.switch_server_dialog_confirm_title), regionStr))
                .g(R.string.switch_server_dialog_content)
                .d(false)
                .j(R.string.btn_switch, (dialog, which) -> {

                })
                .h(R.string.btn_back_step, (dialog, which) -> {
                    // Reopens the first dialog with its back-to animation instead of its opening
                    // one.
                    parentDialog.getWindow().getAttributes().windowAnimations = R.style.FirstDialogBackTo;
                    parentDialog.show();
                });
        a dialog = builder.a();
        dialog.getWindow().getAttributes().windowAnimations = R.style.SecondDialogOpen;
        // default BG
        View defaultBg = getLayoutInflater().inflate(R.layout.custom_dialog_bg, null);
        dialog.getWindow().setBackgroundDrawable(defaultBg.getBackground());
        dialog.show();

        ((TextView) dialog.i(a.BUTTON_NEGATIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text, this, R.color.color_primary));
        ((TextView) dialog.i(a.BUTTON_POSITIVE)).setTextColor(UiUtils.themeAttributeToColor(R.attr.md_color_button_text, this, R.color.color_primary));


        FetchCallbackWrapper wrapper2 = new FetchCallbackWrapper<Response<Void>>(SettingActivity.class.getSimpleName()) {
            @Override
            public void onSuccess(Response response) {
                // The region is written after logout(), because logout clears every preference and
                // would erase it if it came first.
                logout();
                Intent mainActivityIntent = new Intent(SettingActivity.this, RegistrationActivity.class);
                mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                prefs.edit()
                        .putString(SELECTED_SERVER_REGION, serverRegion.name())
                        .apply();
                startActivity(mainActivityIntent);
                finish();
            }

            @Override
            public void onFail(ErrorResponse errorResponse) {

            }
        };
        // Each press adds the same wrapper to mDisposables and starts a new logout request with
        // it.
        dialog.i(a.BUTTON_POSITIVE).setOnClickListener(view -> {
            mDisposables.b(wrapper2);
            api.logout()
                    .subscribeOn(me5.b())
                    .observeOn(jd.c())
                    .subscribe(wrapper2);

            // Only NA and ASIA set the region value; any other region logs the event with an empty
            // bundle.
            Bundle bundle = new Bundle();
            switch (serverRegion) {
                case NA:
                    bundle.putString("region", "NA");
                    break;
                case ASIA:
                    bundle.putString("region", "Asia");
                    break;
                default:
                    break;
            }
            FirebaseAnalytics.getInstance(this).a("switch_region",bundle);
        });
    }

    /**
     * Swaps the logout text for its spinner and back, so the row can't be tapped while a request
     * is running.
     */
    public void showLogoutProgressBar(boolean isShow) {
        if (isShow) {
            mLogoutProgressBar.setVisibility(View.VISIBLE);
            mtvLogout.setVisibility(View.GONE);
        } else {
            mLogoutProgressBar.setVisibility(View.GONE);
            mtvLogout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same swap for the delete-account row and its own spinner.
     */
    public void showSuspendAcProgressBar(boolean isShow) {
        if (isShow) {
            mSuspendAcProgressBar.setVisibility(View.VISIBLE);
            mtvSuspendAc.setVisibility(View.GONE);
        } else {
            mSuspendAcProgressBar.setVisibility(View.GONE);
            mtvSuspendAc.setVisibility(View.VISIBLE);
        }
    }
}
