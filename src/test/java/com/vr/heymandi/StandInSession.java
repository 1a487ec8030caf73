package com.vr.heymandi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.URI;
import java.time.Duration;
import java.util.function.Supplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

/**
 * A test's REST stand-in (stubs/standin) and the Play Store's billing stand-in (PlayBilling, unpaid), and a user of
 * the REST stand-in signed in on the device, as the sign-in leaves it.
 */
public class StandInSession extends ExternalResource {
    public final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE);
    public StandInServer server;
    public PlayBilling playStore;
    public Store.User user;

    @Override
    protected void before() throws Exception {
        server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
        playStore = PlayBilling.install(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public MainActivity signedIn() {
        return signedIn(R.id.navigation_candidate);
    }

    /** A phone user with a gender and an enrolment, its session in the prefs; the main screen opened on this tab. */
    public MainActivity signedIn(int tab) {
        user = server.store.signIn("S", "+852 91234567");
        user.gender = 1;
        user.message = "reads novels";
        user.enrolled = System.currentTimeMillis();
        prefs.edit().putString("TOKEN", user.token).putLong("uid", user.uid).putLong("cid", user.cid)
                .putBoolean("gender_selected", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.binding.bottomNavigationView.setSelectedItemId(tab);
        idle();
        return activity;
    }

    /** Whether the stand-in answered this request ("PUT /api/ignore/clear") with the status. */
    public boolean answered(String request, int status) {
        return server.log().contains(request + " -> " + status);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static <T> T await(Supplier<T> value) throws InterruptedException {
        return StandIns.await(value);
    }

    public static void waitFor(Supplier<Boolean> condition) throws InterruptedException {
        await(() -> condition.get() ? true : null);
    }

    /** The shown view with this text under root, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.isShown() ? root : null;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
