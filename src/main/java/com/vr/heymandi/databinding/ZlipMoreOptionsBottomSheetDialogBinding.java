/*
 * Holds typed references to the views of the zlip_more_options_bottom_sheet_dialog layout, a
 * coordinator root with block, hide, mute and report rows, each with its own icon and title. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up every required
 * child by id and builds the binding only if all of them are found. If a lookup fails, bind throws
 * a NullPointerException naming the first missing id. The nested general background view is bound
 * through its own binding class, so that class's lookups also run during bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class ZlipMoreOptionsBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final ConstraintLayout btnBlockUser;

  @NonNull
  public final ConstraintLayout btnHideZlip;

  @NonNull
  public final ConstraintLayout btnMute;

  @NonNull
  public final ConstraintLayout btnReportZlip;

  @NonNull
  public final ConstraintLayout candidateOptionsLayout;

  /**
   * A child binding rather than a raw view; its fields give access to the views inside the
   * included general background layout.
   */
  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final ImageView icBlock;

  @NonNull
  public final ImageView icHide;

  @NonNull
  public final ImageView icMute;

  @NonNull
  public final ImageView icReport;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView tvBlockTitle;

  @NonNull
  public final TextView tvHideTitle;

  @NonNull
  public final TextView tvMuteTitle;

  @NonNull
  public final TextView tvReportTitle;

  /**
   * Private, so bind is the only way to build an instance, and it passes non-null views only.
   */
  private ZlipMoreOptionsBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull ConstraintLayout btnBlockUser,
      @NonNull ConstraintLayout btnHideZlip, @NonNull ConstraintLayout btnMute,
      @NonNull ConstraintLayout btnReportZlip, @NonNull ConstraintLayout candidateOptionsLayout,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout, @NonNull ImageView icBlock,
      @NonNull ImageView icHide, @NonNull ImageView icMute, @NonNull ImageView icReport,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView tvBlockTitle,
      @NonNull TextView tvHideTitle, @NonNull TextView tvMuteTitle, @NonNull TextView tvReportTitle) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnBlockUser = btnBlockUser;
    this.btnHideZlip = btnHideZlip;
    this.btnMute = btnMute;
    this.btnReportZlip = btnReportZlip;
    this.candidateOptionsLayout = candidateOptionsLayout;
    this.generalBkgLayout = generalBkgLayout;
    this.icBlock = icBlock;
    this.icHide = icHide;
    this.icMute = icMute;
    this.icReport = icReport;
    this.standardBottomSheet = standardBottomSheet;
    this.tvBlockTitle = tvBlockTitle;
    this.tvHideTitle = tvHideTitle;
    this.tvMuteTitle = tvMuteTitle;
    this.tvReportTitle = tvReportTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipMoreOptionsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams from a parent, so the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipMoreOptionsBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, so the parent still supplies
    // LayoutParams; attaching then needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.zlip_more_options_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipMoreOptionsBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in constructor order, and each failure breaks out with id still holding the id
    // just tried.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than a missing-view error.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_block_user;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when no
      // view has the id.
      ConstraintLayout btnBlockUser = ViewBindings.findChildViewById(rootView, id);
      if (btnBlockUser == null) {
        break missingId;
      }

      id = R.id.btn_hide_zlip;
      ConstraintLayout btnHideZlip = ViewBindings.findChildViewById(rootView, id);
      if (btnHideZlip == null) {
        break missingId;
      }

      id = R.id.btn_mute;
      ConstraintLayout btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btn_report_zlip;
      ConstraintLayout btnReportZlip = ViewBindings.findChildViewById(rootView, id);
      if (btnReportZlip == null) {
        break missingId;
      }

      id = R.id.candidate_options_layout;
      ConstraintLayout candidateOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (candidateOptionsLayout == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // Binding the included view can itself throw for views missing inside it, after this id has
      // been found.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.ic_block;
      ImageView icBlock = ViewBindings.findChildViewById(rootView, id);
      if (icBlock == null) {
        break missingId;
      }

      id = R.id.ic_hide;
      ImageView icHide = ViewBindings.findChildViewById(rootView, id);
      if (icHide == null) {
        break missingId;
      }

      id = R.id.ic_mute;
      ImageView icMute = ViewBindings.findChildViewById(rootView, id);
      if (icMute == null) {
        break missingId;
      }

      id = R.id.ic_report;
      ImageView icReport = ViewBindings.findChildViewById(rootView, id);
      if (icReport == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_block_title;
      TextView tvBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockTitle == null) {
        break missingId;
      }

      id = R.id.tv_hide_title;
      TextView tvHideTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHideTitle == null) {
        break missingId;
      }

      id = R.id.tv_mute_title;
      TextView tvMuteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMuteTitle == null) {
        break missingId;
      }

      id = R.id.tv_report_title;
      TextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeeded, so every argument is non-null.
      return new ZlipMoreOptionsBottomSheetDialogBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnBlockUser, btnHideZlip, btnMute, btnReportZlip,
          candidateOptionsLayout, binding_generalBkgLayout, icBlock, icHide, icMute, icReport,
          standardBottomSheet, tvBlockTitle, tvHideTitle, tvMuteTitle, tvReportTitle);
    }
    // Turns the numeric id into its full resource name for the message; for example, if btn_mute
    // is absent, the earlier block and hide lookups pass and the message names btn_mute, with
    // later ids never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
