/*
 * Binds the fragment_zlip_profile_voize layout to a RecyclerView field and a TextView field.
 * inflate builds the layout and passes its root to bind, which finds recycler_view and then
 * tv_no_content. It builds the binding only when both are present and otherwise throws a
 * NullPointerException naming the first missing id, so no field of a returned binding is null.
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

public final class FragmentZlipProfileVoizeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvNoContent;

  private FragmentZlipProfileVoizeBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentZlipProfileVoizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZlipProfileVoizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params, and the later
    // addView requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zlip_profile_voize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZlipProfileVoizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      // Order decides the error: with both views absent, the search stops here and only
      // recycler_view is reported.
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

      // The cast needs the layout's root element to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentZlipProfileVoizeBinding((ConstraintLayout) rootView, recyclerView,
          tvNoContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
