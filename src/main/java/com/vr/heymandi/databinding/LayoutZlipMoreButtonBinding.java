/*
 * Binds the more-button layout: bind looks up the single ImageView under btn_more inside the
 * FrameLayout root and keeps both, so callers reach the button as a field.
 */
package com.vr.heymandi.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutZlipMoreButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnMore;

  private LayoutZlipMoreButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnMore) {
    this.rootView = rootView;
    this.btnMore = btnMore;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipMoreButtonBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block sends a missing view to the shared error path below,
    // with id still holding the id that was not found.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      return new LayoutZlipMoreButtonBinding((FrameLayout) rootView, btnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
