package com.vr.heymandi.controller.nft;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.vr.heymandi.R;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NftConnectWalletFragmentTest {

    @Test
    public void changeWalletOpensTheConnectWalletScreen() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout mainRoot = new FrameLayout(activity);
        mainRoot.setId(R.id.main_root);
        activity.setContentView(mainRoot);

        NftAvatarOptionsBottomSheetDialogFragment options = NftAvatarOptionsBottomSheetDialogFragment.Companion.newInstance(
                new ArrayList<>(Collections.singletonList(NftAvatarOptionsBottomSheetDialogFragment.NftAvatarOptions.CHANGE_WALLET.getOptionCode())),
                "0x0000000000000000000000000000000000000001");
        options.show(activity.getSupportFragmentManager(), NftAvatarOptionsBottomSheetDialogFragment.TAG);
        shadowOf(Looper.getMainLooper()).idle();
        options.requireView().findViewById(R.id.btn_change_wallet).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment wallet = activity.getSupportFragmentManager().findFragmentByTag(NftConnectWalletFragment.TAG);
        assertTrue(wallet instanceof NftConnectWalletFragment);
        assertTrue(wallet.isVisible());

        // No wallet can answer here, so connecting ends and the button can be used again.
        NftConnectWalletFragment connect = (NftConnectWalletFragment) wallet;
        connect.getBinding().btnConnectWallet.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connect.getBinding().btnConnectWallet.isEnabled());
    }
}
