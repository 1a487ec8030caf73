/*
 * Collects typed references to the views of the super invite used-up bottom sheet into one
 * immutable holder. Inflating goes through inflate, which always delegates to bind. A caller
 * holding an already inflated root can use bind alone. bind checks the children in a fixed order,
 * treating the CoordinatorLayout root as the coordinator. It returns a binding only when all
 * children are present, and otherwise throws, naming the first child it could not find.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class BottomSheetSuperInviteUsedUpBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LottieAnimationView animationViewIntro;

  @NonNull
  public final LottieAnimationView animationViewLoop;

  @NonNull
  public final TextView body;

  @NonNull
  public final RelativeLayout bottomSheetContainer;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final ConstraintLayout standardBottomSheet;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCountdown;

  private BottomSheetSuperInviteUsedUpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationViewIntro,
      @NonNull LottieAnimationView animationViewLoop, @NonNull TextView body,
      @NonNull RelativeLayout bottomSheetContainer,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull TextView btnNegative,
      @NonNull Button btnPositive, @NonNull RelativeLayout iconLayout,
      @NonNull ConstraintLayout standardBottomSheet, @NonNull TextView title,
      @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.animationViewIntro = animationViewIntro;
    this.animationViewLoop = animationViewLoop;
    this.body = body;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.iconLayout = iconLayout;
    this.standardBottomSheet = standardBottomSheet;
    this.title = title;
    this.tvCountdown = tvCountdown;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSuperInviteUsedUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params derived from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSuperInviteUsedUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater. A non-null parent only shapes the layout
    // params, and addView below attaches when requested. A null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_super_invite_used_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSuperInviteUsedUpBinding bind(@NonNull View rootView) {
    // This is updated before every lookup, so when control leaves the block early it holds the id
    // of the absent view.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path with a
    // single break, instead of repeating the throw after each check.
    missingId: {
      id = R.id.animation_view_intro;
      LottieAnimationView animationViewIntro = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationViewIntro == null) {
        break missingId;
      }

      id = R.id.animation_view_loop;
      LottieAnimationView animationViewLoop = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationViewLoop == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_container;
      RelativeLayout bottomSheetContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      // The coordinator is the root cast, so no lookup is needed and it is never reported missing.
      // A root of another type throws ClassCastException here.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

      id = R.id.btn_negative;
      // If the view under btn_negative is not a TextView or a subclass of it, this cast throws
      // ClassCastException instead of the missing-view error.
      TextView btnNegative = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      RelativeLayout iconLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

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

      id = R.id.tv_countdown;
      TextView tvCountdown = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // This runs only after all ten child lookups succeed, so every argument is non-null.
      return new BottomSheetSuperInviteUsedUpBinding((CoordinatorLayout) rootView, animationViewIntro,
          animationViewLoop, body, bottomSheetContainer, bottomSheetCoordinator, btnNegative,
          btnPositive, iconLayout, standardBottomSheet, title, tvCountdown);
    }
    // This converts the id left over from the failed step into its resource name. If only
    // icon_layout is absent, the message names icon_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
