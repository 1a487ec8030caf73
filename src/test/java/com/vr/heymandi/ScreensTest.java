/*
 * Signs in through preferences, opens MainActivity and checks that three entry points each put a
 * resumed fragment under its tag with a key view shown. They are the toolbar search action, the
 * subscription and super-invite purchase screens, and the settings screen reached from a
 * subscription error. Every check first advances the paused main looper by 500 ms, so fragment
 * transactions and posted work have run before anything is looked up.
 */
package com.vr.heymandi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.vr.heymandi.controller.candidate.CandidateSearchTagFragment;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;
import com.vr.heymandi.controller.inAppPurchase.IapSuperInviteFragment;
import com.vr.heymandi.controller.inAppPurchase.SubscriptionFragment;
import com.vr.heymandi.controller.setting.SettingsFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void theCandidatePagesSearchButtonOpensTagSearch() {
        MainActivity activity = signedInApp();
        // Runs the menu item's action as a tap on action_search would.
        activity.binding.mainToolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertShown(activity, CandidateSearchTagFragment.TAG, CandidateSearchTagFragment.class, R.id.candidate_tag_search_toolbar);
    }

    @Test
    public void subscriptionAndSuperInviteScreensOpen() {
        MainActivity activity = signedInApp();
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
        // Both purchase screens are checked by their buy button, iap_btn_buy.
        assertShown(activity, "SUBSCRIPTION_FRAGMENT", SubscriptionFragment.class, R.id.iap_btn_buy);
        activity.openIapSuperInviteFragment();
        assertShown(activity, IapSuperInviteFragment.IN_APP_PRODUCT_FRAGMENT_TAG, IapSuperInviteFragment.class, R.id.iap_btn_buy);
    }

    /**
     * The subscription error shows a confirmation sheet under the tag subscription_success, and
     * its positive button must lead to SettingsFragment.
     */
    @Test
    public void confirmingASubscriptionErrorOpensSettings() {
        MainActivity activity = signedInApp();
        activity.openIapSubscriptionFragment(SubscriptionFragment.PremiumType.gold);
        // Lets the subscription fragment's transaction commit; findFragmentByTag returns null
        // before that.
        idle();
        ((SubscriptionFragment) activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT"))
                .showErrorAndTransitToSettingActivity();
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscription_success"))
                .binding.btnPositive.performClick();
        assertShown(activity, SettingsFragment.TAG, SettingsFragment.class, R.id.toolbar_layout);
    }

    /**
     * Same signed-in values as the other tests, committed before setup lets the activity read
     * them.
     */
    private static MainActivity signedInApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("heymandi", Context.MODE_PRIVATE).edit()
                .putString("TOKEN", "token").putLong("uid", 1).putLong("cid", 2)
                .putBoolean("gender_selected", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Fails unless the fragment under tag has the given type and is resumed. The view with viewId
     * inside it must also be shown, meaning it and every ancestor are visible and attached to a
     * window.
     */
    private static void assertShown(MainActivity activity, String tag, Class<? extends Fragment> type, int viewId) {
        idle();
        Fragment screen = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(type.isInstance(screen) && screen.isResumed());
        assertTrue(screen.requireView().findViewById(viewId).isShown());
    }
}
