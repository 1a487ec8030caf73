/*
 * Runs purchase flows in MainActivity under Robolectric, with the StandInSession rule supplying a
 * signed-in user, a server and the Play Billing side. Each test reaches a product screen through
 * the app's own dialogs and presses buy. purchaseScreen then starts the billing library's
 * ProxyBillingActivity and checks that it has finished. When the purchase is left unpaid, the
 * screen stays open, no /api/payment/ call appears in the server log and the stored counter stays
 * 0. When the test marks the purchase paid, the backend answers validation with 400 and an error
 * sheet is shown.
 */
package com.vr.heymandi.controller.inAppPurchase;

import static com.vr.heymandi.StandInSession.await;
import static com.vr.heymandi.StandInSession.find;
import static com.vr.heymandi.StandInSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/**
 * Purchases against the REST stand-in and the served Play Billing library bound to the Play Store's stand-in
 * (PlayBilling): the products show at its price, and its purchase screen answers unpaid, so nothing is bought and
 * nothing is sent for validation.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    /**
     * The rule gives each test a fresh server, preferences, Play Store side and signed-in user,
     * exposed as fields.
     */
    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void withSuperInvitesUsedUpTheCandidatePageOffersPacksThatAnUnpaidUserCannotBuy() throws Exception {
        // Signs in a second user whose message "likes hiking" is the row the test looks for on the
        // candidate page.
        Store.User hiker = standIn.server.store.signIn("S", "+852 91110001");
        hiker.gender = 2;
        hiker.message = "likes hiking";
        hiker.enrolled = System.currentTimeMillis();
        standIn.prefs.edit().putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).commit();
        MainActivity activity = standIn.signedIn();
        // One super invite is recorded as used on the server, and the app's remaining count is set
        // to zero, so the super invite button opens the used-up dialog instead of sending.
        standIn.user.superInvitesUsed.add(new long[]{System.currentTimeMillis()});
        activity.setSuperInviteRemaining(0, 0);
        RecyclerView list = activity.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
        // await retries the lambda until it returns non-null; the row is found by its title text
        // among the list's current children.
        View row = await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title);
                if (title != null && "likes hiking".contentEquals(title.getText())) return list.getChildAt(i);
            }
            return null;
        });
        row.findViewById(R.id.candidate_item_super_invite_btn).performClick();
        idle();
        Fragment usedUp = activity.getSupportFragmentManager().findFragmentByTag("SUPER_INVITE_USED_UP_DIALOG");
        // The used-up dialog's positive button opens the pack offer.
        usedUp.requireView().findViewById(R.id.btn_positive).performClick();
        idle();

        Fragment packs = activity.getSupportFragmentManager().findFragmentByTag(IapSuperInviteFragment.IN_APP_PRODUCT_FRAGMENT_TAG);
        assertTrue(packs.isVisible());
        View pack = packs.requireView();
        // The 50-pack at 1.56 each gives a total of 1.56 × 50 = 78.
        await(() -> find(pack, "HK$1.56 each")); // the 50-pack at the Play Store's price
        assertEquals("78", ((TextView) pack.findViewById(R.id.iap_regular_plan_total_price)).getText().toString());
        pack.findViewById(R.id.iap_btn_buy).performClick();
        // purchaseScreen returns once the billing activity has finished without payment.
        purchaseScreen();
        assertTrue(packs.isVisible());
        assertTrue(pack.findViewById(R.id.iap_btn_buy).isEnabled());
        assertFalse(standIn.server.log().stream().anyMatch(l -> l.contains("/api/payment/")));
        // Nothing was bought, so the INVITE_SUPER_SEND_IAP preference is still 0.
        assertEquals(0, standIn.prefs.getInt("INVITE_SUPER_SEND_IAP", 0));
    }

    @Test
    public void anUnpaidSubscriptionEndsWithoutAPurchase() throws Exception {
        Fragment subscription = openSubscription(standIn.signedIn());
        View screen = subscription.requireView();
        // Waits for the monthly price to load before the other cards are read.
        await(() -> find(screen, "78")); // the monthly plan at the Play Store's price
        assertEquals("HK$", ((TextView) screen.findViewById(R.id.iap_regular_plan_currency)).getText().toString());
        // the six-month and yearly base plans on their cards
        assertEquals("468", ((TextView) screen.findViewById(R.id.iap_mid_plan_total_price)).getText().toString());
        assertEquals("936", ((TextView) screen.findViewById(R.id.iap_top_plan_total_price)).getText().toString());
        screen.findViewById(R.id.iap_btn_buy).performClick();
        purchaseScreen();
        assertTrue(subscription.isVisible());
        // The cancelled result must not surface as an error message.
        assertNull(find(screen.getRootView(), "Subscription error: 1")); // backing out is not an error
        assertFalse(standIn.server.log().stream().anyMatch(l -> l.contains("/api/payment/")));
        assertEquals(0, standIn.prefs.getInt("USER_PREMIUM_TYPE", 0));
    }

    @Test
    public void aPurchaseTheTestSetsPaidIsRefusedByTheBackend() throws Exception {
        // A paid answer from the purchase screen makes the app go on to validate with the backend.
        standIn.playStore.paid = true;
        MainActivity activity = standIn.signedIn();
        View screen = openSubscription(activity).requireView();
        await(() -> find(screen, "78"));
        screen.findViewById(R.id.iap_btn_buy).performClick();
        purchaseScreen();
        // Returning null keeps await waiting until the server has answered the validation POST
        // with 400.
        await(() -> standIn.answered("POST /api/payment/validate_playstore", 400) ? true : null);
        ConfirmationBottomSheetDialogFragment error = await(() ->
                (ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscription_success"));
        // The error appears in the sheet tagged "subscription_success" with the generic error
        // title.
        assertEquals(activity.getString(R.string.error_something_wrong), error.binding.title.getText().toString());
        assertEquals(0, standIn.prefs.getInt("USER_PREMIUM_TYPE", 0));
    }

    /** What the candidate page shows at the chat limit leads to the subscription. */
    private static Fragment openSubscription(MainActivity activity) {
        // The chat limit alert is shown directly; the positive button of its sheet, tagged
        // "chat_quota_cta", opens the subscription fragment.
        activity.showChatLimitAlertDialog();
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chat_quota_cta"))
                .binding.btnPositive.performClick();
        idle();
        Fragment subscription = activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT");
        assertTrue(subscription.isVisible());
        return subscription;
    }

    /**
     * The platform's part: it starts the billing library's activity, which opens the Play Store's purchase screen;
     * the screen has answered when that activity is finished.
     */
    private static void purchaseScreen() {
        // Drains every activity the app has started, and only the ProxyBillingActivity intent is
        // built and set up, with the intent it was started with.
        ProxyBillingActivity proxy = null;
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // An intent with no component compares as null and is skipped.
            if (ProxyBillingActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName())) {
                proxy = Robolectric.buildActivity(ProxyBillingActivity.class, started).setup().get();
            }
        }
        // Idling lets the proxy get its result and finish; the assertion fails if no proxy was
        // started or if it is still open.
        idle();
        assertTrue(proxy != null && proxy.isFinishing());
    }
}
