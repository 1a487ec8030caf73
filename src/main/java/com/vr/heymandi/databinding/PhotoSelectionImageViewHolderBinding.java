/*
 * Binds the photo-selection image cell layout. inflate creates the view and passes it to bind,
 * which finds the single required ImageView and wraps it together with the RelativeLayout root.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class PhotoSelectionImageViewHolderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoSelectionImageView;

  private PhotoSelectionImageViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoSelectionImageView) {
    this.rootView = rootView;
    this.photoSelectionImageView = photoSelectionImageView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectionImageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSelectionImageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done manually below and needs a
    // non-null parent when it is requested.
    View root = inflater.inflate(R.layout.photo_selection_image_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectionImageViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A missing ImageView leaves the block with id still set, and the resource name of that id is
    // put into the NullPointerException message. A root of another type throws ClassCastException
    // at the cast.
    missingId: {
      id = R.id.photo_selection_image_view;
      ImageView photoSelectionImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoSelectionImageView == null) {
        break missingId;
      }

      return new PhotoSelectionImageViewHolderBinding((RelativeLayout) rootView,
          photoSelectionImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
