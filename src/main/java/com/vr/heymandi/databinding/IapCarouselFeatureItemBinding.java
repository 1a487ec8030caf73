/*
 * Wraps one inflated carousel feature item so callers reach its six child views through typed
 * final fields instead of repeated id lookups. Both inflate overloads funnel into bind, and bind
 * is the only caller of the private constructor, so an instance exists only once every view has
 * been found under one root. Callers either inflate a fresh copy of the layout or pass bind a view
 * already built from it; in both cases the root must be a ConstraintLayout or the cast in bind
 * fails.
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
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class IapCarouselFeatureItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationContainer;

  @NonNull
  public final LottieAnimationView animationViewIntro;

  @NonNull
  public final LottieAnimationView animationViewLoop;

  @NonNull
  public final TextView tvFeatureBody;

  @NonNull
  public final TextView tvFeatureBody2;

  @NonNull
  public final TextView tvFeatureTitle;

  /**
   * Private so that instances come only from bind after all lookups succeed; it stores the
   * references without checking them.
   */
  private IapCarouselFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationContainer, @NonNull LottieAnimationView animationViewIntro,
      @NonNull LottieAnimationView animationViewLoop, @NonNull TextView tvFeatureBody,
      @NonNull TextView tvFeatureBody2, @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.animationContainer = animationContainer;
    this.animationViewIntro = animationViewIntro;
    this.animationViewLoop = animationViewLoop;
    this.tvFeatureBody = tvFeatureBody;
    this.tvFeatureBody2 = tvFeatureBody2;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapCarouselFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's own width and height attributes are not turned into
    // layout params; a caller adding the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapCarouselFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and passes parent only so matching layout params are built;
    // attaching by hand below means bind sees the same root whichever way it was called.
    View root = inflater.inflate(R.layout.iap_carousel_feature_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapCarouselFeatureItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed; lookups
    // run top to bottom, so if animation_container and tv_feature_title are both absent only
    // animation_container is reported.
    missingId: {
      id = R.id.animation_container;
      FrameLayout animationContainer = ViewBindings.findChildViewById(rootView, id);
      if (animationContainer == null) {
        break missingId;
      }

      id = R.id.animation_view_intro;
      LottieAnimationView animationViewIntro = ViewBindings.findChildViewById(rootView, id);
      if (animationViewIntro == null) {
        break missingId;
      }

      id = R.id.animation_view_loop;
      LottieAnimationView animationViewLoop = ViewBindings.findChildViewById(rootView, id);
      if (animationViewLoop == null) {
        break missingId;
      }

      id = R.id.tv_feature_body;
      TextView tvFeatureBody = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureBody == null) {
        break missingId;
      }

      id = R.id.tv_feature_body_2;
      TextView tvFeatureBody2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureBody2 == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if bind was
      // handed a root of another type.
      return new IapCarouselFeatureItemBinding((ConstraintLayout) rootView, animationContainer,
          animationViewIntro, animationViewLoop, tvFeatureBody, tvFeatureBody2, tvFeatureTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
