/*
 * Wraps the inflated layout_fair_swap_view_photo_helper resource, a RelativeLayout root whose
 * required children are exposed as typed fields. inflate builds the tree and calls bind, which
 * finds each child by ID, throws naming the first missing one, and otherwise builds the binding.
 * The root is exposed both through getRoot and through the public layout field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.vr.heymandi.R;

public final class LayoutFairSwapViewPhotoHelperBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnExit;

  @NonNull
  public final ImageView btnFlag;

  @NonNull
  public final CircularProgressIndicator countdownTimer;

  @NonNull
  public final ConstraintLayout helperLayout;

  /**
   * Not looked up by ID: bind assigns the root itself, so this is the same RelativeLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout layout;

  private LayoutFairSwapViewPhotoHelperBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnExit, @NonNull ImageView btnFlag,
      @NonNull CircularProgressIndicator countdownTimer, @NonNull ConstraintLayout helperLayout,
      @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnFlag = btnFlag;
    this.countdownTimer = countdownTimer;
    this.helperLayout = helperLayout;
    this.layout = layout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the root detached and without container layout parameters.
   */
  @NonNull
  public static LayoutFairSwapViewPhotoHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is then called on it directly.
   */
  @NonNull
  public static LayoutFairSwapViewPhotoHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the inflater returns the layout root, not parent, for bind.
    View root = inflater.inflate(R.layout.layout_fair_swap_view_photo_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFairSwapViewPhotoHelperBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if btn_exit and btn_flag are found but countdown_timer
    // is not, the break leaves id on R.id.countdown_timer and the thrown message names it.
    missingId: {
      id = R.id.btn_exit;
      ImageView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_flag;
      ImageView btnFlag = ViewBindings.findChildViewById(rootView, id);
      if (btnFlag == null) {
        break missingId;
      }

      id = R.id.countdown_timer;
      CircularProgressIndicator countdownTimer = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimer == null) {
        break missingId;
      }

      id = R.id.helper_layout;
      ConstraintLayout helperLayout = ViewBindings.findChildViewById(rootView, id);
      if (helperLayout == null) {
        break missingId;
      }

      // Cast after all four lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout layout = (RelativeLayout) rootView;

      return new LayoutFairSwapViewPhotoHelperBinding((RelativeLayout) rootView, btnExit, btnFlag,
          countdownTimer, helperLayout, layout);
    }
    // getResourceName yields the package:type/entry name of the failed ID, so the countdown_timer
    // example above produces a message ending in id/countdown_timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
