/*
 * Binds the notification shimmer layout: bind finds the ShimmerFrameLayout under
 * layout_shimmer_frame inside the FrameLayout root and exposes it as a field next to getRoot.
 */
package com.vr.heymandi.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutZlipNotificationShimmerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout layoutShimmerFrame;

  private LayoutZlipNotificationShimmerBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout layoutShimmerFrame) {
    this.rootView = rootView;
    this.layoutShimmerFrame = layoutShimmerFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZlipNotificationShimmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_shimmer_frame;
      // findChildViewById returns null rather than throwing when no child has this id, which the
      // check below turns into the error path.
      ShimmerFrameLayout layoutShimmerFrame = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutShimmerFrame == null) {
        break missingId;
      }

      return new LayoutZlipNotificationShimmerBinding((FrameLayout) rootView, layoutShimmerFrame);
    }
    // The thrown message names the missing view by its full resource name rather than by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
