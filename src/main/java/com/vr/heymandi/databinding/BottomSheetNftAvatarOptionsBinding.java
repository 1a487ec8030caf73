/*
 * Gives typed access to the views of the bottom_sheet_nft_avatar_options layout. The inflate
 * methods inflate that layout and hand its root to bind. bind checks six required ids in turn and
 * builds the binding only if all of them are found, so no public field is ever null.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind. bottomSheetCoordinator is the root object itself, not a separate child.
 */
public final class BottomSheetNftAvatarOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final LinearLayout btnChangeAvatar;

  @NonNull
  public final LinearLayout btnChangeWallet;

  @NonNull
  public final LinearLayout btnRemoveAvatar;

  @NonNull
  public final TextView nftChangeWalletTitle;

  @NonNull
  public final ImageView removeStroke;

  @NonNull
  public final FrameLayout standardBottomSheet;

  private BottomSheetNftAvatarOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull LinearLayout btnChangeAvatar,
      @NonNull LinearLayout btnChangeWallet, @NonNull LinearLayout btnRemoveAvatar,
      @NonNull TextView nftChangeWalletTitle, @NonNull ImageView removeStroke,
      @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnChangeWallet = btnChangeWallet;
    this.btnRemoveAvatar = btnRemoveAvatar;
    this.nftChangeWalletTitle = nftChangeWalletTitle;
    this.removeStroke = removeStroke;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetNftAvatarOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetNftAvatarOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A null parent combined with a true
    // attachToParent makes the addView below throw a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_nft_avatar_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetNftAvatarOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is written before each search, so after a break it names the first missing view in this
    // order.
    missingId: {
      // The root is cast, not searched for, so a root that is not a CoordinatorLayout fails here
      // with ClassCastException before any lookup runs.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_change_avatar;
      LinearLayout btnChangeAvatar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btn_change_wallet;
      LinearLayout btnChangeWallet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnChangeWallet == null) {
        break missingId;
      }

      id = R.id.btn_remove_avatar;
      LinearLayout btnRemoveAvatar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveAvatar == null) {
        break missingId;
      }

      id = R.id.nft_change_wallet_title;
      TextView nftChangeWalletTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nftChangeWalletTitle == null) {
        break missingId;
      }

      id = R.id.remove_stroke;
      ImageView removeStroke = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeStroke == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      // Here the sheet is expected to be a FrameLayout, and any other class under this id fails
      // the cast.
      FrameLayout standardBottomSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // Reached only once all six lookups are non-null.
      return new BottomSheetNftAvatarOptionsBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnChangeAvatar, btnChangeWallet, btnRemoveAvatar,
          nftChangeWalletTitle, removeStroke, standardBottomSheet);
    }
    // For example, a layout without remove_stroke produces a message ending in the
    // package:id/remove_stroke resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
