/*
 * Binds the views of the super invite reward ad success bottom sheet into one holder of typed,
 * final references. The inflate overloads build the layout and hand the root to bind, which looks
 * up each child by id in a fixed order, stopping at the first one that is absent. The root itself
 * serves as both rootView and bottomSheetCoordinator. A successful bind yields a binding in which
 * every field is non-null. A failed bind throws and never returns a partial result.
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

public final class BottomSheetSuperInviteRewardAdSuccessBinding {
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

  /**
   * This refers to the root view, not a separate child, so it is always present once the root cast
   * succeeds.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetCoordinator;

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

  private BottomSheetSuperInviteRewardAdSuccessBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LottieAnimationView animationViewIntro,
      @NonNull LottieAnimationView animationViewLoop, @NonNull TextView body,
      @NonNull RelativeLayout bottomSheetContainer,
      @NonNull CoordinatorLayout bottomSheetCoordinator, @NonNull Button btnPositive,
      @NonNull RelativeLayout iconLayout, @NonNull ConstraintLayout standardBottomSheet,
      @NonNull TextView title, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.animationViewIntro = animationViewIntro;
    this.animationViewLoop = animationViewLoop;
    this.body = body;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetCoordinator = bottomSheetCoordinator;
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
  public static BottomSheetSuperInviteRewardAdSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the root is built with default layout
    // params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSuperInviteRewardAdSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the explicit addView below does it instead. Passing
    // attachToParent true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_super_invite_reward_ad_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSuperInviteRewardAdSuccessBinding bind(@NonNull View rootView) {
    // This holds the id of the view currently being looked up, so the error path can report which
    // one was missing.
    int id;
    // Each null lookup breaks out of this block, so only the first missing view is reported, even
    // if several are absent.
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

      // The root needs no lookup, since it is the coordinator itself. A root that is not a
      // CoordinatorLayout throws ClassCastException here rather than the missing-view exception.
      CoordinatorLayout bottomSheetCoordinator = (CoordinatorLayout) rootView;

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

      // The lookup runs through ViewBindings.findChildViewById under the root, not a search of the
      // whole window.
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

      // The root is cast a second time for the private field. It is the same object as
      // bottomSheetCoordinator.
      return new BottomSheetSuperInviteRewardAdSuccessBinding((CoordinatorLayout) rootView,
          animationViewIntro, animationViewLoop, body, bottomSheetContainer, bottomSheetCoordinator,
          btnPositive, iconLayout, standardBottomSheet, title, tvCountdown);
    }
    // This is reached only through a break. The id set just before the failing lookup, for example
    // tv_countdown if only that view is absent, is resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing layout view is signalled with NullPointerException, so callers catching other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
