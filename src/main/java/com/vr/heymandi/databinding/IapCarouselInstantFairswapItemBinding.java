/*
 * Binds the instant fair swap carousel item layout, resolving eight required child views under a
 * ConstraintLayout root into typed public fields. The inflate overloads build the view tree and
 * hand its root to bind, which looks up each view in a fixed order and either constructs the
 * binding or throws naming the first id it could not find. An instance therefore never holds a
 * null view reference, and the references stay tied to the one root they were found under. Code
 * that already owns a view inflated from this layout can call bind directly instead of inflating
 * again.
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

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class IapCarouselInstantFairswapItemBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fairswapContainer;

  @NonNull
  public final CircleImageView fairswapImgFemale;

  @NonNull
  public final CircleImageView fairswapImgMale;

  @NonNull
  public final LottieAnimationView fairswapLottieLeft;

  @NonNull
  public final LottieAnimationView fairswapLottieRight;

  /**
   * Typed as a plain View, so any view type carrying the fairswap_ring_male id satisfies the
   * lookup.
   */
  @NonNull
  public final View fairswapRingMale;

  @NonNull
  public final TextView tvFeatureBody;

  @NonNull
  public final TextView tvFeatureTitle;

  /**
   * Only bind reaches this constructor, and only after all eight views are found, so every field
   * is non-null for the life of the object.
   */
  private IapCarouselInstantFairswapItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fairswapContainer, @NonNull CircleImageView fairswapImgFemale,
      @NonNull CircleImageView fairswapImgMale, @NonNull LottieAnimationView fairswapLottieLeft,
      @NonNull LottieAnimationView fairswapLottieRight, @NonNull View fairswapRingMale,
      @NonNull TextView tvFeatureBody, @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.fairswapContainer = fairswapContainer;
    this.fairswapImgFemale = fairswapImgFemale;
    this.fairswapImgMale = fairswapImgMale;
    this.fairswapLottieLeft = fairswapLottieLeft;
    this.fairswapLottieRight = fairswapLottieRight;
    this.fairswapRingMale = fairswapRingMale;
    this.tvFeatureBody = tvFeatureBody;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IapCarouselInstantFairswapItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout width and height are not converted into
    // layout params until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapCarouselInstantFairswapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies the layout params type, and attaching
    // is done explicitly so both paths end in the same bind call.
    View root = inflater.inflate(R.layout.iap_carousel_instant_fairswap_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapCarouselInstantFairswapItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets each null lookup jump straight to the error path with id naming the
    // failing view; since lookups run in declaration order, a layout missing both
    // fairswap_img_male and tv_feature_title reports fairswap_img_male.
    missingId: {
      id = R.id.fairswap_container;
      FrameLayout fairswapContainer = ViewBindings.findChildViewById(rootView, id);
      if (fairswapContainer == null) {
        break missingId;
      }

      id = R.id.fairswap_img_female;
      CircleImageView fairswapImgFemale = ViewBindings.findChildViewById(rootView, id);
      if (fairswapImgFemale == null) {
        break missingId;
      }

      id = R.id.fairswap_img_male;
      CircleImageView fairswapImgMale = ViewBindings.findChildViewById(rootView, id);
      if (fairswapImgMale == null) {
        break missingId;
      }

      id = R.id.fairswap_lottie_left;
      LottieAnimationView fairswapLottieLeft = ViewBindings.findChildViewById(rootView, id);
      if (fairswapLottieLeft == null) {
        break missingId;
      }

      id = R.id.fairswap_lottie_right;
      LottieAnimationView fairswapLottieRight = ViewBindings.findChildViewById(rootView, id);
      if (fairswapLottieRight == null) {
        break missingId;
      }

      id = R.id.fairswap_ring_male;
      View fairswapRingMale = ViewBindings.findChildViewById(rootView, id);
      if (fairswapRingMale == null) {
        break missingId;
      }

      id = R.id.tv_feature_body;
      TextView tvFeatureBody = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureBody == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; casting a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new IapCarouselInstantFairswapItemBinding((ConstraintLayout) rootView,
          fairswapContainer, fairswapImgFemale, fairswapImgMale, fairswapLottieLeft,
          fairswapLottieRight, fairswapRingMale, tvFeatureBody, tvFeatureTitle);
    }
    // Converts the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
