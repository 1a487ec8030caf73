/*
 * Runs the sign-in screen. It picks a backend region, builds the API client, and lets the user
 * sign in through Facebook, Google, SMS or a school-email fragment. The region comes from a stored
 * value or, on create, from the network country; when neither yields one, the click handlers fall
 * back to the IP lookup started in onStart. Each onStart also fetches a server nonce and turns it
 * into a Play Integrity token in attestationResult, which the Google and Facebook verify bodies
 * and the SMS screen carry. A successful verification goes through finishRegistration, which saves
 * the session to preferences and opens the enroll or gender screen.
 */
package com.vr.heymandi.controller.registration;

import android.animation.Animator;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.zlip.ZlipFragment;
import com.vr.heymandi.databinding.ActivityRegistrationBinding;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.IPLookupAPI;
import com.vr.heymandi.fetch.IPLookupFetch;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.LoginFacebookVerifyBody;
import com.vr.heymandi.fetch.models.LoginGoogleVerifyBody;
import com.vr.heymandi.fetch.models.VerificationResponse;
import com.vr.heymandi.utils.GdprConsentsManager;
import com.vr.heymandi.utils.LinksTransformationMethod;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RetentionTrackingManager;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * Implements View.OnClickListener so a single onClick serves the Facebook, Google, SMS and
 * school-email buttons that onCreate wires to this activity.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code handed to startActivityForResult for the Google sign-in intent;
     * onActivityResult routes only results carrying this code to handleGoogleSignInResult.
     */
    private static final int GOOGLE_REQUEST_CODE = 97;
    public static int FB_REQUEST_CODE = 98;
    public static int SMS_REQUEST_CODE = 99;
    /**
     * Uppercase country codes that select the NA server region. Both the network country and the
     * IP lookup country are uppercased before this check, so "us" matches as well as "US".
     */
    public static final List<String> NA_SERVER_REGION_LIST = new ArrayList<>(Arrays.asList("CA", "US"));
    FetchAPI api;
    SharedPreferences prefs;
    Fetch fetch;
    CallbackManager callbackManager;
    /**
     * Play Integrity token from requestIntegrityAttestation. It stays null until the first
     * success, and it is passed as-is into the verify bodies and the SMS intent, so a sign-in
     * started before it arrives carries null.
     */
    private String attestationResult;
    private GoogleSignInClient mGoogleSignInClient;
    private ActivityRegistrationBinding binding;
    /**
     * Device identifier sent with each verification. It starts empty and is set in onCreate from
     * ANDROID_ID, falling back to the AppsFlyer UID.
     */
    private String mUdid = "";
    /**
     * Becomes true on the first click, so the consent form is offered at most once per activity
     * instance before clicks go through.
     */
    private boolean isGDPRChecked = false;
    private CompositeDisposable mDisposables;
    /**
     * serverRegion holds a ServerRegion constant name, or null while unknown. ipRegion stays null
     * until the IP lookup finishes, then holds the lookup's country code, or "" on failure. The
     * click handlers read null as "lookup not done yet".
     */
    private String serverRegion, ipRegion;
    /**
     * Anchor view for the snackbars shown when Google sign-in fails.
     */
    private View clickedRegistrationView;
    private GdprConsentsManager gdprConsentsFormManager;
    /**
     * Server nonce from getNonce. It seeds the integrity request and is forwarded to the SMS
     * screen.
     */
    private String nonce;
    /**
     * Cleared once the intro bubble has been started by the delayed runnable or has finished.
     * Until then, selecting page 0 does not replay the intro.
     */
    private boolean isFirstTimeAnimation = true;


    /**
     * Looks up the device country from its public IP on an IO thread and stores it in ipRegion on
     * the main thread. A non-200 or bodyless response and a thrown error both set ipRegion to ""
     * and record to Crashlytics. Clicks can therefore tell a finished lookup with no country ("")
     * from one still running (null). The disposable joins mDisposables, so onStop cancels a
     * pending lookup.
     */
    private void getCountryFromApi() {
        IPLookupFetch iplu = new IPLookupFetch();
        IPLookupAPI api = iplu.getRetrofit().create(IPLookupAPI.class);
        String timeInit = new DateTime().toString();
        Disposable d = api.getLookUpResult("YOUR_IP_LOOKUP_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.code() == 200 && result.body() != null) {
                        ipRegion = result.body().getCountryCode();

                        String with_isp = result.body().getCountryCode();

                        String timeResponse = new DateTime().toString();

                    } else {
                        ipRegion = "";
                        FirebaseCrashlytics.getInstance().recordException(new Exception("IP_API_NOT_200"));
                    }
                }, throwable -> {
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                    throwable.printStackTrace();
                    ipRegion = "";
                });
        mDisposables.add(d);
    }

    /**
     * Turns the Google sign-in intent result into a server verification. getResult throws
     * ApiException when sign-in failed. Otherwise the account's ID token goes to verifyGoogle
     * along with attestationResult, mUdid and the AppsFlyer UID. A successful response goes to
     * finishRegistration, which saves the session and navigates. Every failure path resets the
     * Google loading state.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        FetchCallbackWrapper<Response<VerificationResponse>> callback =
                new FetchCallbackWrapper<Response<VerificationResponse>>(RegistrationActivity.class.getSimpleName()) {
                    @Override
                    protected void onFail(ErrorResponse response) {
                        SnackBarUtils.createWarningSnackBar(binding.getRoot(), R.string.error, true).show();
                        setGoogleLoadingEnabled(false);
                    }

                    @Override
                    protected void onSuccess(Response<VerificationResponse> vResponse) {
                        finishRegistration(vResponse.body());
                        setGoogleLoadingEnabled(false);

                        // AppsFlyer decides registration versus login from whether gender is still
                        // unselected, while GA4 below uses isNewRegistration. A returning user who
                        // never chose a gender is therefore logged to AppsFlyer as a registration.
                        if (vResponse.body() != null)
                            recordAppsFlyerLoginRegEvent("google", !vResponse.body().getGenderSelected(), RegistrationActivity.this);
                        recordGA4VerifyLoginEvent("Google", vResponse.body() != null && vResponse.body().isNewRegistration(), RegistrationActivity.this);
                    }
                };

        try {
            GoogleSignInAccount account = completedTask.getResult(
                    ApiException.class);

            String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

            // The ID token is present because onCreate builds the sign-in options with
            // requestIdToken.
            api.verifyGoogle(new LoginGoogleVerifyBody(account.getIdToken(), attestationResult, mUdid, uid))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);

        } catch (ApiException e) {
            // A network error or an unknown code shows a snackbar on the clicked button. A
            // cancelled or already-running sign-in stays silent, since the user chose it or
            // another attempt is under way.
            switch (e.getStatusCode()) {
                // network error
                case 7:
                    SnackBarUtils.createWarningSnackBar(clickedRegistrationView, R.string.error_timeout, true).show();
                    break;
                // sign-in cancelled
                case 12501:
                    break;
                // sign-in already in progress
                case 12502:
                    break;
                default:
                    SnackBarUtils.createWarningSnackBar(clickedRegistrationView, R.string.login_google_error, true).show();
            }
            Log.w("Registration Activity", "signInResult:failed code=" + e.getStatusCode());
            setGoogleLoadingEnabled(false);
        }
    }

    /**
     * Called from onClick only while serverRegion is null. It maps ipRegion to NA when the country
     * is in NA_SERVER_REGION_LIST and otherwise leaves serverRegion as it is. It then points fetch
     * at that region, reapplies any stored token and rebuilds api. Example: ipRegion "us" becomes
     * "US", so serverRegion is NA and is saved. With "JP", serverRegion stays null, nothing is
     * saved, and the next click runs this again.
     */
    private void refreshFetchWithIpRegion() {
        if (NA_SERVER_REGION_LIST.contains(ipRegion.toUpperCase())) {
            serverRegion = ServerRegion.NA.name();
        }
        // An empty ipRegion means both the network country in onCreate and the IP lookup gave no
        // country, so the fallback ran without data.
        if (ipRegion.length()==0){
            FirebaseCrashlytics.getInstance().recordException(new Exception("IP_AND_ISP_NO_REGION_FOUND"));
        }
        String token = prefs.getString("TOKEN", null);
        fetch.updateFetchHost(serverRegion);
        if (token != null) {
            fetch.refreshAuthenticationToken(token, this);
        }
        // api is rebuilt after the host and token update so later requests go through fetch's
        // current Retrofit setup.
        api = fetch.getRetrofit().create(FetchAPI.class);
        if (serverRegion != null)
            prefs.edit().putString("selected_server_region", serverRegion).apply();
    }

    /**
     * Builds the three-page intro carousel. A swipe from page 0 to page 1 drives the motion
     * layout's progress, and page changes sequence the Lottie chat bubbles: the intro hands off to
     * the loop when it ends, page 2 plays the outros, and returning to page 0 restarts the loops.
     * The intro first plays one second after setup, posted to the main looper.
     */
    private void setupIapViewPager() {
        List<RegistrationCarouselItem> carouselItemList = new ArrayList<>();
        carouselItemList.add(new RegistrationCarouselItem(getString(R.string.registration_title)));
        carouselItemList.add(new RegistrationCarouselItem(getString(R.string.registration_title2)));
        carouselItemList.add(new RegistrationCarouselItem(getString(R.string.registration_title3)));
        RegistrationCarouselAdapter adapter = new RegistrationCarouselAdapter(carouselItemList, this);

        MotionLayout motionLayout = findViewById(R.id.motionLayout);

        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setPadding(0, 0, 0, 0);
        LottieAnimationView chatBubbleIntro = motionLayout.findViewById(R.id.anim_female_chat_bubble_intro);
        LottieAnimationView chatBubbleLoop = motionLayout.findViewById(R.id.anim_female_chat_bubble_loop);
        LottieAnimationView chatBubbleOutro = motionLayout.findViewById(R.id.anim_female_chat_bubble_outro);
        LottieAnimationView chatBubbleMaleLoop = motionLayout.findViewById(R.id.anim_male_chat_bubble_loop);
        LottieAnimationView chatBubbleMaleOutro = motionLayout.findViewById(R.id.anim_male_chat_bubble_outro);

        chatBubbleIntro.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // The intro and the loop share a spot, so the loop is made visible and the intro
                // hidden before the loop starts; only one layer shows at a time.
                isFirstTimeAnimation = false;
                chatBubbleLoop.setVisibility(View.VISIBLE);
                chatBubbleIntro.setVisibility(View.INVISIBLE);
                chatBubbleLoop.playAnimation();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // only the move from the first to the second page drives the motion layout
                if (position < 1) {
                    // Example: on page 0 with the swipe 40% done, the progress is (0 + 0.4) / 1 =
                    // 0.4. From position 1 on, this callback leaves the progress unchanged.
                    motionLayout.setProgress((position + positionOffset) / 1);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (position != 0) {
                    // The outros run only while the female loop is playing. Reaching page 2 with
                    // the loop stopped skips both the female and the male outro.
                    if (position == 2 && chatBubbleLoop.isAnimating()) {
                        chatBubbleLoop.pauseAnimation();
                        chatBubbleOutro.setVisibility(View.VISIBLE);
                        chatBubbleLoop.setVisibility(View.INVISIBLE);
                        chatBubbleOutro.playAnimation();

                        chatBubbleMaleLoop.pauseAnimation();
                        chatBubbleMaleOutro.setVisibility(View.VISIBLE);
                        chatBubbleMaleLoop.setVisibility(View.INVISIBLE);
                        chatBubbleMaleOutro.playAnimation();
                    }
                } else {
                    // The intro replays only when the loop is idle and the first automatic play
                    // has happened. isFirstTimeAnimation blocks it until the delayed runnable or
                    // the intro's end has cleared the flag.
                    if (!chatBubbleLoop.isAnimating() && !isFirstTimeAnimation) {
                        chatBubbleIntro.setVisibility(View.VISIBLE);
                        chatBubbleIntro.playAnimation();
                    }
                    // The male bubble always returns to its loop on page 0, hiding any outro left
                    // visible from page 2.
                    chatBubbleMaleOutro.setVisibility(View.INVISIBLE);
                    chatBubbleMaleLoop.setVisibility(View.VISIBLE);
                    chatBubbleMaleLoop.playAnimation();
                }
            }
        });
        binding.dotsIndicator.attachTo(binding.viewPager);
        binding.viewPager.setPageTransformer(new androidx.viewpager2.widget.MarginPageTransformer(
                getResources().getDimensionPixelOffset(R.dimen.viewpager_current_item_horizontal_margin)));
        // Delays the first intro play by 1000 ms after setup. The flag is cleared here too, so
        // page 0 can replay the intro from now on.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                chatBubbleIntro.playAnimation();
                isFirstTimeAnimation = false;
            }
        }, 1000);

    }

    /**
     * Sends the Facebook access token to verifyFb together with attestationResult, mUdid and the
     * AppsFlyer UID. Success and failure mirror the Google path, except both analytics events are
     * skipped when the body is null.
     */
    private void verifyFacebookSignIn(LoginResult loginResult) {
        FetchCallbackWrapper<Response<VerificationResponse>> callback =
                new FetchCallbackWrapper<Response<VerificationResponse>>(RegistrationActivity.class.getSimpleName()) {
                    @Override
                    protected void onFail(ErrorResponse response) {
                        SnackBarUtils.createWarningSnackBar(binding.getRoot(), R.string.error, true).show();
                        setFbLoadingEnabled(false);
                    }

                    @Override
                    protected void onSuccess(Response<VerificationResponse> vResponse) {
                        finishRegistration(vResponse.body());
                        setFbLoadingEnabled(false);

                        if (vResponse.body() != null) {
                            recordAppsFlyerLoginRegEvent("fb", !vResponse.body().getGenderSelected(), RegistrationActivity.this);
                            recordGA4VerifyLoginEvent("Facebook", vResponse.body().isNewRegistration(), RegistrationActivity.this);
                        }
                    }
                };

        String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

        api.verifyFb(new LoginFacebookVerifyBody(loginResult.getAccessToken().getToken(), attestationResult, mUdid, uid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Saves the session from a verification response. It first reads the stored candidate id, and
     * if it differs from the response's, it wipes preferences, ObjectBox data and the auth token
     * before writing the new values. Example: stored cid 42 and response cid 57 trigger a wipe; a
     * stored -1 (no user yet) does not. It then refreshes fetch's token and moves on to the enroll
     * or gender screen.
     */
    void finishRegistration(VerificationResponse vResponse) {
        // This editor is created before the wipe but applied after it. Its puts land after the
        // separate clear(), so the new user's values survive.
        SharedPreferences.Editor editor = prefs.edit();
        long previousUserCid = -1;

        try {
            previousUserCid = prefs.getLong("cid", -1);
        } catch (ClassCastException e) {
            // An older value stored as an int makes getLong throw ClassCastException. Reading it
            // as an int keeps the comparison working, and the exception is recorded.
            previousUserCid = prefs.getInt("cid", -1);
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        if (previousUserCid != -1 && previousUserCid != vResponse.getCandidateID()) {
            // previous data are not the same as current user
            prefs.edit().clear().apply();
            ObjectBox.removeAllData();
            fetch.clearAuthenticationToken();
        }

        Gson gson = new Gson();
        editor.putLong("uid", vResponse.getUserID());
        editor.putLong("cid", vResponse.getCandidateID());
        editor.putString("TOKEN", vResponse.getToken());
        editor.putBoolean("gender_selected", vResponse.getGenderSelected());
        editor.putBoolean("account_registered", true);
        editor.putString(getString(R.string.profile), gson.toJson(vResponse.getProfile()));
        editor.putString("username", vResponse.getCandidateMessage());
        editor.putString("registration_info", gson.toJson(vResponse.getRegistration()));
        editor.putBoolean("IS_SMS_MIGRATION_STATUS_CHECKED", true);
        editor.putBoolean("IS_NEW_REGISTRATION", vResponse.isNewRegistration());
        // Registration type "E" marks the user as a student. The first-time school-email enroll
        // flag is set only when that registration is also new.
        if (vResponse.isNewRegistration() && vResponse.getRegistration().getType().equalsIgnoreCase("E"))
            editor.putBoolean("IS_FIRST_TIME_SCHOOL_EMAIL_ENROLL", true);
        if (vResponse.getRegistration().getType().equalsIgnoreCase("E"))
            editor.putBoolean("IS_STUDENT", true);
        // The tutorial flags are set to done exactly when the registration is not new, so only new
        // users see the invite tutorials.
        editor.putBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.putBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.putBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.putBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", !vResponse.isNewRegistration());
        editor.apply();

        // Gives fetch the freshly issued token.
        fetch.refreshAuthenticationToken(vResponse.getToken(), this);

        if (vResponse.isNewRegistration()) {
            RetentionTrackingManager.INSTANCE.initForNewUser(this);
        }

        // Users who have chosen a gender go to enroll; the rest go to gender selection. Both paths
        // finish this activity, so back does not return here.
        if (vResponse.getGenderSelected()) {
            transitToEnrollActivity();
        } else {
            transitToGenderActivity();
        }

    }

    /**
     * Requests a nonce from the server on each onStart. On success it stores the nonce and
     * immediately asks Play Integrity for a token bound to it. On failure it only resets the
     * Google loading state, leaving nonce and attestationResult as they were.
     */
    void getNonce() {

        FetchCallbackWrapper<Response<String>> callback = new FetchCallbackWrapper<Response<String>>(RegistrationActivity.class.getSimpleName()) {
            @Override
            protected void onFail(ErrorResponse response) {
                setGoogleLoadingEnabled(false);
                return;
            }

            @Override
            protected void onSuccess(Response<String> initResponse) {
                nonce = initResponse.body();

                requestIntegrityAttestation(nonce);

            }
        };
        api.getNonce()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

    }

    /**
     * Runs only when Play services reports SUCCESS; otherwise attestationResult keeps its previous
     * value. The nonce's UTF-8 bytes are Base64-encoded URL-safe without line breaks. Example:
     * "abc" becomes "YWJj". A failed request is only printed, so attestationResult stays null on a
     * first run.
     */
    private void requestIntegrityAttestation(String nonce) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(RegistrationActivity.this) == ConnectionResult.SUCCESS) {
            IntegrityManager integrityManager = IntegrityManagerFactory.create(getApplicationContext());
            Task<IntegrityTokenResponse> integrityTokenResponse = integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(Base64.encodeToString(nonce.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP)).build());
            integrityTokenResponse.addOnSuccessListener(new OnSuccessListener<IntegrityTokenResponse>() {
                @Override
                public void onSuccess(IntegrityTokenResponse integrityTokenResponse) {
                    attestationResult = integrityTokenResponse.token();
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Reads the flag that finishRegistration writes. It returns false when the flag has never been
     * stored.
     */
    boolean isGenderSelected() {
        return getSharedPreferences("heymandi", MODE_PRIVATE).getBoolean("gender_selected", false);
    }


    /**
     * Every result goes to the Facebook callbackManager first; that is how a login started by
     * logInWithReadPermissions reaches the callback registered in onCreate. Only results with
     * GOOGLE_REQUEST_CODE go on to Google handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_REQUEST_CODE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * While consent is still required, the first click only opens the consent form, and the user
     * must tap again. Each sign-in branch needs a region. If none is stored and the IP lookup
     * hasn't finished (ipRegion null), the click returns after undoing its loading state.
     * Otherwise refreshFetchWithIpRegion fills in the region before signing in.
     */
    @Override
    public void onClick(View view) {
        int consentStatus = gdprConsentsFormManager.getConsentInformation().getConsentStatus();
        // consent status 2: consent still required, show the form once first
        if (!isGDPRChecked && consentStatus == 2) {
            gdprConsentsFormManager.loadForm(true);
            isGDPRChecked = true;
        } else {
            isGDPRChecked = true;
            int id = view.getId();
            if (id == R.id.btn_registration_fb_login) {
                clickedRegistrationView = view;
                setFbLoadingEnabled(true);
                if (serverRegion == null) {
                    if (ipRegion == null) {
                        setFbLoadingEnabled(false);
                        return;
                    }
                    refreshFetchWithIpRegion();
                }
                // Logging out first drops any cached Facebook session, so the login flow starts
                // over with the email read permission.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("email"));
                recordGA4ClickLoginEvent("Facebook", this);
            } else if (id == R.id.btn_registration_google_login) {
                clickedRegistrationView = view;
                setGoogleLoadingEnabled(true);
                if (serverRegion == null) {
                    if (ipRegion == null) {
                        setGoogleLoadingEnabled(false);
                        return;
                    }
                    refreshFetchWithIpRegion();
                }
                // The result comes back through onActivityResult with GOOGLE_REQUEST_CODE, and
                // handleGoogleSignInResult then clears the loading state.
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), GOOGLE_REQUEST_CODE);
                recordGA4ClickLoginEvent("Google", this);
            } else if (id == R.id.btn_registration_sms_login) {
                clickedRegistrationView = view;
                if (serverRegion == null) {
                    if (ipRegion == null) {
                        return;
                    } else
                        refreshFetchWithIpRegion();

                }
                // The SMS screen gets the integrity token, device id and nonce as extras. The
                // token is null if attestation has not yet succeeded.
                Intent intent = new Intent(this, SmsRegisterActivity.class);
                intent.putExtra("jws", attestationResult);
                intent.putExtra("udid", mUdid);
                intent.putExtra("nonce", nonce);
                startActivity(intent);
                recordGA4ClickLoginEvent("SMS", this);
            } else if (id == R.id.btn_school_email_login_root) {
                if (serverRegion == null) {
                    if (ipRegion == null) {
                        return;
                    }
                    refreshFetchWithIpRegion();
                }
                // The fragment is added over the content view and pushed on the back stack, so the
                // back callback in onCreate pops it.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                        .add(android.R.id.content, SchoolEmailRegistrationFragment.Companion.newInstance(), SchoolEmailRegistrationFragment.TAG)
                        .addToBackStack(SchoolEmailRegistrationFragment.TAG)
                        .commit();
            }
        }
    }

    /**
     * Sets up the screen: layout and insets, a stored dark-theme flag, the remote config fetch,
     * the initial server region, the Fetch client and api, the click handlers, the Facebook
     * callback, the Google client and the device id. The carousel is set up before fetch exists,
     * and fetch is built only after the region is resolved.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {// Handle the back button event
                    @Override
                    public void handleOnBackPressed() {
                        // A pushed fragment is popped first. With none left, the callback disables
                        // itself so the dispatcher falls through to default back handling, then
                        // re-enables itself.
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStack();
                        } else {
                            setEnabled(false);
                            getOnBackPressedDispatcher().onBackPressed();
                            setEnabled(true);
                        }
                    }
                }
        );

        binding = ActivityRegistrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setupWindowsInsetForView(binding.getRoot());

        prefs = getSharedPreferences("heymandi", MODE_PRIVATE);

        // The flag is rewritten only for an explicit night-mode yes or no; any other mode leaves
        // the stored preference untouched.
        int darkMode = ((UiModeManager) getSystemService(Context.UI_MODE_SERVICE)).getNightMode();
        if (darkMode == UiModeManager.MODE_NIGHT_YES) {
            prefs.edit().putBoolean("pref_dark_theme", true).apply();
        } else if (darkMode == UiModeManager.MODE_NIGHT_NO) {
            prefs.edit().putBoolean("pref_dark_theme", false).apply();
        }

        mDisposables = new CompositeDisposable();
        serverRegion = prefs.getString("selected_server_region", null);

        gdprConsentsFormManager = new GdprConsentsManager(this);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                    }
                });
        // Runs only when no region was stored. The network country is uppercased and mapped: "us"
        // gives NA, "hk" gives ASIA, and an empty code leaves serverRegion null and stores
        // nothing, deferring to the IP lookup at click time. PHYSICAL_REGION is written even when
        // empty.
        if (serverRegion == null) {
            String serverRegionCode = "";
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            try {
                serverRegionCode = tm.getNetworkCountryIso();
                if (serverRegionCode == null || serverRegionCode.length() == 0) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("ISP_NO_REGION_FOUND"));
                    serverRegionCode = "";
                }

            } catch (NullPointerException e) {
                serverRegionCode = "";
            }
            prefs.edit().putString("PHYSICAL_REGION", serverRegionCode.toUpperCase()).apply();

            if (NA_SERVER_REGION_LIST.contains(serverRegionCode.toUpperCase())) {
                serverRegion = ServerRegion.NA.name();
            } else if (!serverRegionCode.equals("")) {
                serverRegion = ServerRegion.ASIA.name();
            }
            if (serverRegion != null)
                prefs.edit().putString("selected_server_region", serverRegion).apply();
        }

        setupIapViewPager();

        // fetch starts with an empty token; finishRegistration or refreshFetchWithIpRegion supply
        // the stored or new one later.
        fetch = new Fetch(serverRegion);
        fetch.updateFetchHost(serverRegion);
        fetch.refreshAuthenticationToken("", this);
        api = fetch.getRetrofit().create(FetchAPI.class);

        binding.imgHmdLogo.setColorFilter(getResources().getColor(R.color.color_white));
        binding.btnRegistrationFbLogin.setOnClickListener(this);
        binding.btnRegistrationGoogleLogin.setOnClickListener(this);
        binding.btnRegistrationSmsLogin.setOnClickListener(this);
        findViewById(R.id.btn_school_email_login_root).setOnClickListener(this);

        binding.registrationPrivacy.setTransformationMethod(new LinksTransformationMethod(this));
        binding.registrationPrivacy.setMovementMethod(LinkMovementMethod.getInstance());


        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                loginResult.getAccessToken().toString();
                verifyFacebookSignIn(loginResult);
            }

            @Override
            public void onCancel() {
                setFbLoadingEnabled(false);
            }

            @Override
            public void onError(FacebookException error) {
                // An authorization error with a leftover access token logs out, so the next
                // attempt does not reuse the stale session.
                if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null)
                    LoginManager.getInstance().logOut();
                setFbLoadingEnabled(false);
                error.printStackTrace();
            }
        });



        // requestIdToken uses the server client id string, which makes account.getIdToken()
        // available for verifyGoogle.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_login_server_client_token))
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // ANDROID_ID is preferred; a null or empty value falls back to the AppsFlyer UID.
        mUdid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        if (mUdid == null || mUdid.length() == 0)
            mUdid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs a Registration screen view on every resume, including a return from the SMS screen
        // or consent form.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Registration");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * A disposed CompositeDisposable disposes anything added to it later, so the container is
     * recreated after onStop. A fresh nonce, integrity request and IP lookup then start on every
     * onStart.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mDisposables.isDisposed()) mDisposables = new CompositeDisposable();
        getNonce();

        getCountryFromApi();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDisposables != null)
            mDisposables.dispose();
    }

    /**
     * Pushes a ZlipFragment over the content view on the back stack, with the same slide
     * animations as the school-email fragment, so back pops it.
     */
    public void openZlipFragment() {
        ZlipFragment zlipFragment = new ZlipFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right)
                .add(android.R.id.content, zlipFragment, "ZLIP_FRAGMENT")
                .addToBackStack("ZLIP_FRAGMENT")
                .commit();
    }

    /**
     * true hides the Facebook label, shows its spinner and makes the Facebook, Google and SMS
     * buttons unclickable, so a second sign-in cannot start in parallel. false restores the label
     * and all three buttons. The school-email button is not touched.
     */
    void setFbLoadingEnabled(boolean enabled) {
        if (!enabled) {
            binding.facebookLoginTextview.setText(R.string.registration_login_fb);
            binding.btnRegistrationFbLogin.setClickable(true);
            binding.btnRegistrationGoogleLogin.setClickable(true);
            binding.btnRegistrationSmsLogin.setClickable(true);
            binding.facebookLoginLoading.setVisibility(View.GONE);
        } else {
            binding.facebookLoginTextview.setText("");
            binding.btnRegistrationFbLogin.setClickable(false);
            binding.btnRegistrationGoogleLogin.setClickable(false);
            binding.btnRegistrationSmsLogin.setClickable(false);
            binding.facebookLoginLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same pattern as setFbLoadingEnabled, but for the Google label and spinner; it toggles the
     * same three buttons.
     */
    void setGoogleLoadingEnabled(boolean enabled) {
        if (!enabled) {
            binding.googleLoginTextview.setText(R.string.registration_login_google);
            binding.btnRegistrationFbLogin.setClickable(true);
            binding.btnRegistrationGoogleLogin.setClickable(true);
            binding.btnRegistrationSmsLogin.setClickable(true);
            binding.googleLoginLoading.setVisibility(View.GONE);
        } else {
            binding.googleLoginTextview.setText("");
            binding.btnRegistrationFbLogin.setClickable(false);
            binding.btnRegistrationGoogleLogin.setClickable(false);
            binding.btnRegistrationSmsLogin.setClickable(false);
            binding.googleLoginLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the calendar day of the stored check time with today, in the default time zone. It
     * returns false only when the check happened today and the buffer has not expired. Example:
     * checked today at 09:00 with the buffer not expired gives false; checked yesterday, never
     * checked, or buffer expired gives true.
     */
    public boolean shouldRegisterToday() {
        SharedPreferences prefs = getSharedPreferences("heymandi", MODE_PRIVATE);
        String registerCheckTime = prefs.getString("register_check_time", null);
        boolean isBufferExpired = prefs.getBoolean("is_buffer_expired", false);

        DateTime now = new DateTime().withTimeAtStartOfDay();

        if (registerCheckTime != null) {
            DateTime lastChecked = new DateTime(registerCheckTime);
            if (!isBufferExpired && lastChecked.withTimeAtStartOfDay().isEqual(now)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Finishing after startActivity removes the registration screen from the back stack.
     */
    void transitToEnrollActivity() {
        startActivity(new Intent(this, EnrollActivity.class));
        finish();
    }

    void transitToGenderActivity() {
        startActivity(new Intent(this, GenderSelectionActivity.class));
        finish();
    }

    /**
     * A new registration sends af_complete_registration with the sign-in method. Otherwise
     * af_login is sent with an empty value map.
     */
    static void recordAppsFlyerLoginRegEvent(String type, boolean isNewRegistered, Context context) {
        final Map<String, Object> eventValue = new HashMap<>();

        if (isNewRegistered) {
            eventValue.put("af_registration_method", type);
            AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValue);
        } else {

            AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValue);
        }
    }

    /**
     * Logs which sign-in button was tapped, before any verification happens.
     */
    static void recordGA4ClickLoginEvent(String providerName, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("registration_type", providerName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("on_click_registration", bundle);
    }

    /**
     * Logs a completed verification with its provider and whether the server reported a new
     * registration.
     */
    static void recordGA4VerifyLoginEvent(String providerName, boolean newUser, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("registration_type", providerName);
        bundle.putBoolean("is_new_user", newUser);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("on_verify_registration", bundle);
    }
}
