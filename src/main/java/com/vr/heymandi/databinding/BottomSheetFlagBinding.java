/*
 * Binds the bottom_sheet_flag layout to typed fields so callers reach its views without repeated
 * lookups. Either inflate method builds the view tree and passes its root to bind. bind checks
 * every required child ID in a fixed order and throws on the first one absent, so any instance
 * holds non-null views. The root must be a CoordinatorLayout and also serves as
 * bottomSheetCoordinator, while the general_bkg_layout child is wrapped in its own
 * BottomSheetGeneralBkgBinding.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class BottomSheetFlagBinding implements ViewBinding {
  /**
   * Top of the bound tree, exposed only through getRoot; bottomSheetCoordinator points to this
   * very object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final ConstraintLayout bottomSheetContent;

  /**
   * Not looked up by ID: bind casts the root itself, so this and rootView are always the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ProgressBar flagLoading;

  @NonNull
  public final RadioGroup flagRadioGroup;

  @NonNull
  public final EditText flagRemarks;

  /**
   * A nested binding rather than a view; its children are resolved by
   * BottomSheetGeneralBkgBinding.bind while this binding is built, and its root is reached through
   * generalBkgLayout.getRoot().
   */
  @NonNull
  public final BottomSheetGeneralBkgBinding generalBkgLayout;

  @NonNull
  public final RelativeLayout layoutFlagOptions;

  @NonNull
  public final NestedScrollView radioGroupScrollView;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private BottomSheetFlagBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView body,
      @NonNull ConstraintLayout bottomSheetContainer, @NonNull ConstraintLayout bottomSheetContent,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull TextView btnNegative,
      @NonNull Button btnPositive, @NonNull ProgressBar flagLoading,
      @NonNull RadioGroup flagRadioGroup, @NonNull EditText flagRemarks,
      @NonNull BottomSheetGeneralBkgBinding generalBkgLayout,
      @NonNull RelativeLayout layoutFlagOptions, @NonNull NestedScrollView radioGroupScrollView,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetContent = bottomSheetContent;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.flagLoading = flagLoading;
    this.flagRadioGroup = flagRadioGroup;
    this.flagRemarks = flagRemarks;
    this.generalBkgLayout = generalBkgLayout;
    this.layoutFlagOptions = layoutFlagOptions;
    this.radioGroupScrollView = radioGroupScrollView;
    this.standardBottomSheet = standardBottomSheet;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so inflate returns the layout root rather than the parent, which
    // is what bind needs; a given parent only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.bottom_sheet_flag, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFlagBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the first missing view.
    int id;
    // Each failed lookup breaks out of this block to the exception below; reaching the return
    // means all lookups succeeded. Lookups run in this order, so with several views absent only
    // the first is reported.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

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

      // The root is cast instead of searched; a root of any other class throws ClassCastException
      // here.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.flag_loading;
      ProgressBar flagLoading = ViewBindings.findChildViewById(rootView, id);
      if (flagLoading == null) {
        break missingId;
      }

      id = R.id.flag_radio_group;
      RadioGroup flagRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (flagRadioGroup == null) {
        break missingId;
      }

      id = R.id.flag_remarks;
      EditText flagRemarks = ViewBindings.findChildViewById(rootView, id);
      if (flagRemarks == null) {
        break missingId;
      }

      id = R.id.general_bkg_layout;
      View generalBkgLayout = ViewBindings.findChildViewById(rootView, id);
      if (generalBkgLayout == null) {
        break missingId;
      }
      // Can itself throw the same NullPointerException, naming btn_close_dialog or remove_stroke,
      // and then no later view here is checked.
      BottomSheetGeneralBkgBinding binding_generalBkgLayout = BottomSheetGeneralBkgBinding.bind(generalBkgLayout);

      id = R.id.layout_flag_options;
      RelativeLayout layoutFlagOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutFlagOptions == null) {
        break missingId;
      }

      id = R.id.radio_group_scroll_view;
      NestedScrollView radioGroupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupScrollView == null) {
        break missingId;
      }

      id = R.id.standard_bottom_sheet;
      ConstraintLayout standardBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (standardBottomSheet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the root is cast again for the
      // rootView field.
      return new BottomSheetFlagBinding((CoordinatorLayout) rootView, body, bottomSheetContainer,
          bottomSheetContent, bottomSheetCoordinator, btnNegative, btnPositive, flagLoading,
          flagRadioGroup, flagRemarks, binding_generalBkgLayout, layoutFlagOptions,
          radioGroupScrollView, standardBottomSheet, title);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, e.g. ending
    // in id/title when the title view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
