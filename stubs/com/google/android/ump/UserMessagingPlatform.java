// Stand-in for the User Messaging Platform (not served). Consent is required where the GDPR applies: the device's
// country as the stand-ins see it (-Dstandin.country, default HK) in the EEA, the UK or Switzerland; elsewhere it is not
// required and no form loads. The form is a plain dialog; its answer is what the real form leaves in the default prefs
// (IABTCF_TCString, IABTCF_PublisherConsent, ...), and once that is there consent is obtained.
package com.google.android.ump;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Arrays;

public final class UserMessagingPlatform {
    private static final String GDPR_COUNTRIES = "AT BE BG CH CY CZ DE DK EE ES FI FR GB GR HR HU IE IS IT LI LT LU LV "
            + "MT NL NO PL PT RO SE SI SK";
    private static LocalConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new LocalConsentInformation();
        }
        return consentInformation;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getConsentInformation(context).isConsentFormAvailable()) {
                successListener.onConsentFormLoadSuccess((activity, dismissed) -> {
                    Dialog form = new Dialog(activity);
                    form.setTitle("Consent");
                    form.setOnDismissListener(d -> {
                        // The dialog writes nothing to the prefs itself, unlike the real form, so
                        // the status after dismissal depends only on what is already stored.
                        consentInformation.update(activity);
                        dismissed.onConsentFormDismissed(null);
                    });
                    form.show();
                });
            } else {
                failureListener.onConsentFormLoadFailure(new FormError("No consent form is available."));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private int consentStatus = ConsentStatus.UNKNOWN;

        /**
         * The real SDK asks its servers; here the e.g. country DE with no IABTCF_TCString gives
         * REQUIRED, and HK gives NOT_REQUIRED.
         */
        void update(Activity activity) {
            String country = System.getProperty("standin.country", "HK");
            boolean answered = PreferenceManager.getDefaultSharedPreferences(activity).contains("IABTCF_TCString");
            consentStatus = !Arrays.asList(GDPR_COUNTRIES.split(" ")).contains(country) ? ConsentStatus.NOT_REQUIRED
                    : answered ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                update(activity);
                successListener.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return consentStatus == ConsentStatus.REQUIRED || consentStatus == ConsentStatus.OBTAINED;
        }

        @Override
        public void reset() {
            consentStatus = ConsentStatus.UNKNOWN;
        }
    }
}
