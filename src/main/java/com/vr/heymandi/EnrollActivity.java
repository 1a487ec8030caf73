/*
 * Runs the enrollment screen. The user types a topic; enroll() sends it to the enroll endpoint
 * along with the last known location, network country, device and AppsFlyer IDs, locale and a VPN
 * flag. On success it writes the returned quotas, limits and regexes into the "heymandi"
 * preferences. It then plays a circular reveal and a logo animation, and the end of that animation
 * opens MainActivity. A remote-config carousel of demo candidates scrolls on its own behind the
 * form. Shared state ties the lifecycle together: onStart creates mDisposables and fills
 * mLocationCoordinateJson, enroll uses both, and onStop disposes pending requests. mUpdateType is
 * restored in onCreate, changed by the in-app update callbacks and saved in onDestroy.
 */
package com.vr.heymandi;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.databinding.ActivityEnrollBinding;
import com.vr.heymandi.fcm.CustomFirebaseMessagingService;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.ZlipFetch;
import com.vr.heymandi.fetch.models.EnrolResult;
import com.vr.heymandi.fetch.models.Enrollment;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.utils.AnalyticsUtils;
import com.vr.heymandi.utils.AnimationUtils;
import com.vr.heymandi.utils.AppConfigExposureTracker;
import com.vr.heymandi.utils.LanguageUtils;
import com.vr.heymandi.utils.LinksTransformationMethod;
import com.vr.heymandi.utils.LocationUtils;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import retrofit2.Response;

/**
 * Acts as its own click listener for the enroll button, and as the install-state listener that
 * onStateUpdate uses to track a flexible in-app update download.
 */
public class EnrollActivity extends AppCompatActivity implements View.OnClickListener, InstallStateUpdatedListener {

    public static String TAG = "Enroll_Activity";
    /**
     * Intent extra naming the activity that opened this screen; the value "MainActivity" shows the
     * back button and makes openMainActivity use clear-top flags.
     */
    public static String EXTRAS_FROM_ACTIVITY = "EXTRAS_FROM_ACTIVITY";
    /**
     * Preference key holding the epoch milliseconds of the last successful enroll whose topic
     * differed from the one shown at onStart.
     */
    public static String LAST_TITLE_CHANGED_TIME = "LAST_TITLE_CHANGED_TIME";
    /**
     * Assigned in initDemoCandidateAdapter and scrolled by autoScroll; hidden if carousel setup
     * throws.
     */
    RecyclerView recyclerViewCandidateDemo;
    private ActivityEnrollBinding binding;
    private CompositeDisposable mDisposables;
    private Fetch fetch;
    /**
     * Rebuilt from fetch whenever the auth token is refreshed, so requests go out with the token
     * that was current at rebuild time.
     */
    private FetchAPI api;
    private FusedLocationProviderClient mFusedLocationClient;
    private SharedPreferences prefs;
    /**
     * Replaced in onCreate by the value saved in preferences, so this default only matters until
     * then.
     */
    private UpdateType mUpdateType = UpdateType.NONE;
    private String latestVersion;
    /**
     * Read only by the update-check callbacks, to decide whether to enroll straight away instead
     * of re-enabling the button.
     */
    private boolean isAutoEnroll = false;
    /**
     * Starts as an empty object, so an enroll sent before any location lookup finishes carries no
     * coordinates.
     */
    private JsonObject mLocationCoordinateJson = new JsonObject();
    /**
     * Snapshot of the trimmed input taken in onStart; enroll compares the submitted topic against
     * it to tell whether the topic changed.
     */
    private String mPreviousTopic = "";
    FirebaseRemoteConfig mRemoteConfig = FirebaseRemoteConfig.getInstance();
    private String prevActivityTag = "";
    private AppUpdateManager appUpdateManager;

    private AtomicInteger requestCodeCounter = new AtomicInteger(0);
    /**
     * Kept as a field so onDestroy can remove the self-reposting carousel scroll runnable.
     */
    private final Handler autoScrollHandler = new Handler();
    /**
     * Held so onDestroy can detach the remote-config update listener added in initRemoteConfig.
     */
    private ConfigUpdateListenerRegistration configUpdateRegistration;

