/*
 * Binds the reply-sorting bottom sheet, whose top view is a CoordinatorLayout that also fills the
 * bottomSheetCoordinator field. bind takes that field straight from the passed view, then looks up
 * ten child IDs in order, wraps the general background include in BottomSheetGeneralBkgBinding,
 * and fails on the first absent ID. Each of the two sort options exposes a ConstraintLayout with a
 * title and a hint text view, beside the sheet title and two outer containers. inflate only builds
 * the tree and defers all lookups to bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ZlipReplySortingBottomSheetDialogBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView; both are set from the view given to bind, so changing
   * one through its field is visible through the other.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final ConstraintLayout btnHottest;

  @NonNull
  public final ConstraintLayout btnNewest;

  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final ConstraintLayout replySortingLayout;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView tvHottestHint;

  @NonNull
  public final TextView tvHottestTitle;

  @NonNull
  public final TextView tvNewestHint;

  @NonNull
  public final TextView tvNewestTitle;

  @NonNull
  public final TextView tvReplySortingTitle;

  private ZlipReplySortingBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull ConstraintLayout btnHottest,
      @NonNull ConstraintLayout btnNewest, @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull ConstraintLayout replySortingLayout, @NonNull ConstraintLayout standardBottomSheet,
      @NonNull TextView tvHottestHint, @NonNull TextView tvHottestTitle,
      @NonNull TextView tvNewestHint, @NonNull TextView tvNewestTitle,
      @NonNull TextView tvReplySortingTitle) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnHottest = btnHottest;
    this.btnNewest = btnNewest;
    this.generalBkgLayout = generalBkgLayout;
    this.replySortingLayout = replySortingLayout;
    this.standardBottomSheet = standardBottomSheet;
    this.tvHottestHint = tvHottestHint;
    this.tvHottestTitle = tvHottestTitle;
    this.tvNewestHint = tvNewestHint;
    this.tvNewestTitle = tvNewestTitle;
    this.tvReplySortingTitle = tvReplySortingTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipReplySortingBottomSheetDialogBinding bind(@NonNull View view) {
    // The coordinator is taken from the passed view itself rather than searched for, because
    // findChildViewById only looks through the root's children and would never return the root;
    // the cast throws ClassCastException before any lookup if the view is not a CoordinatorLayout.
    CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) view;
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout btnHottest = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.btn_hottest);
      if (btnHottest == null) {
        id = R.id.btn_hottest;
        break missingId;
      }

      ConstraintLayout btnNewest = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.btn_newest);
      if (btnNewest == null) {
        id = R.id.btn_newest;
        break missingId;
      }

      // The background include is found as a plain View and bound to its own binding before the
      // next lookup, so a failure in that nested bind ends this method before reply_sorting_layout
      // is checked.
      View generalBkgLayout = ViewBindings.findChildViewById(view, R.id.general_bkg_layout);
      if (generalBkgLayout == null) {
        id = R.id.general_bkg_layout;
        break missingId;
      }
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      ConstraintLayout replySortingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.reply_sorting_layout);
      if (replySortingLayout == null) {
        id = R.id.reply_sorting_layout;
        break missingId;
      }

      // Lookups follow alphabetical ID order, so when several views are absent the reported one is
      // the first in this sequence; with standard_bottom_sheet and tv_newest_title both missing,
      // only standard_bottom_sheet is named.
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.standard_bottom_sheet);
      if (standardBottomSheet == null) {
        id = R.id.standard_bottom_sheet;
        break missingId;
      }

      TextView tvHottestHint = (TextView) ViewBindings.findChildViewById(view, R.id.tv_hottest_hint);
      if (tvHottestHint == null) {
        id = R.id.tv_hottest_hint;
        break missingId;
      }

      TextView tvHottestTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_hottest_title);
      if (tvHottestTitle == null) {
        id = R.id.tv_hottest_title;
        break missingId;
      }

      TextView tvNewestHint = (TextView) ViewBindings.findChildViewById(view, R.id.tv_newest_hint);
      if (tvNewestHint == null) {
        id = R.id.tv_newest_hint;
        break missingId;
      }

      TextView tvNewestTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_newest_title);
      if (tvNewestTitle == null) {
        id = R.id.tv_newest_title;
        break missingId;
      }

      TextView tvReplySortingTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_reply_sorting_title);
      if (tvReplySortingTitle == null) {
        id = R.id.tv_reply_sorting_title;
        break missingId;
      }

      // The view is cast to CoordinatorLayout again here, so the rootView and
      // bottomSheetCoordinator fields end up holding one object.
      return new ZlipReplySortingBottomSheetDialogBinding((CoordinatorLayout) view,
          bottomSheetCoordinator, btnHottest, btnNewest, binding_generalBkgLayout,
          replySortingLayout, standardBottomSheet, tvHottestHint, tvHottestTitle, tvNewestHint,
          tvNewestTitle, tvReplySortingTitle);
    }
    // Reached only through a break; the message carries the resource name of the first missing ID
    // in the package:type/entry form.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ZlipReplySortingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipReplySortingBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; the sheet's root is added through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.zlip_reply_sorting_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
