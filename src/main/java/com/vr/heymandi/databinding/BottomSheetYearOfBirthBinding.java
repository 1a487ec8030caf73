/*
 * Gives typed access to the views of the year-of-birth bottom sheet: a number picker, a progress
 * bar, a next button and their text and container views. Both inflate overloads inflate the layout
 * and pass its root to bind. bind verifies each required child, then returns an immutable binding.
 * The CoordinatorLayout root doubles as the bottomSheetCoordinator field. If any required child
 * cannot be found, bind throws, naming that child.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetYearOfBirthBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final Button btnDobYearNext;

  @NonNull
  public final FrameLayout btnEnrollRoot;

  @NonNull
  public final TextView dobDescription;

  @NonNull
  public final TextView dobTitle;

  @NonNull
  public final ProgressBar dobYearLoading;

  @NonNull
  public final NumberPicker dobYearPicker;

  @NonNull
  public final FrameLayout standardBottomSheet;

  private BottomSheetYearOfBirthBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull Button btnDobYearNext,
      @NonNull FrameLayout btnEnrollRoot, @NonNull TextView dobDescription,
      @NonNull TextView dobTitle, @NonNull ProgressBar dobYearLoading,
      @NonNull NumberPicker dobYearPicker, @NonNull FrameLayout standardBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnDobYearNext = btnDobYearNext;
    this.btnEnrollRoot = btnEnrollRoot;
    this.dobDescription = dobDescription;
    this.dobTitle = dobTitle;
    this.dobYearLoading = dobYearLoading;
    this.dobYearPicker = dobYearPicker;
    this.standardBottomSheet = standardBottomSheet;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetYearOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add the returned root to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetYearOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params. Attaching happens explicitly below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_year_of_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetYearOfBirthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is set, but it cannot break out of the block. So whenever the
      // error path reads id, it holds a lookup id. A non-coordinator root throws
      // ClassCastException here.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      // The lookups after this point run in a fixed order, and the first null ends the search.
      id = R.id.btn_dob_year_next;
      Button btnDobYearNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDobYearNext == null) {
        break missingId;
      }

      id = R.id.btn_enroll_root;
      FrameLayout btnEnrollRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnEnrollRoot == null) {
        break missingId;
      }

      id = R.id.dob_description;
      TextView dobDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dobDescription == null) {
        break missingId;
      }

      id = R.id.dob_title;
      TextView dobTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dobTitle == null) {
        break missingId;
      }

      id = R.id.dob_year_loading;
      ProgressBar dobYearLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (dobYearLoading == null) {
        break missingId;
      }

      id = R.id.dob_year_picker;
      // The picker is returned as found. Its range and values are not set here.
      NumberPicker dobYearPicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (dobYearPicker == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      FrameLayout standardBottomSheet = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      // This is reached only when all seven child lookups succeed, so every field of the new
      // binding is non-null.
      return new BottomSheetYearOfBirthBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinator, btnDobYearNext, btnEnrollRoot, dobDescription, dobTitle,
          dobYearLoading, dobYearPicker, standardBottomSheet);
    }
    // This resolves the id of the first absent child to its name. If dob_year_picker is missing,
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
