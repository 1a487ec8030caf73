/*
 * Binds the fragment_zlip_profile_replies layout, holding its RecyclerView and its TextView as
 * typed final fields. inflate builds the layout and passes its root to bind. bind finds
 * recycler_view and then tv_no_content, and calls the private constructor only when both exist;
 * otherwise it throws, naming the first id it did not find.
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

public final class FragmentZlipProfileRepliesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoContent;

  private FragmentZlipProfileRepliesBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentZlipProfileRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipProfileRepliesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so that layout params are generated for the root; attaching happens
    // through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zlip_profile_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipProfileRepliesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // If recycler_view is missing, the block breaks here, tv_no_content is never looked up, and
      // the message names recycler_view alone.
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

      // The root is cast to ConstraintLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new FragmentZlipProfileRepliesBinding((ConstraintLayout) rootView, recyclerView,
          tvNoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
