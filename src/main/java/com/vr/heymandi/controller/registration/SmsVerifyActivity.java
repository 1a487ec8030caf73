/*
 * Runs the phone-number code verification screen. On creation it restores the last request time
 * and request count from shared preferences and reads a backoff configuration from remote config.
 * It then either asks for a new code through a reCAPTCHA token and requestSms, or resumes the
 * resend countdown. The server's reply to requestSms picks the verification type. For "f" the code
 * comes through Firebase phone auth; otherwise an SMS broadcast receiver fills in the code and
 * submits it. Confirmation sends the code, or a Firebase ID token, to the server, and
 * finishRegistration stores the result and moves on. The isCounting flag is shared by the
 * countdown stream and requestSms to block repeated requests.
 */
package com.vr.heymandi.controller.registration;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.recaptcha.Recaptcha;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.vr.heymandi.EnrollActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.setting.MigrationSmsRetireFragment;
import com.vr.heymandi.databinding.ActivitySmsConfirmBinding;
import com.vr.heymandi.fetch.Fetch;
import com.vr.heymandi.fetch.FetchAPI;
import com.vr.heymandi.fetch.FetchCallbackWrapper;
import com.vr.heymandi.fetch.exceptions.ServerException;
import com.vr.heymandi.fetch.models.ErrorResponse;
import com.vr.heymandi.fetch.models.LoginOtpRequestBody;
import com.vr.heymandi.fetch.models.OtpResponse;
import com.vr.heymandi.fetch.models.SmsVerificationBody;
import com.vr.heymandi.fetch.models.SmsVerificationFirebasePhoneAuthBody;
import com.vr.heymandi.fetch.models.VerificationResponse;
import com.vr.heymandi.utils.DateUtils;
import com.vr.heymandi.utils.ObjectBox;
import com.vr.heymandi.utils.RetentionTrackingManager;
import com.vr.heymandi.utils.ServerRegion;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class SmsVerifyActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * reCAPTCHA site key handed to Recaptcha.getTasksClient the first time a code request needs a
     * token.
     */
    private static final String RECAPTCHA_ENTERPRISE_KEY = "YOUR_RECAPTCHA_SITE_KEY";
    private final static String RECAPTCHA_CHECKED_TIME = "RECAPTCHA_CHECKED_TIME";
    /**
     * Preference key for the epoch milliseconds of the last code request; onStop writes it and
     * onCreate reads it back, where -1 means no request was recorded.
     */
    private final static String LAST_SMS_REQUEST_TIME = "LAST_SMS_REQUEST_TIME";
    /**
     * Preference key for the number of requests sent so far, which selects the backoff step in
     * getSmsResendInterval.
     */
    private final static String SMS_REQUEST_COUNT = "SMS_REQUEST_COUNT";
    static final String IS_NEW_PHONE_NUM = "IS_NEW_PHONE_NUM";

    /**
     * The type of verification the user is requesting.
     */
    static final String VERIFICATION_TYPE = "VERIFICATION_TYPE";

    /**
     * View binding inflated in onCreate; every UI update in this class goes through it.
     */
    ActivitySmsConfirmBinding binding;

    /**
     * Server-issued id of the pending code, sent back with the typed code in verifySms. It is an
     * Integer so it can stay null, and it is saved with putSerializable for that reason.
     */
    Integer smsVerificationID;

    /**
     * Region passed with mFullPhoneNumber to PhoneNumberUtil.parse; the intent extra replaces this
     * default.
     */
    String mCountryCode = "HK";

    String mFullPhoneNumber = "";

    /**
     * Verification type from the intent, a restored state or the server reply. onClick dispatches
     * on it, and an empty value makes the confirm button do nothing.
     */
    String smsVerificationType = "";

    /**
     * True while a resend countdown runs. requestSms returns early while it is set, and the
     * takeUntil in getObservable ends the stream once it turns false.
     */
    boolean isCounting = false;

    /**
     * Current resend wait in seconds; onCreate and the resend clicks overwrite the initial 45 with
     * getSmsResendInterval.
     */
    int smsResendInterval = 45;

    /**
     * Seconds still to wait before another request. Each countdown tick updates it, and the back
     * callback returns it to the calling screen.
     */
    int smsResendRemainingTime = smsResendInterval;

    /**
     * Number of requests sent, loaded from preferences and increased by one each time requestSms
     * calls the server.
     */
    private int smsRequestCount;

    /**
     * Parsed number; it stays null when parsing fails, and requestSms then refuses to send.
     */
    PhoneNumber mPhoneNumber;

    private SharedPreferences prefs;

    /**
     * Client built for the server region saved in preferences; finishRegistration also uses it to
     * clear or refresh the auth token.
     */
    Fetch fetch;

    /**
     * Retrofit interface used for both verification calls; requestSms builds its own local
     * instance instead.
     */
    FetchAPI api;

    /**
     * Token returned with an "f" type reply and sent back beside the Firebase ID token in
     * verifyFirebaseIdToken.
     */
    private String mJwtToken;

    /**
     * Backoff settings (initial interval, multiplier, maximum). onCreate must set this before
     * getSmsResendInterval is first called, because that method reads it.
     */
    private SmsRequestConfig smsRequestConfig;
    private PhoneAuthProvider.ForceResendingToken mFirebaseResendToken;
    /**
     * Firebase auth instance, set either by requestOtpFromFirebase or when a saved state is
     * restored; the sign-in step uses it.
     */
    private FirebaseAuth mAuth;
    /**
     * Stays null until initializeRecaptchaClientAndRequestSms succeeds; later requests reuse it.
     */
    private RecaptchaTasksClient recaptchaTasksClient = null;
    /**
     * Set from each server reply; the countdown's onComplete shows the voice button only when this
     * is true.
     */
    private boolean enableVoiceVerification = false;
    /**
     * True from the reCAPTCHA step until the request's reply; while it is set, the confirm button
     * shows a warning instead of verifying.
     */
    private boolean isRequestingOtp = false;
    /**
     * Id from Firebase onCodeSent; verifyFirebaseOtp needs it to build a credential.
     */
    private String mFirebaseVerificationID;

    private String mUdid;

    private String nonce;

    /**
     * Attestation string, udid and nonce come from the intent and are sent unchanged in the code
     * request body.
     */
    private String mJwsAttestation;

    /**
     * Time of the last request sent, or null when none. The failure path resets it to null so that
     * the next check allows a new request right away.
     */
    private Date mLastSMSRequestTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the views inflated below use it.
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme);
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // The back callback reports the remaining wait and the verification type as the result, so
        // the calling screen can keep the countdown going.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent();
                intent.putExtra(
                        SmsRegisterActivity.REMAINING_TIME_TO_REQUEST,
                        smsResendRemainingTime);
                intent.putExtra(VERIFICATION_TYPE, smsVerificationType);
                setResult(Activity.RESULT_OK, intent);
                Fragment fragment =
                        getSupportFragmentManager().findFragmentByTag("MIGRATION_SMS_REQUEST_FRAG");
                // When the migration fragment added by openMigrationSmsRetireFragment is present,
                // back closes the whole screen instead of popping that fragment.
                if (fragment instanceof MigrationSmsRetireFragment) {
                    finish();
                } else {
                    // The callback turns itself off while it calls the dispatcher, so the default
                    // back handling runs; otherwise the dispatcher would call this same callback
                    // again. It is then turned back on.
                    this.setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                    this.setEnabled(true);
                }
            }
        });
        binding = ActivitySmsConfirmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setupWindowsInsetForView(binding.layoutContainer);

        // The same preferences file holds the request records, the server region and the session
        // data written by finishRegistration.
        prefs = getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        long requestTime = prefs.getLong(LAST_SMS_REQUEST_TIME, -1);
        if (requestTime != -1) {
            mLastSMSRequestTime = new Date(requestTime);
        }

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The remote value is JSON mapped onto SmsRequestConfig. A parse failure falls back to 45
        // seconds, a multiplier of 2.0 and a 180 second cap.
        String sConfig = firebaseRemoteConfig.getString("sms_request_config");
        if (!sConfig.isEmpty()) {
            Gson gson = new Gson();
            try {
                smsRequestConfig = gson.fromJson(sConfig, SmsRequestConfig.class);
            } catch (Exception e) {
                smsRequestConfig = new SmsRequestConfig(45, 2.0, 180);
            }
        } else {
            // No remote value yet (the defaults are not installed): the same fixed configuration.
            smsRequestConfig = new SmsRequestConfig(45, 2.0, 180);
        }
        smsRequestCount = prefs.getInt(SMS_REQUEST_COUNT, 0);
        // A new instance still has the field's initial false here, so the voice button starts
        // hidden; only a completed countdown after a server reply can show it.
        if (enableVoiceVerification) {
            binding.btnVoiceVerification.setVisibility(View.VISIBLE);
        } else {
            binding.btnVoiceVerification.setVisibility(View.GONE);
        }
        // With the fallback config and a stored count of 2, the interval is 180: the loop in
        // getSmsResendInterval gives 90 and then 180.
        smsResendInterval = getSmsResendInterval(smsRequestCount);

        // Initialize Fetch object.
        String serverRegion = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
        fetch = new Fetch(serverRegion);
        api = fetch.getRetrofit().create(FetchAPI.class);

        // Retrieve data from intent, if any.
        if(getIntent().getExtras() != null) {
            // Each getString returns null when that extra is missing, and the null then replaces
            // the field's default.
            mFullPhoneNumber = getIntent().getExtras().getString(SmsRegisterActivity.PHONE_NUMBER);
            mCountryCode = getIntent().getExtras().getString(SmsRegisterActivity.COUNTRY_CODE);
            mJwsAttestation = getIntent().getExtras().getString("jws");
            mUdid = getIntent().getExtras().getString("udid");
            nonce = getIntent().getExtras().getString("nonce");
            smsVerificationType = getIntent().getExtras().getString(VERIFICATION_TYPE);
        }
        // A screen the system made again (rotation) keeps waiting on the request it had sent.
        if (savedInstanceState != null) {
            smsVerificationType = savedInstanceState.getString(VERIFICATION_TYPE, smsVerificationType);
            // Restores the request state so that a recreated screen verifies against the code
            // already sent instead of the empty defaults.
            smsVerificationID = (Integer) savedInstanceState.getSerializable("OTP_VERIFICATION_ID");
            mFirebaseVerificationID = savedInstanceState.getString("FIREBASE_VERIFICATION_ID");
            mJwtToken = savedInstanceState.getString("JWT_TOKEN");
            mAuth = FirebaseAuth.getInstance();
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // On a parse failure only the stack trace is printed, and mPhoneNumber stays null.
            mPhoneNumber = phoneUtil.parse(mFullPhoneNumber, mCountryCode);
        } catch (NumberParseException e) {
            e.printStackTrace();
        }
        // The retriever is started before any request so that the coming SMS can be caught.
        setupSmsRetriever();
        // A new code is requested only after the wait from the previous request has run out;
        // otherwise the countdown resumes with the time shouldRequestNewSms just computed.
        if (shouldRequestNewSms()) {
            checkRecaptchaRequestSms(false);
        } else {
            startSendRequestTimer(smsResendRemainingTime);
        }

        binding.btnBack.setOnClickListener(this);
        binding.smsCantReceive.setOnClickListener(this);
        binding.smsConfirmBtn.setOnClickListener(this);
        binding.btnVoiceVerification.setOnClickListener(this);
        binding.etvVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Ignore.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enable the confirm button once at least five characters are entered.
                binding.smsConfirmBtn.setEnabled(charSequence.length() >= 5);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Ignore.
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SmsVerification");
        // Logs a screen view on every resume, including a return from the background.
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the countdown; it goes on with the time the last request still leaves.
        if (!shouldRequestNewSms()) {
            // smsResendRemainingTime was just recomputed from the stored request time, so the time
            // spent in the background counts against the wait.
            startSendRequestTimer(smsResendRemainingTime);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(VERIFICATION_TYPE, smsVerificationType);
        // putSerializable keeps a null id as null, which putInt could not do.
        outState.putSerializable("OTP_VERIFICATION_ID", smsVerificationID);
        outState.putString("FIREBASE_VERIFICATION_ID", mFirebaseVerificationID);
        outState.putString("JWT_TOKEN", mJwtToken);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This only clears isCounting; the interval stream emits once more, then completes through
        // takeUntil.
        disposeCountDown();

        // Store these records into shared prefs to prevent frequent SMS request.
        if (mLastSMSRequestTime != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(LAST_SMS_REQUEST_TIME, mLastSMSRequestTime.getTime());
            editor.putInt(SMS_REQUEST_COUNT, smsRequestCount);
            editor.apply();
        }
    }

    /**
     * Sets up the {@link SmsRetriever} which will retrieve the fresh verification code received
     * via SMS.
     */
    void setupSmsRetriever() {
        // The retriever result arrives as an SMS_RETRIEVED_ACTION broadcast. smsBroadcastReceiver
        // handles it once requestSms has registered it for a type other than "f".
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Successfully started retriever, ready to receive messages.
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Failed to start retriever.
            }
        });
    }

    /**
     * Checks whether the user should be able to request for another SMS or not, and sets the
     * remaining time until the next request.
     *
     * @return Returns {@code true} if the user can request another SMS.
     */
    boolean shouldRequestNewSms() {
        // smsRequestCount was already raised when the last request was sent, so count - 1 gives
        // the interval that applied to that request. With the fallback config and a count of 2,
        // currentInterval is 180 and prevInterval is 90.
        int currentInterval = getSmsResendInterval(smsRequestCount);
        int prevInterval = getSmsResendInterval(smsRequestCount - 1);
        // With no recorded request the full current interval is used and a request is allowed.
        if (mLastSMSRequestTime == null) {
            smsResendRemainingTime = currentInterval;
            return true;
        }

        // Deadline equals last request plus its interval. For example, a request 30 seconds ago
        // with a 90 second interval leaves 60 seconds, and the method returns false.
        Date lastSuccessReq = new Date(mLastSMSRequestTime.getTime() + prevInterval * 1000L);
        Date now = new Date();
        // Integer division truncates toward zero, so a deadline less than a second ahead gives 0,
        // which counts as ready.
        int remainingSecs = (int) ((lastSuccessReq.getTime() - now.getTime()) / 1000);

        // Once the deadline has passed, the next wait becomes the current interval rather than a
        // negative value.
        if (remainingSecs < 0) {
            smsResendRemainingTime = currentInterval;
        } else {
            smsResendRemainingTime = remainingSecs;
        }

        return remainingSecs <= 0;
    }

    /**
     * Displays the not supported device dialog.
     */
    void showNotSupportedDeviceDialog() {
        // The callers are asynchronous reCAPTCHA or network callbacks, which can arrive after the
        // screen is gone.
        if (isDestroyed()) {
            return;
        }

        ConfirmationBottomSheetDialogFragment dialogFrag = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
        dialogFrag
                .body(getString(R.string.registration_sms_not_passed_recaptcha))
                .positiveButton(getString(R.string.btn_confirm), v -> {
                    Intent intent = new Intent(SmsVerifyActivity.this, RegistrationActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    return null;
                }).negativeButton(getString(R.string.btn_cancel), null)
                .setCancelable(false);
        dialogFrag.show(getSupportFragmentManager(), "sms_not_supported_device");
    }

    /**
     * Starts the {@link Observer} defined using {@link #getObservable(int)} and
     * {@link #getObserver(int)}.
     *
     * @param remainingSecsToTake The remaining seconds will be used by {@link #getObservable(int)}
     *                            to determine the time it should run before emitting complete or
     *                            terminate event.
     * @return the {@link Observer} after the subscription
     */
    Observer<Long> startSendRequestTimer(int remainingSecsToTake) {
        // The flag is set before subscribing; otherwise the takeUntil predicate would end the
        // stream on its first tick.
        isCounting = true;
        // The resend link stays disabled until the stream completes.
        binding.smsCantReceive.setEnabled(false);
        Observer<Long> observer = getObserver(remainingSecsToTake);
        // The subscription is not kept; the countdown can only be stopped through isCounting.
        getObservable(remainingSecsToTake).subscribe(observer);
        return observer;
    }

    /**
     * Defines the action that will be performed when the RXJava's {@link Observer} emits complete,
     * terminate, or next event.
     *
     * @return A new {@link Observer} that updates the resend button as the countdown progresses.
     */
    private Observer<Long> getObserver(final int remainingSecsToTake) {
        return new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Shows the full time at once, before the first tick arrives one second later.
                String remainingTime = DateUtils.formatSeconds(remainingSecsToTake);
                binding.smsCantReceive.setText(
                        String.format(
                                getString(R.string.sms_cant_receive_counting), remainingTime));
                binding.btnVoiceVerification.setVisibility(View.GONE);
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                // Ticks are numbered from 0, so for 45 seconds the first tick shows 44 and tick 44
                // shows 0.
                String remainingTime =
                        DateUtils.formatSeconds((int) (remainingSecsToTake - aLong - 1));
                binding.smsCantReceive.setText(
                        String.format(
                                getString(R.string.sms_cant_receive_counting), remainingTime));
                // Stores the wait left, which onRestart and the back result use.
                smsResendRemainingTime = remainingSecsToTake - (int) (aLong + 1);
                binding.btnVoiceVerification.setVisibility(View.GONE);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any stream error ends the countdown state and puts the resend label back.
                isCounting = false;
                binding.smsCantReceive.setText(getString(R.string.sms_send));
            }

            @Override
            public void onComplete() {
                isCounting = false;
                binding.smsCantReceive.setText(getString(R.string.sms_send));
                // The voice option appears only after the wait ends, and only if the last server
                // reply enabled it.
                if (isVoiceVerificationEnabled(SmsVerifyActivity.this)) {
                    binding.btnVoiceVerification.setVisibility(View.VISIBLE);
                }
                binding.smsCantReceive.setEnabled(true);
            }
        };
    }

    /**
     * Creates a new RXJava Observable of type {@link Long} that emits once per second
     * for the given number of seconds.
     *
     * @return The {@link Observable} that counts down the given seconds.
     */
    private Observable<Long> getObservable(int remainingSecsToTake) {
        // The stream emits 0, 1, 2 and so on, once per second. take caps it at the given number of
        // ticks, and take(0) completes at once. takeUntil emits the tick that finds isCounting
        // false and then completes, so a cancelled countdown still reaches onComplete. observeOn
        // keeps the observer on the main thread for the view updates.
        return Observable.interval(1L, TimeUnit.SECONDS).take(remainingSecsToTake).takeUntil(
                aLong -> {
                    // Stop emitting once the countdown has been cancelled.
                    return !isCounting;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calculates the interval for the next SMS request based on the number of SMS requests made so far.
     * The method uses the initial interval and multiplier from the {@link SmsRequestConfig}.
     *
     * @param smsRequestCount The number of SMS requests made so far.
     * @return The interval in seconds for the next SMS request.
     */
    private int getSmsResendInterval(int smsRequestCount) {
        // The loop applies the multiplier once for each counted request and stops before going
        // past the cap. With 45, 2.0 and 180: count 0 gives 45, count 1 gives 90, count 2 gives
        // 180, and count 3 would give 360, which is over the cap, so it stays 180. Negative counts
        // skip the loop and give 45. The int cast truncates fractional products.
        int resendInterval = smsRequestConfig.getInitialInterval();
        for (int i = 2; i <= smsRequestCount + 1; i++) {
            int newInterval = (int) (resendInterval * smsRequestConfig.getIntervalMultiplier());
            if (newInterval > smsRequestConfig.getMaxInterval()) {
                break;
            }
            resendInterval = newInterval;
        }
        return resendInterval;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            // Goes through the dispatcher so the callback registered in onCreate sets the result.
            getOnBackPressedDispatcher().onBackPressed();

        } else if (id == R.id.sms_cant_receive) {
            // A resend recomputes the wait for the current count before requesting; requestSms
            // still returns early if a countdown is running.
            smsResendRemainingTime = smsResendInterval = getSmsResendInterval(smsRequestCount);
            checkRecaptchaRequestSms(false);

        } else if (id == R.id.btn_voice_verification) {
            smsResendRemainingTime = smsResendInterval = getSmsResendInterval(smsRequestCount);
            checkRecaptchaRequestSms(true);

        } else if (id == R.id.sms_confirm_btn) {
            // A code request is still in flight, so its type and id are not yet known.
            if (isRequestingOtp) {
                SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.sms_sending_otp, true).show();
                return;
            }

            // Shows the spinner; each verification path restores the button on failure.
            enableConfirmBtn(false);

            // An empty type means no request reply has arrived, so the button is restored straight
            // away.
            if (smsVerificationType.equals("")) {
                enableConfirmBtn(true);
                return;
            } else if (smsVerificationType.equals("ts") || smsVerificationType.equals("tv")) {
                verifySms();
            } else if (smsVerificationType.equals("f")) {
                verifyFirebaseOtp();
            }
        }
    }

    /**
     * Executes a reCAPTCHA login task and calls {@link #requestSms(String, boolean)}
     * with the resulting token. Initializes the reCAPTCHA client first if needed.
     *
     * @param isVoiceRequest is type of otp request
     */
    private void checkRecaptchaRequestSms(boolean isVoiceRequest) {
        // The first call initializes the client, and the success callback calls this method again
        // to run the task.
        if (recaptchaTasksClient == null){
            initializeRecaptchaClientAndRequestSms(isVoiceRequest);
            return;
        }

        // Set before the asynchronous token step so that confirm is blocked from this point on.
        isRequestingOtp = true;
        recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN)
                .addOnSuccessListener(this, new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        // The reCAPTCHA token goes into the request body; requestSms does its own
                        // number and countdown checks.
                        requestSms(token, isVoiceRequest);
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A token failure is recorded and the not-supported dialog is shown, so no
                        // request is sent.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        showNotSupportedDeviceDialog();

                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the reCAPTCHA service.
                            ApiException apiException = (ApiException) e;
                            String statusCode = CommonStatusCodes.getStatusCodeString(apiException.getStatusCode());
                        } else {
                            // A different, unknown type of error occurred.
                            String errorMessage = e.getMessage();
                        }
                        isRequestingOtp = false;
                    }
                });
    }

    /**
     * Initialise recaptcha and request otp
     * with recaptchaToken when client is ready.
     * @param isVoiceRequest intent to request otp as voice
     */
    private void initializeRecaptchaClientAndRequestSms(boolean isVoiceRequest) {
        // Uses the application context. On failure only the stack trace is printed, so no request
        // is made in that case.
        Recaptcha.getTasksClient(getApplication(), RECAPTCHA_ENTERPRISE_KEY)
                .addOnSuccessListener(this,
                        new OnSuccessListener<RecaptchaTasksClient>() {
                            @Override
                            public void onSuccess(RecaptchaTasksClient client) {
                                // The client is initialized once per activity instance.
                                recaptchaTasksClient = client;
                                checkRecaptchaRequestSms(isVoiceRequest);
                            }
                        })
                .addOnFailureListener(this,
                        new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                e.printStackTrace();
                            }
                        });
    }

    void requestSms(String recaptchaToken, boolean isVoiceRequest) {
        // A running countdown means a request was already sent within the current interval.
        if (isCounting) {
            return;
        }

        final String serverRegion = prefs.getString("selected_server_region", ServerRegion.ASIA.name());
        // This local client shadows the field and is built for the region currently saved in
        // preferences.
        FetchAPI api = new Fetch(serverRegion).getRetrofit().create(FetchAPI.class);

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // The number is checked before the countdown starts, so an invalid number does not start a
        // wait.
        if (mPhoneNumber == null || !phoneUtil.isValidNumber(mPhoneNumber)) {
            SnackBarUtils.createWarningSnackBar(binding.smsCantReceive, R.string.sms_error_number, true).show();
            return;
        }

        // The countdown starts before the network call, so repeated taps are rejected from this
        // point.
        isCounting = true;
        startSendRequestTimer(smsResendRemainingTime);

        // The national number and the "+" plus calling code are sent as separate fields and also
        // joined for the Firebase request.
        final String nationalNumberStr = String.valueOf(mPhoneNumber.getNationalNumber());
        final String countryCodeStr = "+" + mPhoneNumber.getCountryCode();
        final List<String> excludedCodes = new ArrayList<>();
        excludedCodes.add("blacklisted_region");
        excludedCodes.add("blacklisted_device_model");
        excludedCodes.add("exceeded_retry_count");
        excludedCodes.add("no_new_registration_allowed");
        // The list and the class name go to FetchCallbackWrapper; each of these messages has its
        // own branch in onFail below.
        final FetchCallbackWrapper<Response<OtpResponse>> sendSmsCallback = new FetchCallbackWrapper<Response<OtpResponse>>(excludedCodes, SmsVerifyActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<OtpResponse> response) {
                isRequestingOtp = false;
                // Without a body there is no id or type to verify against, so the countdown is
                // stopped.
                if (response.body() == null) {
                    disposeCountDown();
                    return;
                }

                // These values decide how onClick verifies the typed code later.
                smsVerificationID = response.body().getOtpVerificationID();
                smsVerificationType = response.body().getVerificationType();
                setVoiceVerificationEnabled(SmsVerifyActivity.this, response.body().getEnableVoiceVerification());

                // For "f" the server's token is kept for verifyFirebaseIdToken, and Firebase sends
                // the code to "+<code><number>".
                if (smsVerificationType.equals("f")) {
                    setJwtToken(SmsVerifyActivity.this, response.body().getJwtToken());
                    requestOtpFromFirebase(countryCodeStr + nationalNumberStr);
                }
                else {
                    // create sms receiver for thirdparty otp. Play services sends the broadcast,
                    // so the receiver is exported, which Android 14 requires to be said.
                    ContextCompat.registerReceiver(SmsVerifyActivity.this, smsBroadcastReceiver,
                            new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), ContextCompat.RECEIVER_EXPORTED);
                }
            }

            @Override
            protected void onFail(@NonNull ErrorResponse errorResponse) {
                // Messages with no case skip the UI and go straight to the reset below.
                switch (errorResponse.getMessage()) {
                    case "blacklisted_region":
                    case "blacklisted_device_model":
                        showNotSupportedDeviceDialog();
                        break;
                    case "exceeded_retry_count":
                        showRequestExceededSnackBar();
                        break;
                    case "no_new_registration_allowed":
                        if (isDestroyed()) {
                            return;
                        }

                        // The confirm button is left with its spinner, and the indefinite snackbar
                        // explains why.
                        enableConfirmBtn(false);
                        Snackbar snackbar =
                                SnackBarUtils.createGeneralSnackBar(binding.getRoot(), getString(R.string.sms_no_new_registration), Snackbar.LENGTH_INDEFINITE);
                        snackbar.show();
                        break;
                    case "account_migrated":
                        ConfirmationBottomSheetDialogFragment dialogFrag = ConfirmationBottomSheetDialogFragment.Companion.newInstance();
                        dialogFrag
                                .title(getString(R.string.registration_already_migrated_title))
                                .body(getString(R.string.registration_already_migrated_content))
                                .positiveButton(
                                        getString(R.string.btn_got_it),
                                        v -> {
                                            // "Got it" restarts from RegistrationActivity in a
                                            // cleared task; the dialog has no negative button.
                                            Intent intent = new Intent(SmsVerifyActivity.this, RegistrationActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            return null;
                                        }
                                );
                        dialogFrag.show(getSupportFragmentManager(), "account_migrated_popup");
                        break;
                }

                // The reset clears the request time so the next check allows a request at once.
                // smsRequestCount keeps its increase, and the countdown ends at its next tick,
                // which re-enables the resend link.
                isRequestingOtp = false;
                mLastSMSRequestTime = null;
                isCounting = false;
                disposeCountDown();
            }
        };

        // Locale strings such as "en_US" become "en", and "zh_TW_#Hant" becomes "zh-TW". A string
        // with no "_", such as "en", makes substring(0, -1) throw; the unchanged value is then
        // sent and the error is logged.
        String language = getResources().getConfiguration().getLocales().get(0).toString();
        try {
            language = language.substring(0, language.lastIndexOf("_")).replace("_", "-");
        } catch (IndexOutOfBoundsException e) {
            FirebaseCrashlytics.getInstance().log("lang : " + language);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Time and count are recorded before the call, so a failed request still raises the count
        // and lengthens later intervals.
        mLastSMSRequestTime = new Date();
        smsRequestCount += 1;
        String method = isVoiceRequest ? "voice" : "sms";
        isRequestingOtp = true;
        // The body carries the reCAPTCHA token, the intent's attestation, udid and nonce, and
        // "voice" or "sms" as the delivery method.
        api.requestSms(
                new LoginOtpRequestBody(
                        countryCodeStr,
                        nationalNumberStr,
                        language,
                        recaptchaToken,
                        mJwsAttestation,
                        mUdid,
                        nonce,
                        method
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(sendSmsCallback);
    }

    private void showRequestExceededSnackBar() {
        // Called from a network callback that can fire after the screen is destroyed.
        if (isDestroyed()) {
            return;
        }

        SnackBarUtils.createWarningSnackBar(binding.getRoot(), R.string.registration_sms_request_exceeded, false).show();
    }

    /**
     * Extracts the six digit OTP from the SMS message delivered by SmsRetriever.
     * @param message
     *      The SMS message body
     * @return String
     *      The otp number
     */
    String retreiveOTPFromMsg(String message) {
        // Two passes: the first finds the last ": " followed by a six-digit word, and the second
        // pulls the digits out of it. For example, "Your code: 482915" gives "482915". With no
        // match, the result is the empty string.
        String delims = "\\:\\s\\b\\d{6}\\b";
        String toMatch = message;
        String otp = "";
        Pattern p = Pattern.compile(delims);
        Matcher m = p.matcher(toMatch);
        while (m.find()) {
            otp = m.group(0);   // last match of ": " followed by a six digit number
        }

        toMatch = otp;
        delims = "\\b\\d{6}\\b"; // six digit number
        p = Pattern.compile(delims);
        m = p.matcher(toMatch);
        while (m.find()) {
            otp = m.group(0);   // the six digit number itself
        }

        return otp;
    }

    /**
     * Hides the loading spinner and displays text in the confirm button when {@code enable} is
     * {@code true}, shows the loading spinner and hides text in the confirm button when
     * {@code enable} is {@code false}.
     *
     * @param enable Determines if the confirmation button should be enabled or not.
     */
    void enableConfirmBtn(boolean enable) {
        // Only clickability changes, so the enabled state set by the text watcher is kept.
        binding.smsConfirmBtn.setClickable(enable);
        if (enable) {
            binding.confirmOtpLoading.setVisibility(View.GONE);
            binding.smsConfirmBtn.setText(R.string.confirm);
        } else {
            binding.confirmOtpLoading.setVisibility(View.VISIBLE);
            binding.smsConfirmBtn.setText("");
        }
    }

    void transitToEnrollActivity() {
        Intent intent = new Intent(this, EnrollActivity.class);
        // Clears the task so that back from the next screen cannot return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Transit to {@link GenderSelectionActivity} without preserving the history
     * of the app.
     */
    void transitToGenderActivity() {
        Intent intent = new Intent(this, GenderSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Stops the SMS sending request countdown.
     */
    public void disposeCountDown() {
        // Only the flag changes; getObservable's takeUntil ends the stream at its next tick, and
        // onComplete then resets the resend link.
        isCounting = false;
    }

    /**
     * Opens the {@link MigrationSmsRetireFragment} fragment when the account has to be migrated.
     */
    void openMigrationSmsRetireFragment() {
        // The fragment is added over the content with a tag; the back callback looks for that tag
        // and then finishes the whole screen.
        UiUtils.hideKeyboard(binding.getRoot(), this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment smsRetiredFrag = MigrationSmsRetireFragment.Companion.newInstance(true);
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right).add(android.R.id.content, smsRetiredFrag, "MIGRATION_SMS_REQUEST_FRAG").addToBackStack("MIGRATION_SMS_REQUEST_FRAG").commit();
    }

    /**
    * Requests an OTP from Firebase when the verification type is Firebase.
    * The verification id and resend token from Firebase are stored for the later verification.
    * */
    void requestOtpFromFirebase(String fullPhoneNumber) {
        // Sign out any existing Firebase session before requesting.
        FirebaseAuth.getInstance().signOut();
        // useAppLanguage makes Firebase send its message in the app's language.
        mAuth = FirebaseAuth.getInstance();
        mAuth.useAppLanguage();

        PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
                // Firebase produced a credential without manual entry, so sign-in goes ahead
                // without the confirm button.
                signInFromCredential(SmsVerifyActivity.this, credential);
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.w("Firebase_SMS", "onVerificationFailed", e);
                // Failure is only logged and recorded; the countdown keeps running.
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                // save verification id and resending token so we can use them later
                setFirebaseResendToken(SmsVerifyActivity.this, token);
                setFirebaseVerificationID(SmsVerifyActivity.this, verificationId);
            }
        };

        // Firebase api call to request for otp
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(mAuth)
                        .setPhoneNumber(fullPhoneNumber)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setActivity(this)                 // Activity (for callback binding)
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    private void verifyFirebaseOtp() {
        // Also covers the case where the type "f" came from the intent without a new Firebase
        // request in this instance, because mAuth is only set by such a request or by a screen
        // the system made again after one.
        if (mFirebaseVerificationID == null) {
            enableConfirmBtn(true);
            SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.sms_wrong_otp, true).show();
            return;
        }
        // Pairs the stored verification id with the typed code.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mFirebaseVerificationID, binding.etvVerificationCode.getText().toString());
        signInWithFirebasePhoneAuthCredential(credential);
    }

    private void signInWithFirebasePhoneAuthCredential(PhoneAuthCredential credential) {
        // The completion listener is tied to this screen.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in succeeded; fetch the user's ID token.
                            task.getResult()
                                    .getUser()
                                    .getIdToken(true)
                                    .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                                        @Override
                                        public void onComplete(@NonNull Task<GetTokenResult> task) {
                                            if (!task.isSuccessful()) {
                                                // A token failure restores the button and shows a
                                                // generic error.
                                                enableConfirmBtn(true);
                                                SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.error, true).show();
                                                return;
                                            }
                                            // Send the ID token to the server for verification.
                                            String idToken = task.getResult().getToken();
                                            verifyFirebaseIdToken(SmsVerifyActivity.this, idToken);
                                        }
                                    });
                        } else {
                            // Sign in failed, display a message and update the UI
                            Log.w("Firebase_SMS", "signInWithCredential:failure", task.getException());
                            enableConfirmBtn(true);

                            // A credential rejected as invalid is reported as a wrong code; any
                            // other failure shows the generic error.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.sms_wrong_otp, true).show();
                            }
                            else {
                                SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.error, true).show();
                            }
                        }
                    }
                });
    }

    /*
    * Verifies the Firebase ID token with the server.
    */
    private void verifyFirebaseIdToken(String idToken) {
        // The AppsFlyer id is sent along with the ID token.
        AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();
        String appsFlyerUID = appsflyer.getAppsFlyerUID(this);

        // Pairs the Firebase ID token with the server token from the request reply and the device
        // udid.
        final SmsVerificationFirebasePhoneAuthBody body = new SmsVerificationFirebasePhoneAuthBody(idToken, mJwtToken, mUdid, appsFlyerUID);
        api.verifyFirebasePhoneAuthCredential(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getVerificationCallback());
    }

    private FetchCallbackWrapper<Response<VerificationResponse>> getVerificationCallback() {
        // Both verification paths share this callback; the listed messages are the ones onFail
        // reports as a wrong code.
        List<String> excludedCodes = new ArrayList<>();
        excludedCodes.add("invalid_otp");
        excludedCodes.add("timeout_otp");
        return new FetchCallbackWrapper<Response<VerificationResponse>>(excludedCodes, SmsVerifyActivity.class.getSimpleName()) {
            @Override
            protected void onSuccess(Response<VerificationResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // Saving the session happens before the AppsFlyer and GA4 login events are
                // recorded.
                finishRegistration(response.body());
                RegistrationActivity.recordAppsFlyerLoginRegEvent("sms", !response.body().getGenderSelected(), SmsVerifyActivity.this);
                RegistrationActivity.recordGA4VerifyLoginEvent("SMS", response.body().isNewRegistration(), SmsVerifyActivity.this);
            }

            @Override
            protected void onFail(@NonNull ErrorResponse errorResponse) {
                // Expired and invalid codes show the wrong-code warning; anything else shows a
                // generic error and is recorded as a ServerException.
                switch (errorResponse.getMessage()) {
                    case "timeout_otp":
                    case "invalid_otp":
                        SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.sms_wrong_otp, true).show();
                        enableConfirmBtn(true);
                        break;
                    default:
                        SnackBarUtils.createWarningSnackBar(binding.etvVerificationCode, R.string.error, true).show();
                        FirebaseCrashlytics.getInstance().recordException(new ServerException(errorResponse.getMessage()));
                        enableConfirmBtn(true);
                        break;
                }
            }
        };
    }

    /**
     * Saves all the user data from response in Shared preference.
     * @param response : The response of this verification process sent from the server.
     */
    void finishRegistration(VerificationResponse response) {
        SharedPreferences.Editor editor = prefs.edit();

        // If "cid" was stored as an int, getLong throws ClassCastException and the int is read
        // instead.
        long cid = -1;
        try {
            cid = prefs.getLong("cid", -1);
        } catch (ClassCastException e) {
            int cidInt = prefs.getInt("cid", -1);
            cid = cidInt;
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // A different candidate id means another account was here, so every stored trace of it is
        // removed. The editor opened above is applied after the clear, so the new values are what
        // remains.
        if (cid != -1 && cid != response.getCandidateID()) {
            // Wipe out all shared preference contents.
            prefs.edit().clear().apply();
            // Wipe out all database contents.
            ObjectBox.removeAllData();
            // Wipe out the current authentication token.
            fetch.clearAuthenticationToken();
        }

        // Session values from the response that later screens read from preferences.
        editor.putLong("uid", response.getUserID());
        editor.putLong("cid", response.getCandidateID());
        editor.putString("TOKEN", response.getToken());
        editor.putBoolean("gender_selected", response.getGenderSelected());
        editor.putBoolean("account_registered", true);
        editor.putString(getString(R.string.profile), response.getProfile().toString());
        editor.putString("username", response.getCandidateMessage());
        editor.putString("registration_info", new Gson().toJson(response.getRegistration()));
        editor.putBoolean("IS_NEW_REGISTRATION", response.isNewRegistration());
        // Tutorials are marked done for returning users and left pending for new registrations.
        editor.putBoolean("IS_SUPER_INVITE_ACCEPT_TUTORIAL_DONE", !response.isNewRegistration());
        editor.putBoolean("IS_SUPER_INVITE_SEND_TUTORIAL_DONE", !response.isNewRegistration());
        editor.putBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", !response.isNewRegistration());
        editor.putBoolean("IS_NORMAL_INVITE_ACCEPT_TUTORIAL_DONE", !response.isNewRegistration());
        editor.putBoolean("IS_PAST_INVITATION_NORMAL_INVITE_TUTORIAL_DONE", !response.isNewRegistration());
        editor.putBoolean("IS_PAST_INVITATION_SUPER_INVITE_TUTORIAL_DONE", !response.isNewRegistration());
        editor.apply();

        // Update the authentication token data stored in the Fetch class.
        fetch.refreshAuthenticationToken(response.getToken(), this);

        // Start retention tracking for a new user.
        if (response.isNewRegistration()) {
            // Retention tracking starts only for a new registration.
            RetentionTrackingManager.INSTANCE.initForNewUser(this);
        }

        // Proceed to the next Activity.
        boolean shouldForceMigration = response.shouldForceMigration();
        // A forced migration shows the migration fragment; otherwise the next screen depends on
        // whether a gender is already set.
        if (shouldForceMigration) {
            openMigrationSmsRetireFragment();
        } else {
            if (response.getGenderSelected()) {
                transitToEnrollActivity();
            } else {
                transitToGenderActivity();
            }
        }

        // Re-enable the confirm button.
        enableConfirmBtn(true);
    }

    /*
     * Receives the SMS retrieved broadcast and verifies the OTP it contains.
     */
    public BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SMS retriever broadcasts with a success status are handled.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // Get SMS message contents
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // The extracted code fills the field, and verifySms runs at once without the
                    // confirm button.
                    binding.etvVerificationCode.setText(retreiveOTPFromMsg(message));
                    verifySms();
                }
            }
        }
    };

    void verifySms() {
        // Sends the type, the code, the request id, the udid and the AppsFlyer id to the server;
        // the reply goes to getVerificationCallback.
        String verificationCode = binding.etvVerificationCode.getText().toString();

        AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();
        String appsFlyerUID = appsflyer.getAppsFlyerUID(this);

        api.verifySmsCode(
                new SmsVerificationBody(
                        smsVerificationType,
                        verificationCode,
                        smsVerificationID,
                        mUdid,
                        appsFlyerUID
                )
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(getVerificationCallback());
    }

    /**
     * This static accessor and the ones below let the anonymous callbacks read and write this
     * screen's private state through an explicit instance.
     */
    private static void setVoiceVerificationEnabled(SmsVerifyActivity smsVerifyActivity, boolean enableVoiceVerification) {
        smsVerifyActivity.enableVoiceVerification = enableVoiceVerification;
    }

    private static boolean isVoiceVerificationEnabled( SmsVerifyActivity smsVerifyActivity) {
        return smsVerifyActivity.enableVoiceVerification;
    }

    private static void setFirebaseVerificationID(SmsVerifyActivity smsVerifyActivity, String verificationID) {
        smsVerifyActivity.mFirebaseVerificationID = verificationID;
    }

    private static void setFirebaseResendToken(SmsVerifyActivity smsVerifyActivity, PhoneAuthProvider.ForceResendingToken token) {
        smsVerifyActivity.mFirebaseResendToken = token;
    }

    private static void setJwtToken(SmsVerifyActivity smsVerifyActivity, String token) {
        smsVerifyActivity.mJwtToken = token;
    }

    /**
     * Delegates to the instance method that sends the Firebase ID token to the server.
     */
    private static void verifyFirebaseIdToken(SmsVerifyActivity smsVerifyActivity, String token) {
        smsVerifyActivity.verifyFirebaseIdToken(token);
    }

    /**
     * Delegates to the sign-in path that the confirm button also uses, for credentials Firebase
     * completed by itself.
     */
    private static void signInFromCredential(SmsVerifyActivity smsVerifyActivity, PhoneAuthCredential credential) {
        smsVerifyActivity.signInWithFirebasePhoneAuthCredential(credential);
    }
}
