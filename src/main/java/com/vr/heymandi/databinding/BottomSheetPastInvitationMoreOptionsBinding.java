/*
 * Maps the views of the bottom_sheet_past_invitation_more_options layout to typed final fields.
 * Either inflate method inflates the layout and passes the root to bind, or a caller can bind a
 * root it already has. bind checks nine ids in a set order. It builds the binding only if every
 * one is found; otherwise it throws with the first missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind. bottomSheetCoordinator and the private root hold the same
 * CoordinatorLayout.
 */
public final class BottomSheetPastInvitationMoreOptionsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final LinearLayout btnBlockUser;

  @NonNull
  public final ImageView btnCloseDialog;

  @NonNull
  public final LinearLayout btnNftDetails;

  @NonNull
  public final LinearLayout btnRejectInvite;

  @NonNull
  public final LinearLayout btnReportUser;

  @NonNull
  public final LinearLayout candidateOptionsLayout;

  @NonNull
  public final TextView nftChangeWalletTitle;

  @NonNull
  public final ImageView removeStroke;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  private BottomSheetPastInvitationMoreOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull LinearLayout btnBlockUser,
      @NonNull ImageView btnCloseDialog, @NonNull LinearLayout btnNftDetails,
      @NonNull LinearLayout btnRejectInvite, @NonNull LinearLayout btnReportUser,
      @NonNull LinearLayout candidateOptionsLayout, @NonNull TextView nftChangeWalletTitle,
      @NonNull ImageView removeStroke, @NonNull ConstraintLayout standardBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnBlockUser = btnBlockUser;
    this.btnCloseDialog = btnCloseDialog;
    this.btnNftDetails = btnNftDetails;
    this.btnRejectInvite = btnRejectInvite;
    this.btnReportUser = btnReportUser;
    this.candidateOptionsLayout = candidateOptionsLayout;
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
  public static BottomSheetPastInvitationMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's layout_ attributes have no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPastInvitationMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by the check below instead of
    // by the inflater.
    View root = inflater.inflate(R.layout.bottom_sheet_past_invitation_more_options, parent, false);
    if (attachToParent) {
      // If attachToParent is true but parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPastInvitationMoreOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is assigned before each search, so a break leaves it naming the first view missing in
    // this order.
    missingId: {
      // The root is taken as the coordinator without a lookup. A non-CoordinatorLayout root fails
      // here with ClassCastException before any id is checked.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_block_user;
      LinearLayout btnBlockUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnBlockUser == null) {
        break missingId;
      }

      id = R.id.btn_close_dialog;
      ImageView btnCloseDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btn_nft_details;
      LinearLayout btnNftDetails = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnNftDetails == null) {
        break missingId;
      }

      // This layout uses the btn_reject_invite id, and a layout without it fails here.
      id = R.id.btn_reject_invite;
      LinearLayout btnRejectInvite = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnRejectInvite == null) {
        break missingId;
      }

      id = R.id.btn_report_user;
      LinearLayout btnReportUser = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnReportUser == null) {
        break missingId;
      }

      id = R.id.candidate_options_layout;
      LinearLayout candidateOptionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (candidateOptionsLayout == null) {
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
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view of the expected class.
      return new BottomSheetPastInvitationMoreOptionsBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnBlockUser, btnCloseDialog, btnNftDetails, btnRejectInvite,
          btnReportUser, candidateOptionsLayout, nftChangeWalletTitle, removeStroke,
          standardBottomSheet);
    }
    // For example, a missing candidate_options_layout leaves id at R.id.candidate_options_layout,
    // and the message ends with that package:id/candidate_options_layout name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
