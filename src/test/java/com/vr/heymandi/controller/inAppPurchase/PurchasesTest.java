package com.vr.heymandi.controller.inAppPurchase;

import static com.vr.heymandi.StandInSession.await;
import static com.vr.heymandi.StandInSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.vr.heymandi.controller.general.ConfirmationBottomSheetDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Store;

/**
 * Purchases against the REST stand-in and the served Play Billing library, which finds no Play Store under
 * Robolectric: billing is unavailable, so no product is offered and nothing is sent for validation.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void withSuperInvitesUsedUpTheCandidatePageOffersPacksThatAnUnpaidUserCannotBuy() throws Exception {
        Store.User hiker = standIn.server.store.signIn("S", "+852 91110001");
        hiker.gender = 2;
        hiker.message = "likes hiking";
        hiker.enrolled = System.currentTimeMillis();
        standIn.prefs.edit().putBoolean("MULTIPLE_SUPER_INVITE_CTA_DONE", true).commit();
        MainActivity activity = standIn.signedIn();
        standIn.user.superInvitesUsed.add(new long[]{System.currentTimeMillis()});
        activity.setSuperInviteRemaining(0, 0);
        RecyclerView list = activity.getViewPagerAdapter().getItem(0).requireView().findViewById(R.id.search_candidate_recyclerview);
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
        usedUp.requireView().findViewById(R.id.btn_positive).performClick();
        idle();

        Fragment packs = activity.getSupportFragmentManager().findFragmentByTag(IapSuperInviteFragment.IN_APP_PRODUCT_FRAGMENT_TAG);
        assertTrue(packs.isVisible());
        packs.requireView().findViewById(R.id.iap_btn_buy).performClick();
        idle();
        assertFalse(standIn.server.log().stream().anyMatch(l -> l.contains("/api/payment/")));
        assertEquals(0, standIn.prefs.getInt("INVITE_SUPER_SEND_IAP", 0));
    }

    @Test
    public void aSubscriptionCannotBeBoughtWithoutThePlayStore() throws Exception {
        MainActivity activity = standIn.signedIn();
        activity.showChatLimitAlertDialog(); // what the candidate page shows at the chat limit
        idle();
        ((ConfirmationBottomSheetDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("chat_quota_cta"))
                .binding.btnPositive.performClick();
        idle();
        Fragment subscription = activity.getSupportFragmentManager().findFragmentByTag("SUBSCRIPTION_FRAGMENT");
        assertTrue(subscription.isVisible());
        subscription.requireView().findViewById(R.id.iap_btn_buy).performClick();
        idle();
        assertFalse(standIn.server.log().stream().anyMatch(l -> l.contains("/api/payment/")));
        assertEquals(0, standIn.prefs.getInt("USER_PREMIUM_TYPE", 0));
    }
}
