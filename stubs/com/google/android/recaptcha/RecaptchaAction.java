// Stand-in for reCAPTCHA Enterprise for Android (not served): a reCAPTCHA action.
package com.google.android.recaptcha;

public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction();

    private RecaptchaAction() {
    }
}
