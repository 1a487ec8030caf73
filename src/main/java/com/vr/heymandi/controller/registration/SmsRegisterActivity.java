/*
 * Collects a phone number for SMS registration and passes it to SmsVerifyActivity. onCreate loads
 * a dial-code list from a raw JSON resource, reads the attestation, device ID and nonce extras,
 * wires the inputs, and opens the system phone-number hint picker. onActivityResult handles three
 * results: the hint picker fills the number and dial code, the region picker sets the dial code,
 * and the verify screen returns a verification type that is sent with the next request. On
 * request, the combined dial-code and number text is parsed and validated before the verify screen
 * starts.
 */
package com.vr.heymandi.controller.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.annimon.stream.Stream;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.vr.heymandi.R;
import com.vr.heymandi.databinding.ActivitySmsRegisterBinding;
import com.vr.heymandi.utils.SnackBarUtils;
import com.vr.heymandi.utils.UiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public class SmsRegisterActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Request code for the hint picker started in onCreate and matched in onActivityResult.
     */
    private static final int PHONE_NUMBER_HINT = 100;
    private final int PERMISSION_REQ_CODE = 200;
    ActivitySmsRegisterBinding binding;
    public static String SMS_VERIFICATION_ID = "SMS_VERIFICATION_ID";
    public static String COUNTRY_PREFIX = "COUNTRY_PREFIX";
    /**
     * Extra key under which the combined dial-code and number text is sent to SmsVerifyActivity.
     */
    public static String PHONE_NUMBER = "PHONE_NUMBER";
    public static String REMAINING_TIME_TO_REQUEST = "REMAINING_TIME_TO_REQUEST";
    public static String COUNTRY_CODE = "COUNTRY_CODE";
    private final static int SMS_VERIFY_ACTIVITY_CODE = 999;
    /**
     * While true, both text watchers leave the request button as it is; disposeCountDown resets it
     * to false.
     */
    boolean isCounting = false;
    /**
     * Region code from the dial-code list or the region picker, used as the parser's default
     * region. It stays empty until one of them sets it, so parsing then depends on the text
     * carrying an international prefix.
     */
    String mCountryCode = "";
    private String mJwsAttestation;
    private String nonce;
    private String mUdid;
    /**
     * Replaced by getRegionSelection; if loading fails, the previous list is kept.
     */
    private List<DialCode> mDialCodeList = new ArrayList<>();
    /**
     * Last number sent to the verify screen, used to decide whether IS_NEW_PHONE_NUM is sent.
     */
    private String mPreviousFullPhoneNumber;
    /**
     * Verification type returned by the verify screen and sent back to it on the next launch;
     * empty before the first result.
     */
    private String currentVerificationType = "";

    /**
     * Parses R.raw.dial_code as a JSON array of DialCode with Gson. Try-with-resources closes the
     * reader and stream, and an IO or null-pointer failure is only printed.
     */
    private void getRegionSelection() {
        // The anonymous subclass keeps the List<DialCode> type argument, which erasure would
        // otherwise drop.
        Type listType = new TypeToken<List<DialCode>>() {
        }.getType();
        Gson gson = new Gson();

        try (InputStream is = getResources().openRawResource(R.raw.dial_code);
             Reader reader = new BufferedReader(new InputStreamReader(is))) {

            mDialCodeList = gson.fromJson(reader, listType);

        } catch (NullPointerException | IOException e) {
            e.printStackTrace();
        }
    }

    private void setUpGoogleApi() {
    }

    public void disposeCountDown() {
        isCounting = false;
    }


    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHONE_NUMBER_HINT) {
            if (resultCode == RESULT_OK) {
                // The credential's ID holds the phone number the user picked.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                String phoneNumber = credential.getId();

                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                try {
                    // With an empty default region, the number must be in international form, or
                    // NumberParseException is thrown and caught below.
                    Phonenumber.PhoneNumber phone = phoneUtil.parse(phoneNumber, "");
                    int countryCode = phone.getCountryCode();

                    // Matches the calling code against each entry's dial-code string; for example,
                    // calling code 44 matches an entry whose getDialCode() is "44". If nothing
                    // matches, get() throws NoSuchElementException, and neither field is changed.
                    DialCode country = (DialCode) Stream.of(mDialCodeList)
                            .filter(x -> x.getDialCode().equals(String.valueOf(countryCode))).findFirst().get();
                    mCountryCode = country.getCountryCode();

                    // The number field receives only the national number; the calling code goes to
                    // the dial-code field.
                    binding.phoneNoInput.setText(String.valueOf(phone.getNationalNumber()));
                    String dialCodeText = String.format(getString(R.string.sms_request_dialCode_with_flag),
                            UiUtils.countryCodeToEmoji(mCountryCode), String.valueOf(countryCode));

                    binding.dialCode.setText(dialCodeText);
                } catch (NumberParseException | NoSuchElementException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 852) {
            if (resultCode == RESULT_OK) {
                // The region picker returns the dial code and region code directly, so the list is
                // not searched here.
                String dialCode = data.getStringExtra("dial_code");
                mCountryCode = data.getStringExtra("country_code");

                String dialCodeText = String.format(getString(R.string.sms_request_dialCode_with_flag),
                        UiUtils.countryCodeToEmoji(mCountryCode), dialCode);

                binding.dialCode.setText(dialCodeText);
            }
        } else if (requestCode == SMS_VERIFY_ACTIVITY_CODE) {
            if (resultCode == RESULT_OK) {
                // Stored so that the next click in onClick forwards it.
                currentVerificationType = data.getStringExtra("VERIFICATION_TYPE");

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            getOnBackPressedDispatcher().onBackPressed();
        } else if (id == R.id.btn_sms_request) {
            // The dial-code field holds the formatted flag-and-code text, which is joined to the
            // typed number and parsed as one string.
            String phoneNumber = binding.dialCode.getText().toString() +
                    binding.phoneNoInput.getText().toString();

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber phoneNumberProto = null;
            try {
                // A parse failure leaves phoneNumberProto null, which the check below treats as
                // invalid.
                phoneNumberProto = phoneUtil.parse(phoneNumber, mCountryCode);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }

            // The verify screen opens only when parsing produced a result and isValidNumber() accepts it;
            // otherwise a warning snackbar is shown and nothing is launched.
            if (phoneNumberProto != null && phoneUtil.isValidNumber(phoneNumberProto)) {
                Intent i = new Intent(SmsRegisterActivity.this, SmsVerifyActivity.class);
                i.putExtra(PHONE_NUMBER, phoneNumber);
                i.putExtra(COUNTRY_CODE, mCountryCode);
                i.putExtra("jws", mJwsAttestation);
                i.putExtra("udid", mUdid);
                i.putExtra("nonce", nonce);

                // The flag is added only on the first request or when the number differs from the
                // last one sent; otherwise the extra is absent.
                if (mPreviousFullPhoneNumber == null || !mPreviousFullPhoneNumber.equals(phoneNumber)) {
                    i.putExtra("IS_NEW_PHONE_NUM", true);
                }

                i.putExtra("VERIFICATION_TYPE", currentVerificationType);

                startActivityForResult(i, SMS_VERIFY_ACTIVITY_CODE);

                // Recorded after the launch, so repeated requests for the same number omit the
                // flag.
                mPreviousFullPhoneNumber = phoneNumber;
            } else {
                SnackBarUtils.createWarningSnackBar(v, R.string.sms_error_number, true).show();
            }
        } else if (id == R.id.dial_code) {
            transitToRegionSelectionActivity();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(UiUtils.isDarkTheme(this) ? R.style.DarkTheme : R.style.AppTheme);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivitySmsRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        UiUtils.setupWindowsInsetForView(binding.getRoot());

        // Loaded before the hint picker opens, so its result can be matched against the list.
        getRegionSelection();

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            mJwsAttestation = extras.getString("jws", null);
            mUdid = extras.getString("udid", null);
            nonce  = extras.getString("nonce",null);

        }

        // Falls back to the AppsFlyer ID when the udid extra is missing or empty.
        if(mUdid == null || mUdid.length() == 0) {
            mUdid = AppsFlyerLib.getInstance().getAppsFlyerUID(this);
        }

        binding.phoneNoInput.setOnClickListener(this);

        binding.btnSmsRequest.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.dialCode.setOnClickListener(this);
        binding.dialCode.setOnFocusChangeListener(this);
        binding.phoneNoInput.setOnFocusChangeListener(this);

        // This watcher and the one for the dial code mirror each other: each checks its own text
        // plus the other field's, so the button is enabled only when both are non-empty.
        binding.phoneNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCounting)
                    setRequestButtonEnabled(s.length() > 0 && binding.dialCode.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.dialCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!isCounting)
                    setRequestButtonEnabled(s.length() > 0 && binding.phoneNoInput.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Requests a phone-number hint. Any failure to start the picker is printed, and the number
        // can still be typed by hand.
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        try {
            startIntentSenderForResult(Credentials.getClient(this).getHintPickerIntent(hintRequest).getIntentSender(),
                    PHONE_NUMBER_HINT, null, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the counting flag so the text watchers stop being blocked.
        disposeCountDown();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the dial-code field opens the region picker, just as a click does in onClick.
        if (v.getId() == R.id.dial_code) {
            if(hasFocus) {
                transitToRegionSelectionActivity();
            }

        } else if (v.getId() == R.id.phone_no_input) {
            if (!hasFocus) {
                // Hides the keyboard when the number field loses focus.
                UiUtils.hideKeyboard(v, this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle bundle = new Bundle();
        // Logs a screen-view event on every resume, not just the first.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SmsRegistration");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Besides enabling, switches the text colour to white or grey to match the state.
     */
    void setRequestButtonEnabled(boolean ifEnabled) {
        binding.btnSmsRequest.setEnabled(ifEnabled);

        if (ifEnabled) {
            binding.btnSmsRequest.setTextColor(UiUtils.getWhite(this));
        } else {
            binding.btnSmsRequest.setTextColor(UiUtils.getColorGrey(this));
        }
    }

    void transitToRegionSelectionActivity() {
        // Reloads the list when it is empty, for example after an earlier failed read.
        if (mDialCodeList.size() == 0) getRegionSelection();
        Intent intent = new Intent(SmsRegisterActivity.this, SmsRegionSelectActivity.class);

        // Code 852 is matched by the region-result branch of onActivityResult, which reads the
        // dial_code and country_code extras.
        startActivityForResult(intent, 852);
    }
}