    /**
     * Hooks the logo animation that startTransitAnimToMainActivity starts: its start refreshes
     * credentials and its end navigates on.
     */
    private void addLogoAnimationListener() {
        binding.animatedLogo.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animator) {
                // Re-reads the stored token when the animation starts, so Fetch, ZlipFetch and the
                // rebuilt api all use whatever token is stored at that moment rather than the one
                // read in onCreate.
                String accessToken = getSharedPreferences("heymandi", MODE_PRIVATE).getString("TOKEN", null);
                fetch.refreshAuthenticationToken(accessToken, EnrollActivity.this);
                ZlipFetch.INSTANCE.refreshAuthenticationToken(accessToken, EnrollActivity.this);
                api = fetch.getRetrofit().create(FetchAPI.class);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animator) {
                // Navigation waits for the logo animation to finish, so the reveal and logo play
                // in full before MainActivity appears.
                openMainActivity();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animator) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animator) {

            }
        });
    }

    /**
     * Counts each CJK character as a separate word and each run of other non-whitespace characters
     * as one word. Example: "hi 你好 there" gives hi=1, 你=2, 好=3, there=4, so 4. Null or empty input
     * gives 0.
     */
    private int countWords(String s) {
        if (s == null || s.isEmpty()) return 0;
        int wordCount = 0;
        boolean inWord = false;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (isCjkCharacter(c)) {
                wordCount++;
                // Clearing inWord makes letters right after a CJK character start a new word, so
                // "ab你cd" counts as 3.
                inWord = false;
            } else if (Character.isWhitespace(c)) {
                inWord = false;
            } else {
                if (!inWord) {
                    inWord = true;
                    wordCount++;
                }
            }
        }
        return wordCount;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Picks the carousel JSON from remote config by locale, parses it into candidates, shuffles
     * them and attaches a vertical list that loops and auto-scrolls. Any exception hides the
     * carousel and is reported to Crashlytics. That includes an empty config string, which Gson
     * parses to null and shuffle then rejects.
     */
    private void initDemoCandidateAdapter() {
        try {
            recyclerViewCandidateDemo = findViewById(R.id.demo_layout);
            String candidates = "";
            String language = getResources().getConfiguration().locale.getLanguage().toLowerCase();
            switch (language.toLowerCase()) {
                case "zh":
                    // A Simplified script selects the hans list whatever the region; a zh locale
                    // with no script has an empty script string and falls through to the region
                    // check.
                    if (getResources().getConfiguration().locale.getScript().toLowerCase().equals("hans")) {
                        candidates = mRemoteConfig.getString("enroll_carousel_candidate_hans");
                        break;
                    }
                    // Region comes from the stored PHYSICAL_REGION first, then the network
                    // country; if the telephony lookup throws, the empty string routes to the hant
                    // list.
                    String region = prefs.getString("PHYSICAL_REGION", null);
                    if(region == null) {
                        try {
                            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                            region = tm.getNetworkCountryIso();
                        } catch (Exception e) {
                            region = "";
                        }
                    }
                    // Hong Kong and Macau get their own list; every other Traditional-Chinese
                    // region uses the hant list.
                    if (region.equalsIgnoreCase("HK") || region.equalsIgnoreCase("MO")) {
                        candidates = mRemoteConfig.getString("enroll_carousel_candidate_hk");
                        break;
                    }
                    candidates = mRemoteConfig.getString("enroll_carousel_candidate_hant");
                    break;
                case "en":
                // English and every language not matched above share the English list.
                default:
                    candidates = mRemoteConfig.getString("enroll_carousel_candidate_en");
                    break;
            }


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Candidate.class, new Candidate.CandidateGsonHandler());
            Gson gson = gsonBuilder.create();
            final List<Candidate> items = gson.fromJson(candidates, new TypeToken<List<Candidate>>() {
            }.getType());
            // Shuffling gives the demo candidates a different order on each screen creation.
            Collections.shuffle(items);
            EnrollDemoCandidateAdapter adapter = new EnrollDemoCandidateAdapter(items, this);
            recyclerViewCandidateDemo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerViewCandidateDemo.setAdapter(adapter);
            recyclerViewCandidateDemo.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // When the first visible position reaches a nonzero multiple of the demo list
                    // size, the list jumps back to 0. With 5 demos, reaching position 5 resets to
                    // 0, which makes the carousel loop.
                    final int currentPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (currentPos != 0 && currentPos % adapter.getDemoList().size() == 0) {
                        recyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
            });
            // Starts the endless 1-pixel scroll only after the adapter and loop listener are
            // attached.
            autoScroll();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            recyclerViewCandidateDemo.setVisibility(View.GONE);
        }
    }

    private boolean isCjkCharacter(char c) {
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        return script == Character.UnicodeScript.HAN || // Chinese
                script == Character.UnicodeScript.HIRAGANA || // Japanese
                script == Character.UnicodeScript.KATAKANA || // Japanese
                script == Character.UnicodeScript.HANGUL; // Korean
    }

    /**
     * Submits the topic. It shows the loading state, logs an analytics event, builds a callback
     * that persists the server's settings on success, gathers device context and posts the
     * Enrollment on the IO scheduler. The result is observed on the main thread so the callback
     * can touch views. mDisposables must exist, which onStart guarantees.
     */
    private void enroll(String topic) {
        hideKeyboard(getWindow().getDecorView());
        // Shrinks the button to a spinner and blocks clicks until onFail, an empty body, or the
        // transition animation restores it.
        setEnrollLoadingEnabled(true, true);

        Bundle bundle = new Bundle();
        // duration_days is logged only when the topic changed since onStart. It is whole days
        // since the last change, truncated by integer division: 3.5 days is 302,400,000 ms /
        // 86,400,000, which gives 3. With no stored time, the -1 default makes it roughly days
        // since the epoch.
        if (!mPreviousTopic.equals(topic)) {
            long lastTitleChangedTime = prefs.getLong(LAST_TITLE_CHANGED_TIME, -1);
            Date nowDate = new Date();
            long diff = nowDate.getTime() - lastTitleChangedTime;
            long daysDiff = diff / (24L * 60 * 60 * 1000);
            bundle.putLong("duration_days", daysDiff);
        }
        FirebaseAnalytics.getInstance(this).logEvent("enroll", bundle);

        // The callback is a disposable observer; adding it to mDisposables lets onStop cancel an
        // in-flight enroll.
        FetchCallbackWrapper<Response<EnrolResult>> callback = new FetchCallbackWrapper<Response<EnrolResult>>(EnrollActivity.class.getSimpleName()) {
            @Override
            protected void onFail(ErrorResponse error) {
                setEnrollLoadingEnabled(false, true);
                Log.e(EnrollActivity.TAG, "Unable to enroll", error.getLocalThrowable());
            }

            @Override
            protected void onSuccess(Response<EnrolResult> response) {
                SharedPreferences.Editor prefsEditor =
                        getSharedPreferences("heymandi", MODE_PRIVATE).edit();
                Gson gson = new Gson();
                // With no body nothing is saved and the button returns to its normal state.
                if (response.body() == null) {
                    setEnrollLoadingEnabled(false, true);
                    return;
                }
                // This apply commits latestTransaction at once; the later puts stay on the same
                // editor and are committed by the apply at the end of the method.
                prefsEditor.putString("latestTransaction", gson.toJson(response.body().getLatestTransaction())).apply();
                prefsEditor.putInt("USER_PREMIUM_TYPE", response.body().getPremiumType());
                prefsEditor.putInt("max_active_conversation", response.body().getConversationActiveMax());
                Double conversationInterstitialPopRate = response.body().getConversationInterstitialPopRate();
                if (conversationInterstitialPopRate != null) {
                    // SharedPreferences has no double type, so the rate is stored as raw long
                    // bits; readers must convert back with Double.longBitsToDouble.
                    prefsEditor.putLong("conversation_interstitial_ad_popup_rate", Double.doubleToRawLongBits(conversationInterstitialPopRate));
                }

                // Fallback list, stored as JSON array text, used when the server sends no distance
                // list.
                String distanceList = "[5, 10, 15, 20, 25, 50, 75, 100, 150, 200]";
                if (response.body().getDistanceList() != null) {
                    distanceList = gson.toJson(response.body().getDistanceList());
                }
                prefsEditor.putString("distance_list", distanceList);

                prefsEditor.putInt("SUPER_INVITE_COUNT", response.body().getInviteSuperSendFreeRemaining());
                prefsEditor.putInt("INVITE_SUPER_SEND_IAP", response.body().getInviteSuperSendIapRemaining());
                prefsEditor.putInt("INVITE_SUPER_SEND_TOTAL_REMAINING", response.body().getInviteSuperSendRemaining());
                prefsEditor.putInt("USER_MAX_SUPER_INVITE_COUNT", response.body().getInviteSuperSendFreeMax());
                prefsEditor.putInt("USER_MAX_NORMAL_INVITE_COUNT", response.body().getInviteNormalConcurrentSendMax());
                prefsEditor.putInt("USER_MAX_SUPER_INVITE_INVITATION_COUNT", response.body().getInviteSuperConcurrentSendMax());
                // Both regex objects must contain a "regex" member; if one is missing, get returns
                // null and this throws before the remaining values are saved.
                prefsEditor.putString("DETECTION_MESSAGE_REGEX", response.body().getRegexDetection().get("regex").getAsString());
                prefsEditor.putString("sp_swear_words_regex", response.body().getRegexCensor().get("regex").getAsString());
                prefsEditor.putBoolean("should_allow_region_switch", response.body().getShouldAllowRegionSwitch());
                prefsEditor.putString("RESET_HOUR", response.body().getResetHour());
                prefsEditor.putInt("PAST_INVITE_NORMAL_ACCEPT_REMAINING", response.body().getPastInviteNormalAcceptRemaining());
                // The accept limit is not written to preferences; it is only reported to the
                // exposure tracker below.
                int past_invitation_daily_limit = response.body().getPastInviteNormalAcceptMax();
                prefsEditor.putBoolean("IS_SOFT_BANNED", response.body().isSoftBanned());
                prefsEditor.putBoolean("IS_HARD_BANNED", response.body().isHardBanned());
                prefsEditor.putBoolean("IS_FAIR_SWAP_ENABLE", response.body().isFairSwapEnable());
                prefsEditor.putInt("REGION", response.body().getRegion());
                prefsEditor.putInt("REWARD_AD_DAILY_QUOTA", response.body().getRewardAdDailyQuota());
                prefsEditor.putBoolean("IS_AIRDROP_AVAILABLE", response.body().isAirdropAvailable());
                if (response.body().getZlip() != null) {
                    prefsEditor.putString("ZLIP_USER_PROFILE", gson.toJson(response.body().getZlip()));
                }
                prefsEditor.putInt("SUPER_INVITE_RESET_WEEKDAY", response.body().getSuperInviteResetWeekday());
                // An empty string is stored when the server sends no scam list, so readers find
                // the key present but empty.
                String detectionScamAccounts = "";
                if (response.body().getDetectionScamAccounts() != null) {
                    detectionScamAccounts = gson.toJson(response.body().getDetectionScamAccounts());
                }
                prefsEditor.putString("DETECTION_SCAM_ACCOUNTS", detectionScamAccounts);

                // The change time is recorded only after a successful enroll, so the next changed
                // topic's duration_days measures from this moment.
                if (!mPreviousTopic.equals(topic)) {
                    prefsEditor.putLong(LAST_TITLE_CHANGED_TIME, (new Date()).getTime());
                }
                prefsEditor.apply();
                AppConfigExposureTracker.trackAppConfigExposure(EnrollActivity.this, "past_invitation_daily_limit", String.valueOf(past_invitation_daily_limit), "internal_api");
                FirebaseAnalytics.getInstance(EnrollActivity.this).setUserProperty("hmd_premium_type",
                        SubscriptionFragment.PremiumType.Companion.fromInteger(response.body().getPremiumType()).name());
                // "cid" may already be stored as an int; getLong then throws ClassCastException,
                // so the int is read, rewritten as a long and saved, and later getLong calls
                // succeed.
                long cid;
                try {
                    cid = prefs.getLong("cid", -1);
                } catch (ClassCastException e) {
                    cid = prefs.getInt("cid", -1);
                    prefsEditor.remove("cid");
                    prefsEditor.putLong("cid", cid);
                    prefsEditor.apply();
                }
                AnalyticsUtils.Companion.setUserId(EnrollActivity.this, cid);

                // Starts the reveal and logo animation; the logo listener then opens MainActivity.
                startTransitAnimToMainActivity();
            }
        };
        mDisposables.add(callback);

        // A null or empty network country becomes ""; a NullPointerException from the lookup is
        // ignored and also leaves "".
        TelephonyManager tM = (TelephonyManager) getSystemService(
                Context.TELEPHONY_SERVICE);
        String countryISOCode = "";
        try {
            countryISOCode = tM.getNetworkCountryIso();
            if (countryISOCode == null || countryISOCode.length() == 0) {
                countryISOCode = "";
            }
        } catch (NullPointerException ignore) {
        }
        String afUserId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        String appUserId;
        // ANDROID_ID is preferred as the app user id; if it is null or empty the AppsFlyer UID is
        // sent in both id fields.
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.length() == 0) {
            appUserId = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        } else {
            appUserId = androidId;
        }
        Locale locale = LanguageUtils.Companion.locale(this);
        api.enroll(new Enrollment(topic, mLocationCoordinateJson, countryISOCode, afUserId, appUserId, locale.toLanguageTag(), isVpnConnected()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Needs fine or coarse location permission; with neither it returns and the coordinates are
     * left unchanged. The lookup is asynchronous, so an enroll sent before it completes uses the
     * previous coordinates.
     */
    private void getLastLocation() {
        // Check permissions
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null last location, like a failed lookup, falls back to LocationUtils for
                // coordinates.
                if (location == null) {
                    mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(EnrollActivity.this);
                    return;
                }
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                JsonObject lonLatJson = new JsonObject();
                lonLatJson.addProperty("latitude", latitude);
                lonLatJson.addProperty("longitude", longitude);
                mLocationCoordinateJson = lonLatJson;
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mLocationCoordinateJson = LocationUtils.getLocationLatLongJsonObject(EnrollActivity.this);
            }
        });
    }

    /**
     * Reports whether the active network has VPN transport. Any exception, such as no active
     * network leaving capabilities null, is recorded and treated as no VPN.
     */
    private boolean isVpnConnected() {
        try {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            android.net.Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            return false;
        }
    }

    /**
     * Puts the button back instantly, with no animation, before leaving. When the user came from
     * MainActivity, clear-top and new-task flags bring back that existing instance instead of
     * stacking a new one.
     */
    private void openMainActivity() {
        setEnrollLoadingEnabled(false, false);
        Intent intent = new Intent(EnrollActivity.this, MainActivity.class);
        if (prevActivityTag.equals("MainActivity")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Clearing the tag means that if this screen is shown again, onResume hides the back
        // button and later launches use no flags.
        prevActivityTag = "";
    }

    /**
     * Asks the user to restart once a flexible update has downloaded; the positive button calls
     * completeUpdate to install it.
     */
    private void popupSnackbarForCompleteUpdate() {
        ConfirmationBottomSheetDialogFragment fragment = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        fragment.title(getString(R.string.updates_downloaded))
                .positiveButton(getString(R.string.updates_restart), dialog -> {
                    appUpdateManager.completeUpdate();
                    return null;
                });
        fragment.show(getSupportFragmentManager(), "update_compeleted");
    }

    /**
     * Emits 1 when the flexible update prompt may be shown and 2 when it was already shown today.
     * Example: a stored check on the same calendar day gives 2; no stored check or a stored check
     * on an earlier day records now and gives 1. Deferred so preferences are read and written at
     * subscription time on the subscribing scheduler.
     */
    private Observable<Integer> shouldCheckFlexibleUpdate() {
        return Observable.defer(() -> {
            String lastTimeCheck = prefs.getString("update_check_time", null);
            if (lastTimeCheck == null) {
                prefs.edit().putString("update_check_time", new DateTime().toString()).apply();
                return Observable.just(1);
            }
            DateTime dt1 = new DateTime(lastTimeCheck);
            DateTime dt2 = new DateTime();
            if (dt1.withTimeAtStartOfDay().isEqual(dt2.withTimeAtStartOfDay())) {
                return Observable.just(2);
            }
            prefs.edit().putString("update_check_time", new DateTime().toString()).apply();
            return Observable.just(1);
        });
    }

    private int shouldUpdate(String currVers, String newVers) {
        if (latestVersion == null) return 0;
        String oldVersion = currVers.trim();
        String newVersion = newVers.trim();
        if (oldVersion.equals(newVersion)) return 0;
        if (!oldVersion.contains(".") || !newVersion.contains("."))
            return 0;
        String[] oldVersionArr = oldVersion.split("\\.");
        String[] newVersionArr = newVersion.split("\\.");
        if (Integer.valueOf(oldVersionArr[0]) < Integer.valueOf(newVersionArr[0])
                || Integer.valueOf(oldVersionArr[1]) < Integer.valueOf(newVersionArr[1]))
            return 2;
        else if (Integer.valueOf(oldVersionArr[2]) < Integer.valueOf(newVersionArr[2])) {
            String lastTimeCheck = prefs.getString("update_remind_time", null);
            if (lastTimeCheck != null) {
                DateTime dt1 = new DateTime(lastTimeCheck);
                DateTime dt2 = new DateTime();
                if (dt1.withTimeAtStartOfDay().isEqual(dt2.withTimeAtStartOfDay())) {
                    return 0;
                }
            }
            return 1; // suggest update
        } else
            return 0;
    }

    /**
     * Requests the soft keyboard through the window's input mode; used by onResume when the field
     * is empty.
     */
    private void showKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Reveals viewLogoBkg in a circle centred on the enroll button, offset vertically by the
     * status bar height. The end radius is the root view's diagonal, so the circle covers the
     * screen from any centre. It grows from 42 px over 400 ms while the logo animation plays.
     */
    private void startTransitAnimToMainActivity() {
        Rect rect = new Rect();
        binding.btnEnroll.getGlobalVisibleRect(rect);
        int cx = rect.centerX();
        int cy = rect.centerY() + UiUtils.getStatusBarHeight(EnrollActivity.this);
        int radius = (int) Math.hypot(binding.getRoot().getWidth(), binding.getRoot().getHeight());
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(binding.viewLogoBkg, cx, cy, 42, radius);
        circularReveal.setDuration(400);
        binding.viewLogoBkg.setVisibility(View.VISIBLE);
        circularReveal.start();
        binding.animatedLogo.playAnimation();
        binding.btnEnroll.setClickable(true);
    }

    private String webUpdate() {
        try {
            return Jsoup
                    .connect("https://play.google.com/store/apps/details?id=" + this.getPackageName() + "&hl=en")
                    .timeout(10000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .first()
                    .ownText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Scrolls the carousel 1 px every 30 ms, about 33 px per second. The runnable reposts itself
     * until onDestroy removes it, and each call starts another loop on the shared handler.
     */
    public void autoScroll() {
        final Handler handler = autoScrollHandler;
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                recyclerViewCandidateDemo.scrollBy(0, 1);
                handler.postDelayed(this, 30 /*delay*/);
            }
        };
        handler.postDelayed(runnable, 30 /*delay*/);
    }

    /**
     * Queries Play for an update and routes by shouldDoUpdateCase. A result of 2 with immediate
     * updates allowed starts the immediate flow, request code 200. A result of 1 with flexible
     * updates allowed starts the flexible flow, request code 201, at most once per day. Otherwise
     * an auto-enroll proceeds only when no update is pending. If the manager cannot be created,
     * the method returns without checking.
     */
    void checkIfUpdateAvailable(final String topic) {
        // Creates instance of the manager.
        try {
            appUpdateManager = AppUpdateManagerFactory.create(this);
        } catch (RuntimeException ex) {
            return;

        }
        AppUpdateManager tmpInstance = appUpdateManager;
        tmpInstance.getAppUpdateInfo().addOnSuccessListener(info -> {
            int shouldUpdate = shouldDoUpdateCase(info.availableVersionCode());
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && shouldUpdate == 2) {
                binding.btnEnroll.setEnabled(true);
                try {
                    appUpdateManager.startUpdateFlowForResult(info,
                            AppUpdateType.IMMEDIATE,
                            EnrollActivity.this,
                            200);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) && shouldUpdate == 1) {
                shouldCheckFlexibleUpdate().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(flexibleUpdateState -> {
                            // Already prompted today: skip the flexible flow and either enroll now
                            // or let the user tap.
                            if (flexibleUpdateState == 2) {
                                if (isAutoEnroll) enroll(topic);
                                else binding.btnEnroll.setEnabled(true);
                            } else {
                                binding.btnEnroll.setEnabled(true);
                                // Registers for install-state updates before starting the flexible
                                // flow, so onStateUpdate sees the DOWNLOADED status.
                                appUpdateManager.registerListener(EnrollActivity.this);
                                try {
                                    appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE,
                                            EnrollActivity.this,
                                            201);
                                } catch (IntentSender.SendIntentException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                if (isAutoEnroll) {
                    if (mUpdateType == UpdateType.NONE) {
                        enroll(topic);
                    } else {
                        binding.btnEnroll.setEnabled(true);
                    }
                }
            }
        }).addOnFailureListener(err -> {
            // If the update query fails, the button is re-enabled so the user can still enroll.
            binding.btnEnroll.setEnabled(true);
        });
    }

    /**
     * Resumes an update recorded in mUpdateType. It needs appUpdateManager to have been set by
     * checkIfUpdateAvailable. Flexible: a download in progress re-attaches the listener, a
     * finished download shows the restart prompt, and any other status clears the state.
     * Immediate: a flow already in progress is restarted, otherwise the state is cleared.
     */
    void checkUpdateState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            switch (mUpdateType) {
                                case FLEXIBLE:
                                    switch (appUpdateInfo.installStatus()) {
                                        case InstallStatus.DOWNLOADING:
                                            // Unregistering first keeps this activity from being
                                            // registered twice when the listener is already
                                            // attached.
                                            appUpdateManager.unregisterListener(this);
                                            appUpdateManager.registerListener(this);
                                            break;
                                        case InstallStatus.DOWNLOADED:
                                            popupSnackbarForCompleteUpdate();
                                            break;
                                        default:
                                            mUpdateType = UpdateType.NONE;
                                            break;
                                    }
                                    break;
                                case IMMEDIATE:
                                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                        try {
                                            appUpdateManager.startUpdateFlowForResult(
                                                    appUpdateInfo,
                                                    AppUpdateType.IMMEDIATE,
                                                    EnrollActivity.this,
                                                    200);
                                        } catch (IntentSender.SendIntentException ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        mUpdateType = UpdateType.NONE;
                                    }
                                    break;
                            }
                        });
    }

    /**
     * enabled=false restores the label, a 342 dp width, clickability and a hidden spinner.
     * enabled=true blanks the label, blocks clicks, shows the spinner and narrows the button to 48
     * dp. slow animates the width change over 100 ms; otherwise the layout width is set directly.
     */
    void setEnrollLoadingEnabled(boolean enabled, boolean slow) {
        if (enabled == false) {
            binding.btnEnroll.setText(R.string.btn_enroll);
            if (slow) {
                Animation a = new AnimationUtils.ResizeWidthAnimation(binding.btnEnroll, (int) UiUtils.convertDpToPx(342, this));
                a.setDuration(100);
                binding.btnEnroll.setAnimation(a);
            } else
                binding.btnEnroll.getLayoutParams().width = (int) UiUtils.convertDpToPx(342, this);
            binding.btnEnroll.setClickable(true);
            binding.enrollLoading.setVisibility(View.GONE);
        } else {
            binding.btnEnroll.setText("");
            binding.btnEnroll.setClickable(false);
            binding.enrollLoading.setVisibility(View.VISIBLE);
            if (slow) {
                Animation a = new AnimationUtils.ResizeWidthAnimation(binding.btnEnroll, (int) UiUtils.convertDpToPx(48, this));
                a.setDuration(100);
                binding.btnEnroll.setAnimation(a);
            } else
                binding.btnEnroll.getLayoutParams().width = (int) UiUtils.convertDpToPx(48, this);
        }
    }

    /**
     * Compares the store version code with a fixed code: a difference of 10000 or more gives 2
     * (immediate), 100 or more gives 1 (flexible), anything smaller gives 0. Example: 280100201
     * differs by 10000, so 2; 280090350 differs by 149, so 1; 280090250 differs by 49, so 0.
     */
    Integer shouldDoUpdateCase(int appVersionAtStore) {
        return appVersionAtStore - 280090201 >= 10000 ? 2 : appVersionAtStore - 280090201 >= 100 ? 1 : 0;
    }

    /**
     * When the flexible download finishes, a foreground app shows the restart prompt and a
     * background app installs at once. The listener is then removed so this runs once per
     * download.
     */
    @Override
    public void onStateUpdate(final InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            if (((HeyMandiApplication) getApplication()).isForeground()) {
                popupSnackbarForCompleteUpdate();
            } else {
                appUpdateManager.completeUpdate();
            }
            appUpdateManager.unregisterListener(this);
        }
    }

    /**
     * Sets a 12-hour minimum fetch interval (43200 s) and in-XML defaults, and keeps the real-time
     * update registration so onDestroy can remove it.
     */
    public void initRemoteConfig() {
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L)
                .build();
        mRemoteConfig.setConfigSettingsAsync(configSettings);
        mRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        configUpdateRegistration = mRemoteConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(ConfigUpdate configUpdate) {
                configUpdate.getUpdatedKeys();
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
                // Real-time config errors are only logged; the values already active stay in use.
                Log.w("remote_config", "Config update error with code: " + error.getCode(), error);
            }
        });
    }

    /**
     * Reads the stored profile JSON and reports location as enabled only when "geo" equals 1. A
     * missing profile, a missing key, or malformed or non-numeric data all give false.
     */
    Boolean isLocationEnabled() {
        String rawProfile = this.prefs.getString(getString(R.string.profile), null);
        try {
            if (rawProfile == null) return false;
            JSONObject json = new JSONObject(rawProfile);
            return json.has("geo") && json.getInt("geo") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Request code 200 belongs to the immediate flow: accepting records IMMEDIATE, while any other
     * result closes this activity. Code 201 belongs to the flexible flow: accepting records
     * FLEXIBLE, and declining leaves the state unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (resultCode == RESULT_OK) {
                    mUpdateType = UpdateType.IMMEDIATE;
                } else {
                    this.finish();
                }
                break;
            case 201:
                if (resultCode == RESULT_OK) {
                    mUpdateType = UpdateType.FLEXIBLE;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button is made unclickable before validation so repeated taps cannot start parallel
     * enrolls. An empty trimmed input shows a warning and makes the button clickable again.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_enroll:
                binding.btnEnroll.setClickable(false);
                String enrollInput = binding.enrollEditText.getText().toString().trim();
                if (enrollInput.isEmpty()) {
                    SnackBarUtils.createWarningSnackBar(v, R.string.enroll_say_sth, false).show();
                    binding.btnEnroll.setClickable(true);
                    return;
                }
                enroll(enrollInput);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Edge-to-edge is enabled before super.onCreate, and the theme is set before inflation so
        // the inflated views pick it up.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        boolean isDarkTheme = UiUtils.isDarkTheme(this);
        setTheme(isDarkTheme ? R.style.DarkTheme : R.style.AppTheme);
        binding = ActivityEnrollBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (isDarkTheme) {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(false);
        } else {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);
        }


        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            prevActivityTag = extra.getString(EXTRAS_FROM_ACTIVITY, "");
        }

        // Pads the input area top and bottom by the system bars, cutout and keyboard insets, which
        // keeps the form above the IME.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutEnrollInput, (v, insets) -> {
            Insets statusBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout()
                    | WindowInsetsCompat.Type.ime());

            // Apply the top and bottom insets as padding, keeping the horizontal padding
            v.setPadding(binding.layoutEnrollInput.getPaddingLeft(), statusBars.top,
                    binding.layoutEnrollInput.getPaddingRight(), statusBars.bottom);

            return insets;
        });

        // The original margins are captured once, so each insets pass adds the insets to the base
        // values instead of piling onto margins set by earlier passes.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.btnBack.getLayoutParams();
        int topMarginLp = lp.topMargin;
        int leftMarginLp = lp.leftMargin;
        ViewCompat.setOnApplyWindowInsetsListener(binding.btnBack, (v, insets) -> {
            Insets safe = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout()
                    | WindowInsetsCompat.Type.ime());

// Set the margins using the calculated values
            lp.leftMargin = leftMarginLp + safe.left;
            lp.topMargin = topMarginLp + safe.top;

// Apply the new MarginLayoutParams back to the view
            v.setLayoutParams(lp);

            return insets;
        });

        // prefs must be assigned before initDemoCandidateAdapter, which reads PHYSICAL_REGION from
        // it.
        prefs = getSharedPreferences("heymandi", Context.MODE_PRIVATE);

        initDemoCandidateAdapter();
        // Falls back to the ASIA server region when none was selected.
        String serverRegion = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
        String token = prefs.getString("TOKEN", null);
        fetch = new Fetch(serverRegion);
        fetch.refreshAuthenticationToken(token, this);
        api = fetch.getRetrofit().create(FetchAPI.class);
        initRemoteConfig();
        ZlipFetch.INSTANCE.refreshAuthenticationToken(token, this);

        binding.btnEnroll.setOnClickListener(this);
        binding.enrollPrivacy.setTransformationMethod(new LinksTransformationMethod(this));
        binding.enrollPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        addLogoAnimationListener();
        //Try register
        if (prefs.getBoolean("pref_notification", true) == true) {
            CustomFirebaseMessagingService.registerCurrentDeviceToken(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        String username = prefs.getString("username", null);
        // Restores the update state saved in onDestroy, defaulting to FLEXIBLE when nothing was
        // saved; an unknown stored int maps to null.
        mUpdateType = UpdateType.valueOf(prefs.getInt("in_app_update_state", UpdateType.toInt(UpdateType.FLEXIBLE)));

        // Prefills the field with the text saved in onPause, unless it is blank.
        if (username != null) {
            if (!username.trim().isEmpty()) {
                binding.enrollEditText.setText(username);
            }
        }

        binding.enrollEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                hideKeyboard(v);
            }
        });

        // Caps the topic at 50 words as counted by countWords.
        InputFilter[] filters = new InputFilter[1];
        int mMaxWords = 50;
        filters[0] = new MaxWordsInputFilter(mMaxWords);
        binding.enrollEditText.setFilters(filters);
    }

    /**
     * Removing the handler callbacks stops the carousel loop, which would otherwise keep
     * reposting. The update state is persisted here so the next onCreate can restore it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        autoScrollHandler.removeCallbacksAndMessages(null);
        configUpdateRegistration.remove();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("in_app_update_state", UpdateType.toInt(mUpdateType));
        prefsEditor.apply();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Saves the raw, untrimmed text so the next onCreate can prefill it.
        prefsEditor.putString("username", binding.enrollEditText.getText().toString());
        prefsEditor.apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Puts the cursor at the end of the text; an empty field gets focus and the keyboard.
        binding.enrollEditText.setSelection(binding.enrollEditText.getText().toString().length());
        if (binding.enrollEditText.getText().length() == 0) {
            binding.enrollEditText.requestFocus();
            showKeyboard();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Enroll");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The back button appears only when MainActivity opened this screen, and it goes through
        // the back dispatcher.
        if (prevActivityTag.equals("MainActivity")) {
            binding.btnBack.setVisibility(View.VISIBLE);
            binding.btnBack.setOnClickListener(v -> {
                getOnBackPressedDispatcher().onBackPressed();
            });
        } else {
            binding.btnBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The completion listener is bound to this activity, so it is dropped when the activity
        // stops; only a successful fetch reports the scroll-mode exposure.
        mRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            boolean updated = task.getResult();

                            boolean scrollMode = mRemoteConfig.getBoolean("candidate_feed_scroll_mode");
                            AppConfigExposureTracker.trackAppConfigExposure(
                                EnrollActivity.this,
                                "candidate_feed_scroll_mode",
                                scrollMode ? "infinite" : "legacy",
                                "firebase_remote_config"
                            );
                        }
                    }
                });
        // Compares the theme actually applied with the current dark-mode setting and recreates the
        // activity if they disagree.
        TypedValue typedValue = new TypedValue();
        this.getTheme().resolveAttribute(R.attr.themeName, typedValue, true);
        if ("dark".equals(typedValue.string) && !UiUtils.isDarkTheme(this)) {
            setTheme(R.style.AppTheme);
            recreate();
        }
        if (!"dark".equals(typedValue.string) && UiUtils.isDarkTheme(this)) {
            setTheme(R.style.DarkTheme);
            recreate();
        }

        // A fresh container is created on every start because onStop disposes the previous one,
        // and a disposed container disposes anything added to it.
        mDisposables = new CompositeDisposable();
        // Location is refreshed only when the stored profile has geo enabled and permission is
        // granted.
        if (isLocationEnabled() && LocationUtils.hasLocationPermission(this)) {
            getLastLocation();
        }

        // Snapshots the topic so enroll can tell whether the user changed it on this visit.
        mPreviousTopic = binding.enrollEditText.getText().toString().trim();
        setEnrollLoadingEnabled(false, false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resets a spinner left from an interrupted enroll and hides the reveal background, so
        // returning shows the form rather than the covered screen.
        if (binding.enrollLoading.isShown())
            setEnrollLoadingEnabled(false, false);
        binding.viewLogoBkg.setVisibility(View.GONE);
        binding.btnEnroll.setClickable(true);
        binding.btnEnroll.setEnabled(true);

        // Cancels any in-flight enroll so its callback does not run after the activity stops.
        mDisposables.dispose();
    }

    /**
     * Rejects edits that would take the field over the word limit, keeping the longest part of the
     * inserted text that still fits.
     */
    private class MaxWordsInputFilter implements InputFilter {
        private final int maxWords;

        MaxWordsInputFilter(int maxWords) {
            this.maxWords = maxWords;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Rebuilds the text as it would look after the edit, by splicing the source range into
            // the replaced range of the current text.
            String destPrefix = dest.toString().substring(0, dstart);
            String destSuffix = dest.toString().substring(dend);
            String newText = destPrefix + source.subSequence(start, end) + destSuffix;

            int wordCount = countWords(newText);
            if (wordCount <= maxWords) {
                // Returning null accepts the edit unchanged.
                return null;
            }

            // Truncate input if exceeding word limit
            for (int i = end - 1; i >= start; i--) {
                newText = destPrefix + source.subSequence(start, i) + destSuffix;
                wordCount = countWords(newText);
                if (wordCount <= maxWords) {
                    return source.subSequence(start, i);
                }
            }
            return "";
        }
    }

    /**
     * Update states with int codes used to persist mUpdateType in preferences.
     */
    public enum UpdateType {
        NONE(0),
        FLEXIBLE(1),
        IMMEDIATE(2);
        /**
         * Filled by the static block from each constant's code, so valueOf(int) can map a stored
         * int back to its constant.
         */
        private static Map map = new HashMap<>();

        static {
            for (UpdateType updateType : UpdateType.values()) {
                map.put(updateType.value, updateType);
            }
        }

        private Integer value;

        UpdateType(Integer value) {
            this.value = value;
        }

        /**
         * Overloads the enum's built-in valueOf(String); returns null for a code no constant uses.
         */
        public static UpdateType valueOf(int updateTypeInt) {
            return (UpdateType) map.get(updateTypeInt);
        }

        static Integer toInt(UpdateType updateType) {
            return updateType.value;
        }

        public Integer getValue() {
            return value;
        }
    }

}
