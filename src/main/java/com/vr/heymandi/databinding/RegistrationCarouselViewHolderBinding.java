/*
 * Binds registration_carousel_view_holder, a ConstraintLayout root with one required title text
 * view. Inflation through either overload ends in bind, which finds tv_carousel_title or throws a
 * NullPointerException carrying that id's resource name.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout file registration_carousel_view_holder.xml.
 */
public final class RegistrationCarouselViewHolderBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView tvCarouselTitle;

  private RegistrationCarouselViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCarouselTitle) {
    this.rootView = rootView;
    this.tvCarouselTitle = tvCarouselTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationCarouselViewHolderBinding bind(@NonNull View view) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Only tv_carousel_title is searched, so it is the only id that can reach the exception below.
    // The root must be a ConstraintLayout for the cast to succeed.
    missingId: {
      id = R.id.tv_carousel_title;
      TextView tvCarouselTitle = (TextView) ViewBindings.findChildViewById(view, id);
      if (tvCarouselTitle == null) {
        break missingId;
      }

      return new RegistrationCarouselViewHolderBinding((ConstraintLayout) view, tvCarouselTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RegistrationCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationCarouselViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflated root itself is returned and bound. When
    // attachToParent is true, it is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.registration_carousel_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
