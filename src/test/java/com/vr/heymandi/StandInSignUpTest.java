package com.vr.heymandi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.registration.GenderSelectionActivity;
import com.vr.heymandi.controller.registration.RegistrationActivity;
import com.vr.heymandi.controller.registration.SchoolEmailRegistrationFragment;
import com.vr.heymandi.controller.registration.SmsRegionSelectActivity;
import com.vr.heymandi.controller.registration.SmsRegisterActivity;
import com.vr.heymandi.controller.registration.SmsVerifyActivity;
import com.vr.heymandi.controller.zlip.ZlipUsernameEditFragment;
import com.vr.heymandi.socket.models.HeadlineReceiveInvite;
import com.vr.heymandi.socket.models.ServerMessage;
import com.vr.heymandi.utils.DateUtils;

import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.Store;

/** The app against the REST stand-in (stubs/standin), driven as a new user drives it. */
@RunWith(RobolectricTestRunner.class)
public class StandInSignUpTest {
    /**
     * The preferences file that signedInAs writes and the assertions read; mode 0 is MODE_PRIVATE.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("heymandi", 0);
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(URI.create(System.getProperty("heymandi.host")).getPort());
    }

    @After
    public void stopStandIn() {
        // Clearing the country property set by the Google and Facebook test keeps it out of later
        // tests; stopping the server frees the port for the next test's start.
        System.clearProperty("standin.country");
        server.stop();
    }

    @Test
    public void aNewUserSignsInByPhoneEnrolsAndSeesTheUsersWhoEnrolledBefore() throws Exception {
        // Two other users enrol before this one signs in, so they are already there to be listed
        // as candidates.
        enrolledOverHttp("91110001", "likes hiking");
        enrolledOverHttp("91110002", "plays chess");

        SmsVerifyActivity verify = toTheVerifyScreen("91234567").get();
        type(verify, R.id.etv_verification_code, code("+852 91234567"));
        tap(verify, R.id.sms_confirm_btn);

        GenderSelectionActivity gender = next(GenderSelectionActivity.class);
        Store.User me = server.store.find("S", "+852 91234567");
        assertEquals(me.token, prefs.getString("TOKEN", null));
        // The default passed is true, so a false result proves sign-in wrote this tutorial key as
        // false.
        assertFalse(prefs.getBoolean("IS_NORMAL_INVITE_SEND_TUTORIAL_DONE", true));
        assertFalse(gender.findViewById(R.id.registration_gender_next).isEnabled()); // nothing chosen yet
        tap(gender, R.id.registration_gender_female_btn);
        tap(gender, R.id.registration_gender_next);

        EnrollActivity enroll = next(EnrollActivity.class);
        // Female was tapped and the store now holds 2, so the app sends the female choice as
        // gender 2.
        assertEquals(2, me.gender);
        tap(enroll, R.id.btn_enroll); // no topic: refused before any request
        assertNotNull(await(() -> find(enroll.getWindow().getDecorView(), enroll.getString(R.string.enroll_say_sth))));
        // The store's enrolment time stays 0, which shows that the refused tap sent no enrol
        // request.
        assertEquals(0, me.enrolled);
        // The padded topic is stored as "reads novels" in the check further down, so the app trims
        // it before sending.
        type(enroll, R.id.enroll_editText, "  reads novels  ");
        tap(enroll, R.id.btn_enroll);

        // The platform shows the logo's drawable once its view is visible; Robolectric leaves it hidden, so
        // the logo animation that opens the main screen would never run.
        enroll.findViewById(R.id.animated_logo).onVisibilityAggregated(true);
        MainActivity main = next(MainActivity.class);
        // Page 0 of the view pager holds the candidate list.
        RecyclerView list = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        await(() -> shown(list, "likes hiking") && shown(list, "plays chess") ? true : null);
        // A user's own enrolment is not among the candidates they see.
        assertFalse(shown(list, "reads novels"));
        assertEquals("reads novels", me.message);
        // the quotas and filters the stand-in answered the enrolment with, cached
        assertEquals(5, prefs.getInt("max_active_conversation", 0));
        // The defaults of 0 and null make each of these assertions fail unless the key was
        // actually written.
        assertEquals(1, prefs.getInt("SUPER_INVITE_COUNT", 0));
        assertEquals("(?i)(whatsapp|telegram|line id|wechat)", prefs.getString("DETECTION_MESSAGE_REGEX", null));
    }

    @Test
    public void theCodeIsStillTakenAfterTheVerifyScreenIsMadeAgain() throws Exception {
        ActivityController<SmsVerifyActivity> verify = toTheVerifyScreen("91234569");
        // The code is read before the screen is recreated, so it is the one the first request got.
        String code = code("+852 91234569");
        // the phone is turned while the user waits for the code
        verify.recreate();
        type(verify.get(), R.id.etv_verification_code, code);
        tap(verify.get(), R.id.sms_confirm_btn);
        // Reaching gender selection shows the code typed after recreation still verified.
        next(GenderSelectionActivity.class);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheUserStaysOnTheVerifyScreen() throws Exception {
        SmsVerifyActivity verify = toTheVerifyScreen("91234568").get();
        // One above the real code, wrapped to six digits: 123456 becomes 123457, and 999999
        // becomes 1000000 % 1000000 = 0, printed as 000000.
        String wrong = String.format("%06d", (Integer.parseInt(code("+852 91234568")) + 1) % 1_000_000);
        // the resend link counts down from the first wait of the remote config (45 s) and takes no tap
        TextView resend = verify.findViewById(R.id.sms_cant_receive);
        // The assertion message carries the actual text, so a failure shows what was displayed.
        assertTrue(resend.getText().toString(), resend.getText().toString().matches("Resend code in 00:[0-4]\\d"));
        assertFalse(resend.isEnabled());
        type(verify, R.id.etv_verification_code, wrong);
        tap(verify, R.id.sms_confirm_btn);

        String refused = verify.getString(R.string.sms_wrong_otp);
        assertNotNull(await(() -> find(verify.getWindow().getDecorView(), refused)));
        // The screen stays open after the refusal instead of moving on.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void anInviteFromTheCandidatePageReachesTheInvitedUserAsTheHeadlineTheAppReads() throws Exception {
        Map<Long, JsonObject> headlines = new ConcurrentHashMap<>();
        server.chat = new StandInServer.Chat() {
            @Override public void createAccount(long uid) { }
            @Override public void headline(long toUid, JsonObject message) { headlines.put(toUid, message); }
            @Override public void system(long toUid, String body, String thread) { }
        };
        long hiker = enrolledOverHttp("91110001", "likes hiking").get("user_id").getAsLong();
        JsonObject me = enrolledOverHttp("91110003", "reads novels");
        signedInAs(me);
        // The main screen is built directly from the stored session, without the landing screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        await(() -> shown(list, "likes hiking") ? true : null);
        // The invite button inside the hiker's row is clicked, not a button on any other row.
        row(list, "likes hiking").findViewById(R.id.candidate_item_invite_btn).performClick();
        // with a free super invite left, the app first offers it; the user sends a normal one
        await(() -> (ConfirmationBottomSheetDialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("super_invite_reminder_cta")).binding.btnNegative.performClick();

        // Waits until a headline addressed to the hiker's uid arrives.
        JsonObject headline = await(() -> headlines.get(hiker));
        // The headline is wrapped in an envelope with a from field and parsed with the app's own
        // ServerMessage adapter and date handler, so the checks read what the app itself would
        // decode.
        HeadlineReceiveInvite invite = (HeadlineReceiveInvite) new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateUtils.ServerDateGsonHandler())
                .registerTypeAdapter(ServerMessage.class, ServerMessage.getGsonAdapter()).create()
                .fromJson("{\"from\":\"1@ejabberd\",\"message\":" + headline + "}", ServerMessage.class).getMessage();
        assertEquals("reads novels", invite.getMessage());
        assertEquals(me.get("candidate_id").getAsLong(), (long) invite.getCid());
        // The invite carries the sender's topic, the sender's candidate id and a duration of 15.
        assertEquals(15, (int) invite.getInvitationDuration());
    }

    @Test
    public void googleAndFacebookSignInsReachTheStandInWithTheAccountTheirHostsHandBack() throws Exception {
        System.setProperty("standin.country", "US");
        RegistrationActivity google = registrationScreen();
        // The nonce request is awaited so the registration screen has finished its startup calls
        // before the first tap.
        await(() -> server.log().contains("GET /api/auth/sms/get_nonce -> 200") ? true : null);
        assertEquals("", prefs.getString("PHYSICAL_REGION", null)); // no network country
        tap(google, R.id.btn_registration_google_login);
        assertEquals("NA", prefs.getString("selected_server_region", null)); // from the IP lookup, at the first tap
        // The intent the app started for a result is the one the fake results below answer.
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        // Google's sign-in screen: a failure first, then the account with its ID token
        shadowOf(google).receiveResult(signIn, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(10)));
        // After the failed result the Google error text appears on the screen.
        assertNotNull(await(() -> find(google.getWindow().getDecorView(), google.getString(R.string.login_google_error))));
        tap(google, R.id.btn_registration_google_login);
        signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        // The second attempt returns an account built with zaa; its ID token "google-id-token" is
        // the key the store files the user under, which the lookup below uses.
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("g-1", "google-id-token", "amy@example.com", "Amy", "Amy", "Lee", null, Long.MAX_VALUE, "g-1", Collections.emptySet())));
        next(GenderSelectionActivity.class);
        assertEquals(server.store.find("G", "google-id-token").token, prefs.getString("TOKEN", null));
        // launched again with a token and no gender: back to gender selection
        Robolectric.buildActivity(LandingActivity.class).setup();
        next(GenderSelectionActivity.class);

        // A fresh registration screen is built; registrationScreen waits for its own IP lookup,
        // counted past the one the Google screen made.
        RegistrationActivity facebook = registrationScreen();
        tap(facebook, R.id.btn_registration_fb_login);
        Intent login = shadowOf(facebook).getNextStartedActivityForResult().intent;
        // Facebook's login screen hands back a token for the request it was given
        LoginClient.Request request = login.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", request.getApplicationId(), "fb-1", Collections.singleton("email"),
                null, null, null, null, null, null);
        shadowOf(facebook).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)));
        next(GenderSelectionActivity.class);
        assertEquals(server.store.find("F", "fb-token").token, prefs.getString("TOKEN", null));
    }

    @Test
    public void aSchoolEmailOutsideTheListIsSentForListingThenSignsInWithItsCode() throws Exception {
        RegistrationActivity registration = registrationScreen();
        // The school-email form opens as a fragment found by its tag, not as a new activity.
        tap(registration, R.id.btn_school_email_login_root);
        View form = await(() -> registration.getSupportFragmentManager().findFragmentByTag(SchoolEmailRegistrationFragment.TAG)).requireView();
        ((EditText) form.findViewById(R.id.et_school_email)).setText("amy@college.hk");
        form.findViewById(R.id.btn_confirm).performClick();
        await(() -> (ConfirmationBottomSheetDialogFragment) registration.getSupportFragmentManager()
                .findFragmentByTag("school_email_whitelist")).binding.btnPositive.performClick();
        await(() -> server.log().contains("POST /api/auth/email/request_whitelist -> 200") ? true : null);
        // Once the listing request has answered 200, confirming again sends the code request.
        form.findViewById(R.id.btn_confirm).performClick();

        View verify = await(() -> registration.getSupportFragmentManager().findFragmentByTag("SCHOOL_EMAIL_VERIFICATION_FRAGMENT")).requireView();
        ((EditText) verify.findViewById(R.id.etv_verification_code)).setText(code("amy@college.hk"));
        verify.findViewById(R.id.otp_confirm_btn).performClick();
        next(GenderSelectionActivity.class);
        assertEquals(server.store.find("E", "amy@college.hk").token, prefs.getString("TOKEN", null));
        // A school-email sign-in marks the user as a student; the default false makes this check
        // meaningful.
        assertTrue(prefs.getBoolean("IS_STUDENT", false));
    }

    @Test
    public void theMainShellOpensTheNotifiedPageSyncsItsConfigAndItsCentreButtonChooses() throws Exception {
        signedInAs(enrolledOverHttp("91110003", "reads novels"));
        // launched with a token and a gender: enrolment
        Robolectric.buildActivity(LandingActivity.class).setup();
        // A stored token and a stored gender send the launcher to enrolment, not to gender
        // selection.
        next(EnrollActivity.class);

        PlayBilling.install(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("VIEW_PAGER_POSITION_EXTRA", 2)).setup().get();
        // The extra opens the pager on page 2 instead of the first page.
        assertEquals(2, main.binding.viewPager.getCurrentItem());
        assertEquals(3, shadowOf(app).getBoundServiceConnections().size()); // chat, message queue, billing
        await(() -> ((HeyMandiApplication) app).isAppConfigSynced() ? true : null);
        // The config sync is awaited first, then the log is checked for the request that produced
        // it.
        assertTrue(server.log().contains("GET /api/distributor/config -> 200"));
        // the Play Store's answers, cached: no gold subscription owned, the gold product's offer
        assertEquals("{}", await(() -> prefs.getString("IAP_PURCHASED_ITEM_LIST", null)));
        assertTrue(await(() -> prefs.getString("IAP_GOLD_OFFER_DETAIL_LIST", null)).contains("sub_hey_gold"));

        main.binding.fabCenter.performClick();
        centreSheet(main).binding.btnHeymandi.performClick();
        // The HeyMandi choice starts enrolment and tags the intent with the name of the screen it
        // came from.
        assertEquals("MainActivity", started(EnrollActivity.class).getStringExtra(EnrollActivity.EXTRAS_FROM_ACTIVITY));
        centreSheet(main).binding.btnZlip.performClick(); // no zlip name yet: the name comes first
        assertNotNull(await(() -> main.getSupportFragmentManager().findFragmentByTag(ZlipUsernameEditFragment.TAG)));
    }

    /**
     * The centre sheet is fetched again for each use, so each click goes to the sheet then shown,
     * after waiting for it to appear.
     */
    private static CenterButtonBottomSheetDialogFragment centreSheet(MainActivity main) throws InterruptedException {
        return await(() -> (CenterButtonBottomSheetDialogFragment) main.getSupportFragmentManager().findFragmentByTag("CENTER_BUTTON_BOTTOM_SHEET"));
    }

