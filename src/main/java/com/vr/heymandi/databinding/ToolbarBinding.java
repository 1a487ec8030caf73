/*
 * Binds the toolbar layout, exposing its AppBarLayout and Toolbar under a ConstraintLayout root.
 * The binding is built either by inflating the layout or by wrapping a view inflated elsewhere,
 * and both routes go through bind.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.vr.heymandi.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added afterwards only when asked,
    // so the binding's root is the layout itself. With a null parent and true, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order with appbar first, so when several views are absent the error
      // names the earliest one in this sequence.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens only after both children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ToolbarBinding((ConstraintLayout) rootView, appbar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
