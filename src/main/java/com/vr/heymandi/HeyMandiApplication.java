/*
 * Sets up the whole process at launch and watches activity and foreground changes for the rest of
 * its life. onCreate first lines up the app's dark-theme flag with the OS night mode. It then
 * starts analytics, ads and emoji support, runs RealmToObjectBoxMigration before opening
 * ObjectBox, and hands any saved token to both API clients. The most recently started activity is
 * tracked so the global RxJava error handler can show dialogs or snackbars there. Foreground
 * transitions re-register the push token and restart the session clock. Background transitions add
 * the session's seconds to a counter in the "heymandi" SharedPreferences file, which holds all
 * persisted state here.
 */
package com.vr.heymandi;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerLib;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vr.heymandi.controller.conversation.ConversationActivity;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.fcm.CustomFirebaseMessagingService;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.ZlipFetch;
import com.vr.heymandi.fetch.exceptions.PermissionDeniedException;
import com.vr.heymandi.utils.AnalyticsUtils;
import com.vr.heymandi.utils.GdprConsentsManager;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RealmToObjectBoxMigration;
import com.vr.heymandi.utils.RetentionTrackingManager;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;

import java.net.UnknownHostException;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.Objects;

import io.reactivex.schedulers.Schedulers;

import androidx.multidex.MultiDex;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.vanniktech.emoji.google.GoogleEmojiProvider;

import com.vanniktech.emoji.EmojiManager;

import es.dmoral.toasty.Toasty;

/**
 * Registered both as a process lifecycle observer, which drives isForeground, and as its own
 * activity lifecycle callback, which drives mCurrentActivity and the one-time GDPR check.
 */