    /** The sign-in screen once its IP lookup has answered (a tap before that is dropped). */
    private RegistrationActivity registrationScreen() throws Exception {
        // Lookups already in the log, such as one from an earlier screen in the same test, are
        // counted so that only a new one made by this screen ends the wait.
        int lookups = (int) server.log().stream().filter("GET /json -> 200"::equals).count();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        await(() -> server.log().stream().filter("GET /json -> 200"::equals).count() > lookups ? true : null);
        // The extra 100 ms lets the callbacks queued by the lookup answer run before the first
        // tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return registration;
    }

    /**
     * The session keys come from the verify_otp answer of enrolledOverHttp; commit writes them
     * synchronously, so an activity built right after reads them.
     */
    private void signedInAs(JsonObject user) {
        prefs.edit().putString("TOKEN", user.get("token").getAsString()).putLong("uid", user.get("user_id").getAsLong())
                .putLong("cid", user.get("candidate_id").getAsLong()).putBoolean("gender_selected", true).commit();
    }

    /** From the launcher: registration, phone sign-in, Hong Kong picked, the number typed and sent. */
    private ActivityController<SmsVerifyActivity> toTheVerifyScreen(String number) throws Exception {
        // The launcher intent is what starts the landing screen as the home icon would.
        Robolectric.buildActivity(LandingActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        RegistrationActivity registration = next(RegistrationActivity.class);
        tap(registration, R.id.btn_registration_sms_login);
        SmsRegisterActivity register = next(SmsRegisterActivity.class);
        tap(register, R.id.dial_code);
        Intent pick = started(SmsRegionSelectActivity.class);
        SmsRegionSelectActivity region = Robolectric.buildActivity(SmsRegionSelectActivity.class, pick).setup().get();
        ((RecyclerView) region.findViewById(R.id.choose_region_recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The region screen's result is handed to the register screen as if the platform had
        // returned it.
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        type(register, R.id.phone_no_input, number);
        tap(register, R.id.btn_sms_request);
        // The verify screen's controller is returned so a test can recreate it.
        return Robolectric.buildActivity(SmsVerifyActivity.class, started(SmsVerifyActivity.class)).setup();
    }

    /** The code the stand-in "sent" to a number or address, read from its log once the app has had the answer. */
    private String code(String identifier) throws Exception {
        String prefix = "OTP for " + identifier + ": ";
        String code = await(() -> {
            List<String> log = server.log();
            // The latest line with the prefix is used, so a resent code replaces an earlier one
            // for the same identifier.
            int sent = log.indexOf(log.stream().filter(l -> l.startsWith(prefix)).reduce((a, b) -> b).orElse(""));
            // The code is returned only once a successful request_otp answer is logged after it,
            // and it is the six characters right after the prefix.
            return sent >= 0 && log.subList(sent, log.size()).stream().anyMatch(l -> l.matches("POST /api/auth/(sms|email)/request_otp -> 200"))
                    ? log.get(sent).substring(prefix.length(), prefix.length() + 6) : null;
        });
        // About 0.5 s of real time and 1 s of looper time let the app act on the OTP answer, such
        // as opening the next screen, before the code is typed.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return code;
    }

    /** A user made through the stand-in's own endpoints, as another device would: signed in, gender, enrolled. */
    private JsonObject enrolledOverHttp(String number, String topic) throws Exception {
        // Builds a user in four requests: ask for a code, verify it, set gender 1, enrol with the
        // topic. The verify answer carrying token, user_id and candidate_id is returned.
        JsonObject otp = post("POST", "auth/sms/request_otp/", null, "{\"country_prefix\":\"+852\",\"phone_number\":\"" + number + "\"}");
        JsonObject user = post("POST", "auth/sms/verify_otp/", null, "{\"verification_type\":\"ts\",\"otp\":\""
                + code("+852 " + number) + "\",\"otp_verification_id\":" + otp.get("id") + "}");
        String token = user.get("token").getAsString();
        post("PUT", "profile/gender/", token, "{\"gender\":1}");
        post("POST", "distributor/enroll", token, "{\"message\":\"" + topic + "\"}");
        return user;
    }

    /**
     * Despite its name, this sends any method given; a null token leaves out the TOKEN header. An
     * empty body becomes an empty object, and any other body must be a JSON object or parsing
     * throws.
     */
    private static JsonObject post(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(System.getProperty("heymandi.host") + "/api/" + path)
                .method(method, RequestBody.create(json, MediaType.get("application/json")));
        if (token != null) {
            request.header("TOKEN", token);
        }
        // try-with-resources closes the response after its body is read.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String body = response.body().string();
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }
    }

    /** The next screen the app starts of this type, set up as the platform would. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // The intent comes from started, so the new activity gets the extras the app put on it.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private Intent started(Class<? extends Activity> type) throws Exception {
        return await(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // started before the wanted one are discarded and can't be found later.
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                // Only intents with an explicit component are matched, by class name.
                if (started.getComponent() != null && type.getName().equals(started.getComponent().getClassName())) {
                    return started;
                }
            }
            return null;
        });
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Null means not ready, which is why callers turn booleans into true or null. Each round
        // sleeps 50 ms of real time for other threads and advances the main looper 100 ms; after
        // 15 s of real time the test fails with "timed out".
        long deadline = System.currentTimeMillis() + 15_000;
        T found;
        while ((found = value.get()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull("timed out", found);
        return found;
    }

    /** A tap once the control takes it (a user waits for a disabled button). */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // The control is looked up once; the tap waits up to 15 s for it to be enabled.
        View control = activity.findViewById(id);
        await(() -> control.isEnabled() ? true : null);
        control.performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean shown(RecyclerView list, String message) {
        return row(list, message) != null;
    }

    /**
     * Only rows the RecyclerView has as children are searched, and only by their title view, so a
     * row that is not laid out is not found.
     */
    private static View row(RecyclerView list, String message) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            if (title != null && message.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A depth-first search that returns the first text view with exactly this text, whether or not
     * it is shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
