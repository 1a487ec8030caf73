/*
 * Follows the NFT avatar flow in MainActivity under Robolectric. The options sheet opens the
 * wallet connection, and the wallet's answers are fed in by calling
 * NftWalletSignClientDAppDelegate directly. The chosen token then becomes the avatar on the server
 * and in preferences. The options helper shows the sheet with a single option and taps its button.
 * The test checks the connect error, binds the wallet through an approved session, picks the
 * second collection item, supplies the signature, and finally removes the avatar, waiting each
 * time through StandInSession's await and waitFor.
 */
package com.vr.heymandi.controller.nft;

import static com.vr.heymandi.StandInSession.await;
import static com.vr.heymandi.StandInSession.find;
import static com.vr.heymandi.StandInSession.idle;
import static com.vr.heymandi.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vr.heymandi.MainActivity;
import com.vr.heymandi.R;
import com.vr.heymandi.StandInSession;
import com.walletconnect.sign.client.Sign;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The NFT avatar against the REST stand-in and the WalletConnect stand-in (no relay: the wallet's answers come from the test). */
@RunWith(RobolectricTestRunner.class)
public class NftAvatarTest {
    /**
     * The approved session's account is "eip155:1:" followed by this address, and the test expects
     * the address alone stored as NFT_WALLET_ADDRESS.
     */
    private static final String WALLET = "0x00000000000000000000000000000000000000a1";

    @Rule public final StandInSession standIn = new StandInSession();

    @Test
    public void aWalletsAnswersBindItChooseAnAvatarAndTheAvatarCanBeRemoved() throws Exception {
        MainActivity activity = standIn.signedIn();
        // Starts from a profile without nft_profile, so the later checks see that key added and
        // then removed.
        standIn.prefs.edit().putString("profile", "{\"geo\":0}").commit();
        options(activity, NftAvatarOptionsBottomSheetDialogFragment.NftAvatarOptions.CHANGE_WALLET, R.id.btn_change_wallet);
        NftConnectWalletFragment connect = (NftConnectWalletFragment) activity.getSupportFragmentManager().findFragmentByTag(NftConnectWalletFragment.TAG);
        // Without a relay this press fails; the test checks that an error is shown and that the
        // button is enabled again.
        connect.getBinding().btnConnectWallet.performClick();
        idle();
        // no relay is reached: the app shows its error and offers the button again
        assertTrue(connect.getBinding().btnConnectWallet.isEnabled());
        assertTrue(find(activity.getWindow().getDecorView(), activity.getString(R.string.error)) != null);

        // the wallet approves the session, as WalletConnect hands it to the app's delegate
        NftWalletSignClientDAppDelegate wallet = NftWalletSignClientDAppDelegate.Companion.getInstance(activity.getApplicationContext());
        // The approval goes straight to the delegate instance the app gets from getInstance, with
        // the session topic and one account.
        wallet.onSessionApproved(new Sign.Model.ApprovedSession("session-topic", List.of("eip155:1:" + WALLET)));
        Fragment collections = await(() -> activity.getSupportFragmentManager().findFragmentByTag(NftCollectionsFragment.TAG));
        assertEquals(WALLET, standIn.prefs.getString("NFT_WALLET_ADDRESS", null));
        RecyclerView grid = collections.requireView().findViewById(R.id.nft_collection_recyclerview);
        // The grid shows three items; the one at position 1 is tapped, and it later comes back as
        // token id "2".
        waitFor(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).performClick();
        idle();
        Fragment confirm = activity.getSupportFragmentManager().findFragmentByTag("NFT_CONFIRM_AVATAR");
        // Confirming asks the wallet for a signature.
        confirm.requireView().findViewById(R.id.img_confirm).performClick();
        idle();
        // the sign request cannot reach the wallet here either: confirm is offered again
        assertTrue(confirm.requireView().findViewById(R.id.img_confirm).isShown());

        // the wallet's signature
        wallet.onSessionRequestResponse(new Sign.Model.SessionRequestResponse("session-topic", "personal_sign",
                new Sign.Model.JsonRpcResponse.JsonRpcResult(1, "0x5167")));
        // The signature answers the same session topic; the test waits until the server user has
        // an avatar and the app has stored its URL.
        waitFor(() -> standIn.user.nftAvatar != null && standIn.prefs.getString("NFT_AVATAR_URL", null) != null);
        assertEquals("2", standIn.user.nftAvatar.get("token_id").getAsString());
        assertTrue(standIn.prefs.getString("NFT_AVATAR_URL", "").endsWith("/2.png"));
        // The profile preference gains nft_profile with the same token id.
        assertEquals("2", new Gson().fromJson(standIn.prefs.getString("profile", null), JsonObject.class)
                .getAsJsonObject("nft_profile").get("token_id").getAsString());

        options(activity, NftAvatarOptionsBottomSheetDialogFragment.NftAvatarOptions.REMOVE_AVATAR, R.id.btn_remove_avatar);
        // Removal clears the server's avatar, the NFT_AVATAR_URL key and the profile's nft_profile
        // entry.
        waitFor(() -> standIn.user.nftAvatar == null && !standIn.prefs.contains("NFT_AVATAR_URL"));
        assertFalse(standIn.prefs.getString("profile", "").contains("nft_profile"));
    }

    /** The avatar options sheet (nothing in the app opens it yet) with one option, tapped. */
    private static void options(MainActivity activity, NftAvatarOptionsBottomSheetDialogFragment.NftAvatarOptions option, int button) {
        // The list holds just the one option code, so the sheet offers one button; the wallet
        // address is passed along with it.
        NftAvatarOptionsBottomSheetDialogFragment sheet = NftAvatarOptionsBottomSheetDialogFragment.Companion.newInstance(
                new ArrayList<>(List.of(option.getOptionCode())), WALLET);
        sheet.show(activity.getSupportFragmentManager(), NftAvatarOptionsBottomSheetDialogFragment.TAG);
        idle();
        sheet.requireView().findViewById(button).performClick();
        idle();
    }
}
