/*
 * Wraps a bottom-sheet layout that offers three speed choices, each with a button, a tick image
 * and a label, in an object of typed view references. Both inflate overloads create the views and
 * pass the root to bind. bind looks up each required child by id in a fixed order, then either
 * builds the instance or throws an error naming the first id it could not find. Every field is
 * final and is set once by the private constructor, which only bind calls, so a binding never
 * changes after it is made.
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

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class VoizeSpeedBottomSheetDialogBinding {
  /**
   * Holds the same object as bottomSheetCoordinator, because bind casts the root view once and
   * passes it for both. It stays private and is read through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the root view itself, not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final ConstraintLayout btnSpeed1;

  @NonNull
  public final ConstraintLayout btnSpeed15;

  @NonNull
  public final ConstraintLayout btnSpeed2;

  /**
   * Views inside the included background layout are reached through this nested binding. bind
   * builds it from the child whose id is general_bkg_layout.
   */
  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final ImageView icTick1;

  @NonNull
  public final ImageView icTick15;

  @NonNull
  public final ImageView icTick2;

  @NonNull
  public final LinearLayout speedOptionsLayout;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView tvSpeed1;

  @NonNull
  public final TextView tvSpeed15;

  @NonNull
  public final TextView tvSpeed2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private VoizeSpeedBottomSheetDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull ConstraintLayout btnSpeed1,
      @NonNull ConstraintLayout btnSpeed15, @NonNull ConstraintLayout btnSpeed2,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout, @NonNull ImageView icTick1,
      @NonNull ImageView icTick15, @NonNull ImageView icTick2,
      @NonNull LinearLayout speedOptionsLayout, @NonNull ConstraintLayout standardBottomSheet,
      @NonNull TextView tvSpeed1, @NonNull TextView tvSpeed15, @NonNull TextView tvSpeed2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnSpeed1 = btnSpeed1;
    this.btnSpeed15 = btnSpeed15;
    this.btnSpeed2 = btnSpeed2;
    this.generalBkgLayout = generalBkgLayout;
    this.icTick1 = icTick1;
    this.icTick15 = icTick15;
    this.icTick2 = icTick2;
    this.speedOptionsLayout = speedOptionsLayout;
    this.standardBottomSheet = standardBottomSheet;
    this.tvSpeed1 = tvSpeed1;
    this.tvSpeed15 = tvSpeed15;
    this.tvSpeed2 = tvSpeed2;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoizeSpeedBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoizeSpeedBottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it, while false stops it from
    // attaching. Attachment is done by hand below, so root is always the layout's own root and
    // never the parent.
    View root = inflater.inflate(R.layout.voize_speed_bottom_sheet_dialog, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoizeSpeedBottomSheetDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_speed_1;
      // If a view with this id exists but has another type, the cast fails with ClassCastException
      // rather than taking the null branch.
      ConstraintLayout btnSpeed1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed1 == null) {
        break missingId;
      }

      id = R.id.btn_speed_1_5;
      ConstraintLayout btnSpeed15 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed15 == null) {
        break missingId;
      }

      id = R.id.btn_speed_2;
      ConstraintLayout btnSpeed2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed2 == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      // Kept as a plain View because only the nested binding uses it. Its bind runs at once,
      // before the remaining ids are checked.
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.ic_tick_1;
      ImageView icTick1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icTick1 == null) {
        break missingId;
      }

      id = R.id.ic_tick_1_5;
      ImageView icTick15 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icTick15 == null) {
        break missingId;
      }

      id = R.id.ic_tick_2;
      ImageView icTick2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icTick2 == null) {
        break missingId;
      }

      id = R.id.speed_options_layout;
      LinearLayout speedOptionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (speedOptionsLayout == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_speed_1;
      TextView tvSpeed1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed1 == null) {
        break missingId;
      }

      id = R.id.tv_speed_1_5;
      TextView tvSpeed15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed15 == null) {
        break missingId;
      }

      id = R.id.tv_speed_2;
      TextView tvSpeed2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Lookups run in this fixed order, so when several views are missing the error names the
      // first one in the sequence. For example, if both tv_speed_2 and tv_title are absent, the
      // message names tv_speed_2.
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new VoizeSpeedBottomSheetDialogBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnSpeed1, btnSpeed15, btnSpeed2, binding_generalBkgLayout,
          icTick1, icTick15, icTick2, speedOptionsLayout, standardBottomSheet, tvSpeed1, tvSpeed15,
          tvSpeed2, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
