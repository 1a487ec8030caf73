/*
 * Binds registration_carousel_feature1, a RelativeLayout holding one image and one title. Either
 * inflate overload builds the views and hands them to bind. bind finds feature_image_1 and then
 * feature_title, and throws a NullPointerException naming whichever is absent first.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file registration_carousel_feature1.xml.
 */
public final class RegistrationCarouselFeature1Binding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final ImageView featureImage1;
  @NonNull public final TextView featureTitle;

  private RegistrationCarouselFeature1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView featureImage1, @NonNull TextView featureTitle) {
    this.rootView = rootView;
    this.featureImage1 = featureImage1;
    this.featureTitle = featureTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCarouselFeature1Binding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Because feature_image_1 is checked before feature_title, a view lacking both reports
    // feature_image_1. feature_title is also the id that the feature2 and feature3 bindings look
    // up.
    missingId: {
      id = R.id.feature_image_1;
      ImageView featureImage1 = (ImageView) ViewBindings.findChildViewById(view, id);
      if (featureImage1 == null) {
        break missingId;
      }

      id = R.id.feature_title;
      TextView featureTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (featureTitle == null) {
        break missingId;
      }

      return new RegistrationCarouselFeature1Binding((RelativeLayout) view, featureImage1,
          featureTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegistrationCarouselFeature1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without a container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCarouselFeature1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by
    // addView after inflating with attachToRoot false.
    View root = inflater.inflate(R.layout.registration_carousel_feature1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
