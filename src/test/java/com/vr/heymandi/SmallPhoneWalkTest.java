/*
 * Walks the app by touch from the launcher intent through sign-in to every main tab on a
 * w360dp-h740dp configuration. Each next activity is built from the intent the previous one
 * started. On each screen, usable collects every visible clickable view with an app id, skipping
 * pager pages not on screen. fault records a problem when a view has no size, when its centre lies
 * outside the window after scrolling to it, or when an enabled view misses a touch at its centre.
 * touch taps with real down and up events and falls back to performClick. Faults accumulate in one
 * list and are reported together at the end.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.registration.GenderSelectionActivity;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.controller.registration.SchoolEmailRegistrationFragment;
import com.vr.heymandi.controller.registration.SmsRegionSelectActivity;
import com.vr.heymandi.controller.registration.SmsRegisterActivity;
import com.vr.heymandi.controller.registration.SmsVerifyActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Store;

/**
 * A phone of 360 by 740 dp, from the launcher by touch: sign-in, the phone number and its code, gender, enrolment,
 * the main screen's tabs and its centre sheet. On each screen every shown control has a size, lies on the screen
 * (scrolled to where it can be) and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SmallPhoneWalkTest {
    @Rule public StandInSession session = new StandInSession();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this list starts empty for every walk.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void fromTheLauncherToEachTabEveryControlIsSizedOnTheScreenAndTakesATouch() throws Exception {
        // gender, message and enrolled are set so the user appears in the candidate list, found
        // later by its message.
        Store.User other = session.server.store.signIn("S", "+852 91110001"); // a candidate to list
        other.gender = 1;
        other.message = "likes hiking";
        other.enrolled = System.currentTimeMillis();
        // The launcher intent starts LandingActivity as on a cold start; the walk expects
        // RegistrationActivity next.
        Robolectric.buildActivity(LandingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        RegistrationActivity registration = next(RegistrationActivity.class);
        // Registration's controls are checked only after the server has answered GET /json.
        StandInSession.waitFor(() -> session.server.log().contains("GET /json -> 200"));
        usable(registration);
        touch(registration.findViewById(R.id.btn_school_email_login_root));
        settle();
        // The school e-mail fragment is checked on its own view, then popped so the SMS button
        // beneath can be tapped.
        usable("school e-mail", registration.getSupportFragmentManager().findFragmentByTag(SchoolEmailRegistrationFragment.TAG).requireView());
        registration.getSupportFragmentManager().popBackStackImmediate();
        touch(registration.findViewById(R.id.btn_registration_sms_login));

        SmsRegisterActivity register = next(SmsRegisterActivity.class);
        usable(register);
        touch(register.findViewById(R.id.dial_code));
        // The region picker is started for a result. It is built from that intent, its first row
        // is tapped, and its result intent is handed back to SmsRegisterActivity by hand.
        Intent pick = started(SmsRegionSelectActivity.class);
        SmsRegionSelectActivity region = Robolectric.buildActivity(SmsRegionSelectActivity.class, pick).setup().get();
        usable(region);
        touch(((RecyclerView) region.findViewById(R.id.choose_region_recycler_view)).getChildAt(0));
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        ((EditText) register.findViewById(R.id.phone_no_input)).setText("91234567");
        touch(register.findViewById(R.id.btn_sms_request));

        SmsVerifyActivity verify = next(SmsVerifyActivity.class);
        usable(verify);
        // Polls the server log for the line carrying the code sent to this number; the code is the
        // last 6 characters of that line.
        String sent = StandInSession.await(() -> session.server.log().stream()
                .filter(line -> line.startsWith("OTP for +852 91234567: ")).findFirst().orElse(null));
        ((EditText) verify.findViewById(R.id.etv_verification_code)).setText(sent.substring(sent.length() - 6));
        touch(verify.findViewById(R.id.sms_confirm_btn));

        GenderSelectionActivity gender = next(GenderSelectionActivity.class);
        usable(gender);
        touch(gender.findViewById(R.id.registration_gender_female_btn));
        touch(gender.findViewById(R.id.registration_gender_next));

        EnrollActivity enroll = next(EnrollActivity.class);
        usable(enroll);
        ((EditText) enroll.findViewById(R.id.enroll_editText)).setText("reads novels");
        touch(enroll.findViewById(R.id.btn_enroll));
        enroll.findViewById(R.id.animated_logo).onVisibilityAggregated(true); // as in StandInSignUpTest

        MainActivity main = next(MainActivity.class);
        RecyclerView candidates = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        // Waits until a candidate row titled "likes hiking", the other user's message, is bound.
        StandInSession.waitFor(() -> StandIns.row(candidates, R.id.title, "likes hiking") != null);
        usable(main);
        // The candidate tab was checked just above; the other three tabs are each tapped and their
        // screens checked.
        for (int tab : new int[] {R.id.navigation_past_invitation, R.id.navigation_chat, R.id.navigation_profile}) {
            touch(main.findViewById(tab));
            usable(main);
        }
        // the profile offers the age filter's reward in a sheet; the user cancels it
        touch(StandInSession.await(() -> sheet(main)).binding.btnNegative);
        usable(main);
        // The centre button's screen is the last one checked.
        touch(main.binding.fabCenter);
        usable(main);
        // Every fault from every screen goes into the failure message, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Returns the first confirmation sheet among the activity's fragments, or null while none is
     * there.
     */
    private static ConfirmationBottomSheetDialogFragment sheet(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmationBottomSheetDialogFragment) {
                return (ConfirmationBottomSheetDialogFragment) fragment;
            }
        }
        return null;
    }

    /** Every shown control of the activity's top window (an open dialog covers the screen below it). */
    private void usable(FragmentActivity activity) {
        // Settling first lets pending transactions and layout run before views are measured.
        settle();
        // The decor view of the last DialogFragment in fragment order that has a dialog replaces
        // the activity's own; with none, the activity window is checked.
        View top = activity.getWindow().getDecorView();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                top = ((DialogFragment) fragment).requireDialog().getWindow().getDecorView();
            }
        }
        usable(activity.getClass().getSimpleName(), top);
    }

    /** Every shown control under the root is sized, on the screen and takes a touch. */
    private void usable(String screen, View root) {
        List<View> controls = new ArrayList<>();
        controls(root, controls);
        for (View control : controls) {
            String fault = fault(control);
            if (fault != null) {
                faults.add(screen + ": " + name(control) + " " + fault);
            }
        }
    }

    /**
     * Depth first: a view that is not VISIBLE hides its whole subtree. A view is kept when it is
     * clickable and its id is an app resource, whose ids have 0x7f in the top byte.
     */
    private static void controls(View view, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Inside a ViewPager, or the RecyclerView a ViewPager2 holds, only the child whose
            // left and top equal the scroll offset is the page on screen. With scrollX 720, only
            // the child laid out at left 720 is visited.
            boolean pager = view instanceof ViewPager || view instanceof RecyclerView && view.getParent() instanceof ViewPager2;
            if (!pager || child.getLeft() == view.getScrollX() && child.getTop() == view.getScrollY()) { // the page shown
                controls(child, found);
            }
        }
    }

    private static String fault(View control) {
        // A zero width or height is a fault on its own; no position or touch check follows.
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            return "is " + control.getWidth() + "x" + control.getHeight() + " px";
        }
        // Asks the ancestors to scroll the whole control into view at once, then idles so the
        // scroll is applied before the position is read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View root = control.getRootView();
        // The centre in window coordinates: a 100x40 px view at 20,700 gives 70,720, which must
        // lie inside the root's width and height.
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        if (x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return "lies off the screen at " + at[0] + "," + at[1];
        }
        // A disabled control is not expected to take a touch, so only its size and position count.
        return !control.isEnabled() || reached(control, x, y) ? null : "does not take a touch at its centre";
    }

    /** A touch put down at (x, y) of the control's window reaches the control (a touch listener sees it go by). */
    private static boolean reached(View control, int x, int y) {
        // A one-element array lets the lambda record the result.
        boolean[] seen = {false};
        // The temporary listener returns true, consuming the down once it arrives.
        control.setOnTouchListener((v, event) -> {
            seen[0] = true;
            return true;
        });
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        control.getRootView().dispatchTouchEvent(down);
        // A cancel at the same point ends the gesture, so the view tree is not left mid-touch and
        // no click fires.
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
        control.getRootView().dispatchTouchEvent(cancel);
        down.recycle();
        cancel.recycle();
        // Clearing the listener leaves later taps to the control's normal handling.
        control.setOnTouchListener(null);
        return seen[0];
    }

    /** A tap by touch at the control's centre; one that does not reach it is a fault, and the walk goes on by a click. */
    private void touch(View control) {
        settle();
        // Same check as usable. A faulty control is recorded under "tapped" and still clicked so
        // the walk reaches the next screen.
        String fault = fault(control);
        if (fault != null) {
            faults.add("tapped " + name(control) + " " + fault);
            control.performClick();
            settle();
            return;
        }
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // A float centre this time, so a 41 px wide control at x 0 is tapped at 20.5.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down then up at the same point and time, dispatched from the root so routing and
        // interception run as for a real touch.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            control.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    private static String name(View view) {
        // Resource entry name, plus the text in quotes for a TextView, to identify the control in
        // a fault line.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getResources().getResourceEntryName(view.getId()) + text;
    }

    private static void settle() {
        // Five rounds of 200 ms looper time, 1 s in all, so work posted by one round runs in a
        // later one.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Builds and sets up the next activity from the intent the app actually started, so that
     * intent's extras reach it.
     */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private Intent started(Class<? extends Activity> type) throws Exception {
        return StandInSession.await(() -> {
            // Drains started intents in order, dropping those for other activities, until one
            // targets type; returns null when none has yet.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            return null;
        });
    }
}
