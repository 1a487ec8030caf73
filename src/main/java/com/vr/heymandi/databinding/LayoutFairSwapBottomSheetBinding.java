/*
 * Binds the fair swap bottom sheet layout, whose root is a CoordinatorLayout holding the sheet
 * containers and an included background layout. bind resolves the child views in order, reuses the
 * root itself as the coordinator field, and hands the included background view to its own binding
 * class before constructing this one. Both inflate overloads end in bind, so any instance has all
 * five fields set from the same view tree.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutFairSwapBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final ConstraintLayout bottomSheetContent;

  /**
   * The same object as rootView, because the layout root carries this id; bind assigns it by
   * casting rather than searching.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  /**
   * Binding for the included background layout, built from the view found under general_bkg_layout
   * rather than a bare view reference.
   */
  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final FrameLayout standardBottomSheet;

  private LayoutFairSwapBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull ConstraintLayout bottomSheetContent,
      @NonNull CoordinatorLayout bottomSheetCoordinator,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetContent = bottomSheetContent;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.generalBkgLayout = generalBkgLayout;
    this.standardBottomSheet = standardBottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFairSwapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFairSwapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; parent only shapes the root's layout params, and attaching happens
    // explicitly below.
    View root = inflater.inflate(R.layout.layout_fair_swap_bottom_sheet, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairSwapBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id naming the view, so lookups after it are skipped and
    // only the first missing id is reported.
    missingId: {
      id = R.id.bottom_sheet_container;
      ConstraintLayout bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content;
      ConstraintLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      // No lookup for the coordinator: the root is cast directly, so a root that is not a
      // CoordinatorLayout throws ClassCastException here, before general_bkg_layout or
      // standard_bottom_sheet are searched.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // Runs only once the included view is known to exist, so the nested bind is never handed
      // null; its result replaces the plain view in the stored field.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again to match getRoot's
      // CoordinatorLayout type.
      return new LayoutFairSwapBottomSheetBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          bottomSheetContent, bottomSheetCoordinator, binding_generalBkgLayout, standardBottomSheet);
    }
    // Builds the message from the resource name of the last id tried, which is the one that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
