package com.vr.heymandi.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vr.heymandi.LandingActivity;
import com.vr.heymandi.PlayBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README, "Start"): runs the app under Robolectric the way the launcher does, the
 * Application from the manifest and then LandingActivity, follows each screen the app's own code
 * starts, and prints what each shows. Not part of the test run; started with -Dtest=AppStart.
 * A signed-in state comes from -Dstart.token, -Dstart.uid, -Dstart.cid (gender taken as chosen).
 * The app is pointed at this machine through its host setting, heymandi.host, and finds the Play Store's
 * billing stand-in (PlayBilling), which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() {
        if (System.getProperty("heymandi.host") == null) {
            System.setProperty("heymandi.host", "http://127.0.0.1:8080");
        }
        Application app = RuntimeEnvironment.getApplication();
        PlayBilling.install(app);
        String token = System.getProperty("start.token");
        if (token != null) {
            app.getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                    .putString("TOKEN", token)
                    .putLong("uid", Long.parseLong(System.getProperty("start.uid", "1")))
                    .putLong("cid", Long.parseLong(System.getProperty("start.cid", "1")))
                    .putBoolean("gender_selected", true)
                    .commit();
        }
        Activity activity = Robolectric.buildActivity(LandingActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int screens = 0; screens < 5; screens++) {
            ShadowLooper.idleMainLooper();
            print(activity);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("screen not found: " + next.getComponent().getClassName());
                break;
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        if (!activity.isFinishing()) {
            print(activity.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // ids made in code (small numbers) have no name
            id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? ""
                    : "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
        } catch (RuntimeException unnamed) {
            // an id of another package's resources
        }
        if (view instanceof CompoundButton) {
            System.out.println(indent + "[" + (((CompoundButton) view).isChecked() ? "x" : " ") + "] " + id + ((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.isClickable() ? "button " : "text ") + id + ((TextView) view).getText());
        } else if (view.isClickable() && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            System.out.println(indent + "control " + id + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
