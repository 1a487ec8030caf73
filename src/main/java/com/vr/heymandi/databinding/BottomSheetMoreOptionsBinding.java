/*
 * Holds typed references to the views of the bottom_sheet_more_options layout, so callers can
 * reach them without repeated id lookups. Both inflate methods end in bind, and a caller can also
 * pass bind a root it has already inflated. bind looks up each required id in a fixed order. The
 * private constructor runs only after every lookup has succeeded, so each public field of a
 * returned binding is set and final.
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
 * Instances come only from bind because the constructor is private. The root field and
 * bottomSheetCoordinator hold the same CoordinatorLayout object.
 */
public final class BottomSheetMoreOptionsBinding implements ViewBinding {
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
  public final LinearLayout btnReject;

  @NonNull
  public final LinearLayout btnReportUser;

  @NonNull
  public final LinearLayout candidateOptionsLayout;

  @NonNull
  public final ImageView iconReject;

  @NonNull
  public final TextView nftChangeWalletTitle;

  @NonNull
  public final ImageView removeStroke;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView textReject;

  @NonNull
  public final TextView tvHeyId;

  private BottomSheetMoreOptionsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull LinearLayout btnBlockUser,
      @NonNull ImageView btnCloseDialog, @NonNull LinearLayout btnNftDetails,
      @NonNull LinearLayout btnReject, @NonNull LinearLayout btnReportUser,
      @NonNull LinearLayout candidateOptionsLayout, @NonNull ImageView iconReject,
      @NonNull TextView nftChangeWalletTitle, @NonNull ImageView removeStroke,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView textReject,
      @NonNull TextView tvHeyId) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnBlockUser = btnBlockUser;
    this.btnCloseDialog = btnCloseDialog;
    this.btnNftDetails = btnNftDetails;
    this.btnReject = btnReject;
    this.btnReportUser = btnReportUser;
    this.candidateOptionsLayout = candidateOptionsLayout;
    this.iconReject = iconReject;
    this.nftChangeWalletTitle = nftChangeWalletTitle;
    this.removeStroke = removeStroke;
    this.standardBottomSheet = standardBottomSheet;
    this.textReject = textReject;
    this.tvHeyId = tvHeyId;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received, which is the same instance as bottomSheetCoordinator.
    return rootView;
  }

  @NonNull
  public static BottomSheetMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to size against, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is left to
    // the check below, so the same bind call follows in both cases.
    View root = inflater.inflate(R.layout.bottom_sheet_more_options, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMoreOptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that failed.
    // If several views are missing, the one checked first in this order is reported.
    missingId: {
      // The root itself is the coordinator and is not looked up by id. This cast throws
      // ClassCastException when bind gets a root of another type.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_block_user;
      // Each cast assumes the view found under the id has the declared class. A view of another
      // class raises ClassCastException rather than the missing-view error.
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

      id = R.id.btn_reject;
      LinearLayout btnReject = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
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

      id = R.id.icon_reject;
      ImageView iconReject = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconReject == null) {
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

      id = R.id.text_reject;
      TextView textReject = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textReject == null) {
        break missingId;
      }

      id = R.id.tv_hey_id;
      TextView tvHeyId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHeyId == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null.
      return new BottomSheetMoreOptionsBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnBlockUser, btnCloseDialog, btnNftDetails, btnReject,
          btnReportUser, candidateOptionsLayout, iconReject, nftChangeWalletTitle, removeStroke,
          standardBottomSheet, textReject, tvHeyId);
    }
    // For example, if btn_reject is absent, id still holds R.id.btn_reject, and the message ends
    // with its full resource name in the package:id/btn_reject form.
    String missingId = rootView.getResources().getResourceName(id);
    // An incomplete layout fails here at once instead of yielding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
