/*
 * Binds registration_carousel_motion_layout, whose root is a MotionLayout holding one required
 * image, carousel_female. bind checks for that image and casts the root. The inflate overloads
 * create the tree and pass it to bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file registration_carousel_motion_layout.xml.
 */
public final class RegistrationCarouselMotionLayoutBinding {
  @NonNull private final MotionLayout rootView;

  @NonNull public final ImageView carouselFemale;

  private RegistrationCarouselMotionLayoutBinding(@NonNull MotionLayout rootView,
      @NonNull ImageView carouselFemale) {
    this.rootView = rootView;
    this.carouselFemale = carouselFemale;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCarouselMotionLayoutBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // With a single lookup, a failure here always reports carousel_female. The root cast
    // afterwards needs the layout's top view to be a MotionLayout.
    missingId: {
      id = R.id.carousel_female;
      ImageView carouselFemale = (ImageView) ViewBindings.findChildViewById(view, id);
      if (carouselFemale == null) {
        break missingId;
      }

      return new RegistrationCarouselMotionLayoutBinding((MotionLayout) view, carouselFemale);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegistrationCarouselMotionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCarouselMotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, supplies layout parameters only. The root is attached by addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.registration_carousel_motion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
