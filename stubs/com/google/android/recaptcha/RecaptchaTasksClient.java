// Stand-in for reCAPTCHA Enterprise for Android (not served): runs reCAPTCHA actions.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
