// Stand-in for reCAPTCHA Enterprise for Android (not served): its client's tasks give a token made
// here (not a real one; the REST stand-in takes it without checking).
package com.google.android.recaptcha;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class Recaptcha {
    private Recaptcha() {
    }

    public static Task<RecaptchaTasksClient> getTasksClient(Application application, String siteKey) {
        return Tasks.forResult(action -> Tasks.forResult("stand-in-" + UUID.randomUUID()));
    }
}
