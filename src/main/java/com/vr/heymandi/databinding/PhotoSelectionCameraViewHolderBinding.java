/*
 * Binds the photo-selection camera cell layout. inflate creates the view and hands it to bind,
 * which looks up the one required ImageView and wraps it together with the RelativeLayout root.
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

public final class PhotoSelectionCameraViewHolderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView photoSelectionCameraView;

  private PhotoSelectionCameraViewHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView photoSelectionCameraView) {
    this.rootView = rootView;
    this.photoSelectionCameraView = photoSelectionCameraView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSelectionCameraViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoSelectionCameraViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and when it is
    // requested the parent must be non-null.
    View root = inflater.inflate(R.layout.photo_selection_camera_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSelectionCameraViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If the ImageView is absent, the block is left with id still set, and that id's resource name
    // goes into the NullPointerException message. A root that is not a RelativeLayout fails at the
    // cast with ClassCastException.
    missingId: {
      id = R.id.photo_selection_camera_view;
      ImageView photoSelectionCameraView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoSelectionCameraView == null) {
        break missingId;
      }

      return new PhotoSelectionCameraViewHolderBinding((RelativeLayout) rootView,
          photoSelectionCameraView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
