// Stand-in for the User Messaging Platform (not served): consent is not required and no form loads.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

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
        new Handler(Looper.getMainLooper()).post(() -> failureListener.onConsentFormLoadFailure(
                new FormError("No consent form is available.")));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class LocalConsentInformation implements ConsentInformation {
        private int consentStatus = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            new Handler(Looper.getMainLooper()).post(() -> {
                consentStatus = ConsentStatus.NOT_REQUIRED;
                successListener.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return consentStatus;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
            consentStatus = ConsentStatus.UNKNOWN;
        }
    }
}
