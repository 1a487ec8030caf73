/*
 * Wraps the root ConstraintLayout of the upvote layout; no child views are bound, so bind only
 * rejects null and casts the view.
 */
package com.vr.heymandi.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutZlipUpvoteBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutZlipUpvoteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipUpvoteBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new LayoutZlipUpvoteBinding((ConstraintLayout) rootView);
  }
}
