/*
 * Binds the voize preview section layout, a LinearLayout whose only bound child is a RecyclerView,
 * either by inflating the layout or by wrapping an existing view, and checks that the RecyclerView
 * is present.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vr.heymandi.R;

public final class VoizePreviewSectionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView voizePreviewRecyclerView;

  private VoizePreviewSectionItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView voizePreviewRecyclerView) {
    this.rootView = rootView;
    this.voizePreviewRecyclerView = voizePreviewRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoizePreviewSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoizePreviewSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the code below does so when asked, so getRoot() returns the
    // LinearLayout and not parent.
    View root = inflater.inflate(R.layout.voize_preview_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoizePreviewSectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, voize_preview_recycler_view is the only id this method can ever
      // report as missing.
      id = R.id.voize_preview_recycler_view;
      RecyclerView voizePreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (voizePreviewRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new VoizePreviewSectionItemBinding((LinearLayout) rootView, voizePreviewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
