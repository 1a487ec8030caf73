/*
 * Wraps the activity_region_select layout, whose root must be a LinearLayout, and exposes its
 * three child views as final fields. inflate creates the tree and passes the root to bind, which
 * looks up each child and throws a NullPointerException naming the first one it cannot find.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityRegionSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RecyclerView chooseRegionRecyclerView;

  @NonNull
  public final Toolbar regionSelectToolbar;

  private ActivityRegionSelectBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RecyclerView chooseRegionRecyclerView, @NonNull Toolbar regionSelectToolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.chooseRegionRecyclerView = chooseRegionRecyclerView;
    this.regionSelectToolbar = regionSelectToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached separately by addView.
    View root = inflater.inflate(R.layout.activity_region_select, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks appbar, then the recycler view, then the toolbar; the value left in id when the block
   * is exited names the first one that is absent.
   */
  @NonNull
  public static ActivityRegionSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.choose_region_recycler_view;
      RecyclerView chooseRegionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (chooseRegionRecyclerView == null) {
        break missingId;
      }

      id = R.id.region_select_toolbar;
      Toolbar regionSelectToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (regionSelectToolbar == null) {
        break missingId;
      }

      // This cast is the only check on the root's type, and it throws ClassCastException for any
      // root that is not a LinearLayout.
      return new ActivityRegionSelectBinding((LinearLayout) rootView, appbar,
          chooseRegionRecyclerView, regionSelectToolbar);
    }
    // Builds the message from the resource name, so the failure points at the layout entry instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
