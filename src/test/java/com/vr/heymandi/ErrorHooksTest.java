/*
 * Drives MainActivity under Robolectric against a server on the port of the heymandi.host system
 * property, and checks how the app answers failures that reach the RxJava global error handler.
 * Each test first writes a signed-in session into the "heymandi" preferences through signedIn. It
 * then opens the main screen through mainShows, which polls the fragment manager until a dialog
 * appears under the tag that equals the server's message. The invalid_user path expects the
 * session wiped and a task-clearing start of registration. The hard_banned path expects only a
 * warning. The third test feeds errors straight into the handler after the activity saved its
 * state and after it was destroyed, and expects no throw and no dialog.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.fetch.exceptions.PermissionDeniedException;
import com.vr.heymandi.utils.ObjectBox;

import io.reactivex.plugins.RxJavaPlugins;

import java.net.URI;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ErrorHooksTest {

    /**
     * Opens the main screen with StandInServer running only while it waits, then confirms the
     * invalid_user dialog. The server is stopped in finally so a failed wait does not leave the
     * port bound. The click comes after the stop, so whatever it triggers runs with the server
     * down.
     */
    @Test
    public void anInvalidUserIsSignedOutWipedAndSentToRegistration() throws Exception {
        SharedPreferences prefs = signedIn();
        // One stored Invitation gives the count assertion below something to drop to 0.
        ObjectBox.get().boxFor(Invitation.class).put(new Invitation());
        // the stand-in never issued the stored token
        StandInServer server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
        ConfirmationBottomSheetDialogFragment dialog;
        try {
            // If no fragment appears under invalid_user, mainShows returns null, the cast passes,
            // and the click below throws a NullPointerException.
            dialog = (ConfirmationBottomSheetDialogFragment) mainShows("invalid_user");
        } finally {
            server.stop();
        }
        dialog.binding.btnPositive.performClick();

        // Confirming must remove TOKEN, empty the Invitation box and start RegistrationActivity
        // with FLAG_ACTIVITY_CLEAR_TASK set, tested by masking the flags.
        assertFalse(prefs.contains("TOKEN"));
        assertEquals(0, ObjectBox.get().boxFor(Invitation.class).count());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Here the 403 comes from MockWebServer through configRefusedWith. After confirming, the token
     * is still "token" and no activity has been started.
     */
    @Test
    public void aHardBanOnlyWarnsAndKeepsTheAccount() throws Exception {
        SharedPreferences prefs = signedIn();
        ConfirmationBottomSheetDialogFragment dialog = (ConfirmationBottomSheetDialogFragment) configRefusedWith("hard_banned");
        dialog.binding.btnPositive.performClick();

        assertEquals("token", prefs.getString("TOKEN", null));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Pausing, saving state and stopping puts the fragment manager past onSaveInstanceState, where
     * committing a dialog throws IllegalStateException. The handler must return without showing
     * either dialog. After destroy, even an unrelated exception must pass through without
     * throwing, since any throw fails the test.
     */
    @Test
    public void errorsArrivingAfterTheMainScreenSavedItsStateOrWasDestroyedAreSwallowed() throws Exception {
        signedIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted during setup before the activity is taken down.
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().saveInstanceState(new Bundle()).stop();

        // Calling accept on the handler registered in RxJavaPlugins delivers the error directly,
        // with no Rx chain involved.
        RxJavaPlugins.getErrorHandler().accept(new PermissionDeniedException("hard_banned"));
        RxJavaPlugins.getErrorHandler().accept(new PermissionDeniedException("invalid_user"));
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("hard_banned"));

        main.destroy();
        RxJavaPlugins.getErrorHandler().accept(new IllegalStateException("late failure"));
    }

    /**
     * Writes what a signed-in user keeps in the "heymandi" preferences: token, uid 1, cid 2 and
     * the gender choice. commit writes synchronously, so the values are stored before the caller
     * starts an activity.
     */
    private static SharedPreferences signedIn() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        prefs.edit().putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).commit();
        return prefs;
    }

    /** MainActivity's config sync is refused with a 403 carrying message; the dialog the app shows for it. */
    private static Fragment configRefusedWith(String message) throws Exception {
        // Answers paths under /api/distributor/config/ with 403 and the body {"message": message,
        // "status_code": 403}, and every other path with 404. The message is concatenated
        // unescaped into the JSON.
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/api/distributor/config/")
                        ? new MockResponse().setResponseCode(403).setBody("{\"message\":\"" + message + "\",\"status_code\":403}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // Binds to the port the app calls, taken from heymandi.host. Start fails if another server
        // still holds that port.
        server.start(URI.create(System.getProperty("heymandi.host")).getPort());
        try {
            return mainShows(message);
        } finally {
            server.shutdown();
        }
    }

    /** The main screen opened; the dialog it shows under tag once its config sync is answered. */
    private static Fragment mainShows(String tag) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Up to 50 rounds, each sleeping 100 ms of real time for network threads and advancing the
        // paused main looper by 100 ms. The wait ends after about 5 s, or as soon as the tag
        // appears.
        for (int i = 0; i < 50 && activity.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further 500 ms of looper time lets work the dialog posted while showing run before the
        // caller touches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
