/*
 * Wraps the root ConstraintLayout of the downvote layout, which binds no child views, so bind only
 * rejects null and casts.
 */
package com.vr.heymandi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutZlipDownvoteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutZlipDownvoteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipDownvoteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a ConstraintLayout fails here with ClassCastException.
    return new LayoutZlipDownvoteBinding((ConstraintLayout) rootView);
  }
}
