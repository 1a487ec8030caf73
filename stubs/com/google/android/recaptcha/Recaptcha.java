// Stand-in for reCAPTCHA Enterprise for Android (not served): its client's tasks always fail.
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forResult(action -> Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "reCAPTCHA is not available"))));
    }
}
