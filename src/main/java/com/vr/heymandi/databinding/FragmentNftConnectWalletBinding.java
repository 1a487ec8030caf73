/*
 * Binds nine required children of fragment_nft_connect_wallet to typed fields: a Button, a
 * FrameLayout, a ProgressBar, two ImageViews, a nested ConstraintLayout and three TextViews.
 * Either inflate overload inflates the layout and delegates to bind, and bind can also wrap a root
 * inflated elsewhere. Lookups run in declaration order and stop at the first missing id. That id
 * is reported by resource name in a NullPointerException, so every field of a returned binding is
 * set.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentNftConnectWalletBinding {
  /**
   * Private root, exposed through getRoot. It is a different object from layoutDesc, which is a
   * ConstraintLayout child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnectWallet;

  @NonNull
  public final FrameLayout connectWalletLayout;

  @NonNull
  public final ProgressBar connectWalletLoading;

  @NonNull
  public final ImageView imgCancel;

  @NonNull
  public final ImageView imgNftConnectWallet;

  /**
   * A descendant ConstraintLayout found by id, not the root, even though it shares the root's
   * type.
   */
  @NonNull
  public final ConstraintLayout layoutDesc;

  @NonNull
  public final TextView nftAirdropPromotionalText;

  @NonNull
  public final TextView tvNftConnectWalletDesc;

  @NonNull
  public final TextView tvNftConnectWalletTitle;

  /**
   * Private; reached only from bind once all nine lookups succeed.
   */
  private FragmentNftConnectWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConnectWallet, @NonNull FrameLayout connectWalletLayout,
      @NonNull ProgressBar connectWalletLoading, @NonNull ImageView imgCancel,
      @NonNull ImageView imgNftConnectWallet, @NonNull ConstraintLayout layoutDesc,
      @NonNull TextView nftAirdropPromotionalText, @NonNull TextView tvNftConnectWalletDesc,
      @NonNull TextView tvNftConnectWalletTitle) {
    this.rootView = rootView;
    this.btnConnectWallet = btnConnectWallet;
    this.connectWalletLayout = connectWalletLayout;
    this.connectWalletLoading = connectWalletLoading;
    this.imgCancel = imgCancel;
    this.imgNftConnectWallet = imgNftConnectWallet;
    this.layoutDesc = layoutDesc;
    this.nftAirdropPromotionalText = nftAirdropPromotionalText;
    this.tvNftConnectWalletDesc = tvNftConnectWalletDesc;
    this.tvNftConnectWalletTitle = tvNftConnectWalletTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNftConnectWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNftConnectWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind's argument stays the layout root. A non-null parent
    // still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_nft_connect_wallet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNftConnectWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view so it can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_connect_wallet;
      Button btnConnectWallet = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectWallet == null) {
        break missingId;
      }

      id = R.id.connect_wallet_layout;
      FrameLayout connectWalletLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectWalletLayout == null) {
        break missingId;
      }

      id = R.id.connect_wallet_loading;
      ProgressBar connectWalletLoading = ViewBindings.findChildViewById(rootView, id);
      if (connectWalletLoading == null) {
        break missingId;
      }

      id = R.id.img_cancel;
      ImageView imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.img_nft_connect_wallet;
      ImageView imgNftConnectWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgNftConnectWallet == null) {
        break missingId;
      }

      id = R.id.layout_desc;
      // The generic lookup returns whatever view has this id. A view of another class under this
      // id fails with ClassCastException at this assignment rather than being reported as missing.
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.nft_airdrop_promotional_text;
      TextView nftAirdropPromotionalText = ViewBindings.findChildViewById(rootView, id);
      if (nftAirdropPromotionalText == null) {
        break missingId;
      }

      id = R.id.tv_nft_connect_wallet_desc;
      TextView tvNftConnectWalletDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNftConnectWalletDesc == null) {
        break missingId;
      }

      id = R.id.tv_nft_connect_wallet_title;
      TextView tvNftConnectWalletTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNftConnectWalletTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentNftConnectWalletBinding((ConstraintLayout) rootView, btnConnectWallet,
          connectWalletLayout, connectWalletLoading, imgCancel, imgNftConnectWallet, layoutDesc,
          nftAirdropPromotionalText, tvNftConnectWalletDesc, tvNftConnectWalletTitle);
    }
    // For instance, if only tv_nft_connect_wallet_title is absent, the first eight lookups pass
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
