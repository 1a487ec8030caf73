/*
 * Binds the fragment_zlip_profile_zlips layout to its RecyclerView and TextView through typed
 * final fields. inflate builds the layout and passes its root to bind. bind looks up recycler_view
 * and then tv_no_content, and calls the private constructor only when both are found; the first id
 * missing ends the search with a NullPointerException naming it, so a returned binding has no null
 * field.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentZlipProfileZlipsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoContent;

  private FragmentZlipProfileZlipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvNoContent) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvNoContent = tvNoContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZlipProfileZlipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipProfileZlipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching is left to addView below,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zlip_profile_zlips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipProfileZlipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when both views are missing the error names
      // recycler_view, not tv_no_content.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_no_content;
      TextView tvNoContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContent == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new FragmentZlipProfileZlipsBinding((ConstraintLayout) rootView, recyclerView,
          tvNoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
