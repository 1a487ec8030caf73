/*
 * Gives typed access to the views of the bottom_sheet_center_button layout, a
 * CoordinatorLayout-rooted sheet with two button containers and a title. Callers use inflate,
 * which inflates the layout, or call bind on an existing tree. bind looks up each required child
 * by id in a fixed order and wraps the included background layout in its own binding. It throws an
 * exception naming the first absent id, so no partly filled instance is returned.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetCenterButtonBinding {
  /**
   * The same object as bottomSheetCoordinator. getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContent;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  /**
   * Typed as FrameLayout because bind casts the found view to that type. If the layout's widget
   * type for this id changes, this field and the cast must change together.
   */
  @NonNull
  public final FrameLayout btnHeymandi;

  @NonNull
  public final FrameLayout btnZlip;

  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView title;

  private BottomSheetCenterButtonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetContent,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull FrameLayout btnHeymandi,
      @NonNull FrameLayout btnZlip, @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetContent = bottomSheetContent;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnHeymandi = btnHeymandi;
    this.btnZlip = btnZlip;
    this.generalBkgLayout = generalBkgLayout;
    this.standardBottomSheet = standardBottomSheet;
    this.title = title;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCenterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCenterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create matching layout params. Attachment happens through
    // addView, and only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_center_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCenterButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null. The exception below therefore reports the
    // first missing id in this order, for example btn_heymandi ahead of title when both are
    // absent.
    missingId: {
      id = R.id.bottom_sheet_content;
      ConstraintLayout bottomSheetContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      // The root itself is the coordinator, so it is cast rather than searched for.
      // findChildViewById looks only at descendants.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_heymandi;
      FrameLayout btnHeymandi = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnHeymandi == null) {
        break missingId;
      }

      id = R.id.btn_zlip;
      FrameLayout btnZlip = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnZlip == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // The include's root view is handed to its own binding class, which exposes the background
      // layout's children.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as bottomSheetCoordinator.
      return new BottomSheetCenterButtonBinding((CoordinatorLayout) rootView, bottomSheetContent,
          bottomSheetCoordinator, btnHeymandi, btnZlip, binding_generalBkgLayout,
          standardBottomSheet, title);
    }
    // id holds the failed lookup's id, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