public class HeyMandiApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Reset to false by the Foreground listener on every return to foreground; it reads true only
     * after setIsAppConfigSynced(true) is called again.
     */
    private boolean isAppConfigSynced = false;
    /**
     * Start of the current foreground session in epoch millis, set in onCreate and on each
     * foreground transition, and read on background to measure the session.
     */
    private long timestampAppStart;
    /**
     * Last activity that reached onStarted, cleared only when that same activity is destroyed, so
     * it can still point to a stopped activity; the Rx error handler uses it as the host for
     * dialogs and snackbars.
     */
    private Activity mCurrentActivity = null;

    /**
     * Treats any change of the AppsFlyer UID against the stored one as a new install. It saves the
     * UID and install time, logs "app_install_detected" to Firebase and AppsFlyer, and resets the
     * retention cycle. is_reinstall is "true" only when an earlier UID was stored, so the very
     * first launch logs "false". A missing or empty UID skips everything, and any exception goes
     * to Crashlytics instead of breaking onCreate.
     */
    private void checkAndLogInstallDate() {
        try {
            String currentUid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
            if (currentUid == null || currentUid.isEmpty()) {
                return;
            }

            SharedPreferences prefs = getSharedPreferences("heymandi", MODE_PRIVATE);
            String lastUid = prefs.getString("pref_appsflyer_uid", null);
            boolean isReinstall = !currentUid.equals(lastUid);

            if (isReinstall) {
                long now = System.currentTimeMillis();
                // Locale.US keeps the digits ASCII whatever the device language; the day comes
                // from the device's default time zone.
                String dateStr = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                        .format(new java.util.Date(now));

                // The UID is written before the events are logged, so a later failure while
                // logging still leaves this UID marked as seen.
                prefs.edit()
                        .putString("pref_appsflyer_uid", currentUid)
                        .putLong("pref_install_date_ms", now)
                        .apply();

                Bundle params = new Bundle();
                params.putString("install_date", dateStr);
                params.putString("is_reinstall", lastUid != null ? "true" : "false");
                FirebaseAnalytics.getInstance(this).logEvent("app_install_detected", params);

                HashMap<String, Object> afParams = new HashMap<>();
                afParams.put("install_date", dateStr);
                afParams.put("is_reinstall", lastUid != null ? "true" : "false");
                AppsFlyerLib.getInstance().logEvent(this, "app_install_detected", afParams);

                RetentionTrackingManager.INSTANCE.resetCycle(this);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Set by the ProcessLifecycleOwner callbacks below: true once any activity of the process
     * starts, false after all have stopped.
     */
    private boolean isForeground;

    /**
     * Ensures the GDPR consent check runs once per process, for the first activity created.
     */
    private boolean hasCheckedGdprConsentThisProcess = false;

    /**
     * Static accessors used by the anonymous Foreground.Listener in onCreate to read and write the
     * session start.
     */
    static long readTimestampAppStart(HeyMandiApplication heyMandiApplication) {
        return heyMandiApplication.timestampAppStart;
    }

    static void writeTimestampAppStart(HeyMandiApplication heyMandiApplication, long timestampAppStart) {
        heyMandiApplication.timestampAppStart = timestampAppStart;
    }

    /**
     * MultiDex has to be installed here, before onCreate, so classes in secondary dex files can
     * load on older devices.
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    public long getTimestampAppStart() {
        return this.timestampAppStart;
    }

    /**
     * Follows OS night-mode flips on Android 10 and later only. The current mode is put under
     * SYSTEM_THEME with the same editor as the theme prefs. The app theme is touched only when a
     * previous mode exists, differs, and the stored pref disagrees with the new mode. Example:
     * stored 16 (NIGHT_NO), now 32 (NIGHT_YES), pref_dark_theme false: DarkTheme is set, true is
     * put into both flags, and with restartRequired restartApplication runs.
     */
    void handleThemeChange(boolean restartRequired) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        SharedPreferences sp = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        int lastOsTheme = sp.getInt(
                "SYSTEM_THEME",
                -1
        );
        // Masking keeps only the night bits, giving NIGHT_YES, NIGHT_NO or NIGHT_UNDEFINED;
        // undefined matches neither branch and changes no theme pref.
        int currentOsTheme = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkTheme = sp.getBoolean("pref_dark_theme", false);
        edit.putInt("SYSTEM_THEME", currentOsTheme);

        // -1 is the default for a missing key, so the very first run only records the mode.
        if (lastOsTheme != -1 && currentOsTheme != lastOsTheme) {
            if (currentOsTheme == Configuration.UI_MODE_NIGHT_YES) {
                if (!isDarkTheme) {
                    setTheme(R.style.DarkTheme);
                    edit.putBoolean("pref_is_dark_theme_before", true);
                    edit.putBoolean("pref_dark_theme", true);
                    if (restartRequired) restartApplication();
                }
            } else if (currentOsTheme == Configuration.UI_MODE_NIGHT_NO) {
                if (isDarkTheme) {
                    setTheme(R.style.AppTheme);
                    edit.putBoolean("pref_is_dark_theme_before", false);
                    edit.putBoolean("pref_dark_theme", false);
                    if (restartRequired) restartApplication();
                }
            }
        }

        edit.apply();
    }
    public boolean isAppConfigSynced() {
        return isAppConfigSynced;
    }

    public boolean isForeground() {
        return isForeground;
    }

    @Override
    public void onActivityCreated(final Activity activity, Bundle bundle) {
        // The check is posted to the main looper rather than run inline, so it runs after the
        // current main-thread work, including the rest of this activity's creation.
        if (!hasCheckedGdprConsentThisProcess) {
            hasCheckedGdprConsentThisProcess = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                GdprConsentsManager sharedPreferenceWrapper = new GdprConsentsManager(activity);

                AnalyticsUtils.Companion.checkGdprConsent(activity, sharedPreferenceWrapper);
            });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Tracked at start, not resume, since the resumed and paused callbacks below do nothing.
        this.mCurrentActivity = activity;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        this.isForeground = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        this.isForeground = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A runtime night-mode change reaches the application here; passing true lets
        // handleThemeChange restart the app so every screen reloads with the new theme.
        handleThemeChange(true);
    }

    @Override // android.app.Application
    public void onCreate() {
        // Called with restartRequired false before super.onCreate, so a launch after an OS theme
        // change only updates the theme and prefs, with no restart loop.
        handleThemeChange(false);
        super.onCreate();

        AppLifecycleTracker.Companion.getInstance();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // Analytics SDKs start before checkAndLogInstallDate, which reads the AppsFlyer UID and
        // logs events through them.
        AnalyticsUtils.Companion.initAnalyticsSDKs(this);
        checkAndLogInstallDate();
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Registering itself enables onActivityCreated, onActivityStarted and onActivityDestroyed
        // above.
        registerActivityLifecycleCallbacks(this);

        EmojiManager.install(new GoogleEmojiProvider());
        // Ad settings are applied before MobileAds.initialize: the audience is mixed, the
        // data-processing option list is empty, and AdMob requests are tagged as not
        // child-directed. setAppVolume(0.1f) plays ad audio at a tenth of the app volume.
        AdSettings.setMixedAudience(true);
        AdSettings.setDataProcessingOptions(new String[]{});
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration()
                .toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .build());
        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.1f);

        final SharedPreferences sharedPreferences = getSharedPreferences("heymandi", MODE_PRIVATE);
        // Defaults to ASIA when the user never picked a region; the name is handed to Fetch.
        String selectedServerRegion = sharedPreferences.getString("selected_server_region", ServerRegion.ASIA.name());

        // A user who already has a TOKEN but no FIRST_TIME_INSTALL key gets it set to false.
        if (!sharedPreferences.contains(getString(R.string.FIRST_TIME_INSTALL)) && sharedPreferences.contains("TOKEN")) {
            sharedPreferences.edit().putBoolean(getString(R.string.FIRST_TIME_INSTALL), false).apply();
        }
        // Seeds the session clock for the first onBecameBackground, because no foreground event
        // has reset it yet.
        timestampAppStart = System.currentTimeMillis();
        Fetch fetch = new Fetch(selectedServerRegion);

        // Initialize Foreground to monitor the activity lifecycle
        Foreground.init(this).addListener(new Foreground.Listener() {
            // On each return to foreground the unread-notification count is reset. With a token
            // and notifications on (default true), the analytics user id is set from cid (-1 when
            // absent) and the FCM device token is re-registered in the background with its result
            // ignored. The session clock then restarts and app config is marked unsynced.
            @Override
            public void onBecameForeground() {
                CustomFirebaseMessagingService.resetUnreadNotificationCount();
                SharedPreferences sharedPreferences = getSharedPreferences("heymandi", MODE_PRIVATE);
                String token = sharedPreferences.getString("TOKEN", null);

                if (token != null && !token.isEmpty() && sharedPreferences.getBoolean("pref_notification", true)) {
                    long userId = sharedPreferences.getLong("cid", -1);

                    AnalyticsUtils.Companion.setUserId(HeyMandiApplication.this, userId);

                    CustomFirebaseMessagingService
                            .registerCurrentDeviceToken(HeyMandiApplication.this)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe();
                }
                writeTimestampAppStart(HeyMandiApplication.this, System.currentTimeMillis());
                setIsAppConfigSynced(false);
            }

            // Adds the whole seconds of this foreground session to the stored interval, using the
            // prefs captured in onCreate. Example: stored 120, a session of 90.7 s gives
            // getSeconds 90, so 210 is saved.
            @Override
            public void onBecameBackground() {
                Duration duration = Duration.between(Instant.ofEpochMilli(readTimestampAppStart(HeyMandiApplication.this)), Instant.now());

                int currentConversationInterstitialInterval = sharedPreferences
                        .getInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", 0);
                currentConversationInterstitialInterval += (int) duration.getSeconds();
                sharedPreferences
                        .edit()
                        .putInt("CONVERSATION_INTERSTITIAL_AD_LAST_DISPLAY_INTERVAL", currentConversationInterstitialInterval)
                        .apply();
            }
        });

        // The migration runs before ObjectBox.init, and duplicate-conversation cleanup only after
        // it.
        RealmToObjectBoxMigration.migrate(this);
        ObjectBox.init(this);
        ObjectBox.cleanupDuplicateConversations(this);

        final String token = sharedPreferences.getString("TOKEN", null);

        // A saved token is handed to both the main and the Zlip API clients at startup; without
        // one, neither client is given a token.
        if (token != null) {
            fetch.refreshAuthenticationToken(token, this);
            ZlipFetch.INSTANCE.refreshAuthenticationToken(token, this);
        }

        Toasty.Config
                .getInstance()
                .setTextSize(13)
                .apply();

        // readAgain false applies the defaults from activity_preference only once, so later
        // launches keep the user's choices.
        PreferenceManager.setDefaultValues(this, R.xml.activity_preference, false);

        // Error Handling
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Receives RxJava errors routed to RxJavaPlugins, such as errors from subscribe calls
            // without an error callback. A PermissionDeniedException is switched on its message,
            // then falls through to the generic path below. UnknownHostException and
            // UndeliverableException return early. Any other message, including an unlisted
            // PermissionDenied message, only reaches the generic path.
            if (throwable instanceof PermissionDeniedException) {
                switch (throwable.getMessage()) {
                    case "invalid_user":
                        // On the registration screen the handler returns at once, with no dialog,
                        // no Crashlytics record and no snackbar.
                        boolean isRegistrationActivity = mCurrentActivity instanceof RegistrationActivity;

                        if (isRegistrationActivity) {

                            return;
                        }
                        // Confirming wipes local state: ObjectBox data, every heymandi pref, the
                        // FCM registration and the Fetch token. It then opens RegistrationActivity
                        // as a new task with the old back stack cleared. setCancelable(false)
                        // leaves the button as the only way out.
                        ConfirmationBottomSheetDialogFragment invalidUserDialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                        invalidUserDialog
                                .title(getString(R.string.error_invalid_token))
                                .body(getString(R.string.error_invalid_token_content))
                                .positiveButton(getString(R.string.btn_confirm), dialog -> {
                                    ObjectBox.removeAllData();
                                    SharedPreferences sharedPreferences1 = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                                    sharedPreferences1.edit()
                                            .clear()
                                            .apply();
                                    CustomFirebaseMessagingService.unregisterFCMToken(this)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe();

                                    fetch.clearAuthenticationToken();
                                    Intent intent = new Intent(mCurrentActivity, RegistrationActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);

                                    return null;
                                })
                                .setCancelable(false);
                        // Shown only on an AppCompatActivity whose fragment manager has not saved
                        // state, because a fragment transaction after onSaveInstanceState throws;
                        // otherwise the dialog is dropped.
                        if (mCurrentActivity instanceof AppCompatActivity
                                && !((AppCompatActivity) mCurrentActivity).getSupportFragmentManager().isStateSaved()) {
                            invalidUserDialog.show(((AppCompatActivity) mCurrentActivity).getSupportFragmentManager(), "invalid_user");
                        }
                        break;
                    case "hard_banned":
                        // A hard ban only informs the user; its confirm callback does nothing
                        // more.
                        ConfirmationBottomSheetDialogFragment bannedDialog = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                        bannedDialog
                                .title(getString(R.string.error_banned_user_title))
                                .body(getString(R.string.error_banned_user_content))
                                .positiveButton(getString(R.string.btn_confirm), dialog -> null)
                                .setCancelable(false);
                        if (mCurrentActivity instanceof AppCompatActivity
                                && !((AppCompatActivity) mCurrentActivity).getSupportFragmentManager().isStateSaved()) {
                            bannedDialog.show(((AppCompatActivity) mCurrentActivity).getSupportFragmentManager(), "hard_banned");
                        }
                        break;
                }
            } else if (throwable instanceof UnknownHostException) {
                // A host-lookup failure is recorded and, outside MainActivity and
                // ConversationActivity, shown as a timeout warning. The return skips the generic
                // path, so it is recorded once.
                FirebaseCrashlytics.getInstance().recordException(throwable);

                if (mCurrentActivity != null &&
                        !(mCurrentActivity instanceof MainActivity) &&
                        !(mCurrentActivity instanceof ConversationActivity)) {

                    SnackBarUtils.createWarningSnackBar(
                                            mCurrentActivity.getWindow().getDecorView().getRootView(),
                                            R.string.error_timeout,
                                            true
                                    )
                                      .show();
                }
                return;
            } else if (throwable instanceof UndeliverableException) {
                // Undeliverable errors, raised when a source fails after its subscriber is gone,
                // are dropped without a record.
                return;
            }

            // Reached by every other error and by PermissionDeniedException after its switch.
            FirebaseCrashlytics.getInstance().recordException(throwable);

            if (mCurrentActivity != null &&
                    !(mCurrentActivity instanceof MainActivity) &&
                    !(mCurrentActivity instanceof EnrollActivity) &&
                    !(mCurrentActivity instanceof ConversationActivity)) {

                // Any failure while building or showing the snackbar is recorded with the
                // activity's class name rather than rethrown from the error handler.
                try {
                    SnackBarUtils.createWarningSnackBar(
                                            mCurrentActivity.getWindow().getDecorView().getRootView(),
                                            R.string.error,
                                            true
                                    )
                                      .show();
                } catch (Exception e) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log(mCurrentActivity.getLocalClassName());
                    crashlytics.recordException(e);
                }
            }
        });

        // Asks for swear words changed since the stored timestamp, 0 on first run. When the
        // response says to update, the regex and the server's latest timestamp are saved in one
        // edit, so the next launch asks only for newer changes. Failures are only printed.
        fetch
                .getRetrofit()
                .create(FetchAPI.class)
                .getSwearWords(sharedPreferences.getLong(getString(R.string.sp_swear_words_last_update_timestamp), 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (Objects.requireNonNull(response.body()).isShouldUpdate()) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("sp_swear_words_regex", response.body().getRegex());
                        editor.putLong(getString(R.string.sp_swear_words_last_update_timestamp), response.body().getLatestTimestamp());
                        editor.apply();
                    }
                }, Throwable::printStackTrace);
    }


    /**
     * Restarts the session clock that onBecameBackground measures from.
     */
    public void resetAppStartTimestamp() {
        timestampAppStart = System.currentTimeMillis();
    }

    /**
     * Schedules LandingActivity 100 ms ahead with an RTC alarm, then ends the process with
     * System.exit, so the app starts cold with the new theme. FLAG_CANCEL_CURRENT replaces an
     * earlier pending restart with request code 123456, and FLAG_IMMUTABLE meets Android 12's need
     * for an explicit mutability flag. Without an AlarmManager nothing is scheduled and the
     * process keeps running.
     */
    void restartApplication() {
        Intent launchAppActivity = new Intent(this, LandingActivity.class);
        PendingIntent pendingRestartIntent = null;

        try {
            pendingRestartIntent = PendingIntent.getActivity(this, 123456, launchAppActivity,
                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            Log.e("flag_" + "application", "logged", e);
        }

        AlarmManager getAlarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if (getAlarm == null) return;

        getAlarm.set(AlarmManager.RTC,
                System.currentTimeMillis() + 100, pendingRestartIntent); // restart after 0.1 sec
        System.exit(0);
    }

    public void setIsAppConfigSynced(boolean isAppConfigSynced) {
        this.isAppConfigSynced = isAppConfigSynced;
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
}

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so an older activity
        // finishing late does not erase a newer one.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, never on production devices.
        super.onTerminate();
        mCurrentActivity = null;
    }
}
