/*
 * Gives typed access to the views of the bottom_sheet_app_rating layout, whose root is a
 * CoordinatorLayout. inflate inflates the layout and passes the result to bind. bind looks up each
 * required child by id and wraps the included background layout in its own binding. It throws an
 * exception naming the first absent id, so a returned instance has every looked-up view set.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetAppRatingBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView tvAppRatingTitle;

  private BottomSheetAppRatingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull Button btnPositive,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout, @NonNull ImageView logo,
      @NonNull AppCompatRatingBar ratingBar, @NonNull ConstraintLayout standardBottomSheet,
      @NonNull TextView tvAppRatingTitle) {
    this.rootView = rootView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnPositive = btnPositive;
    this.generalBkgLayout = generalBkgLayout;
    this.logo = logo;
    this.ratingBar = ratingBar;
    this.standardBottomSheet = standardBottomSheet;
    this.tvAppRatingTitle = tvAppRatingTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only determines the type of layout params created for the root. Attaching is done
    // by addView, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_app_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAppRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first failure ends the block. With both logo and
    // rating_bar absent, the message names logo because logo is checked first.
    missingId: {
      id = R.id.bottom_sheet_container;
      ConstraintLayout bottomSheetContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      // Taken by casting the root, because findChildViewById does not match the root itself. A
      // root that is not a CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_positive;
      Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // The included background layout is wrapped in its own binding as soon as its root view is
      // found, before the remaining lookups run.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      AppCompatRatingBar ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.tv_app_rating_title;
      TextView tvAppRatingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppRatingTitle == null) {
        break missingId;
      }

      // rootView fills two constructor slots: the private root and bottomSheetCoordinator.
      return new BottomSheetAppRatingBinding((CoordinatorLayout) rootView, bottomSheetContainer,
          bottomSheetCoordinator, btnPositive, binding_generalBkgLayout, logo, ratingBar,
          standardBottomSheet, tvAppRatingTitle);
    }
    // id still holds the id of the failed lookup. getResourceName converts it into a readable
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
