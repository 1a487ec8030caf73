/*
 * Binds the shimmer placeholder item layout: bind finds the ShimmerFrameLayout under
 * layout_shimmer inside the FrameLayout root and keeps it as a field beside getRoot.
 */
package com.vr.heymandi.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutZlipShimmerItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout layoutShimmer;

  private LayoutZlipShimmerItemBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout layoutShimmer) {
    this.rootView = rootView;
    this.layoutShimmer = layoutShimmer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipShimmerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_shimmer;
      // The cast assumes the view under this id is a ShimmerFrameLayout; another type throws
      // ClassCastException instead of reaching the null check.
      ShimmerFrameLayout layoutShimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmer == null) {
        break missingId;
      }

      return new LayoutZlipShimmerItemBinding((FrameLayout) rootView, layoutShimmer);
    }
    // Only reached by the break, so id here is always layout_shimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
