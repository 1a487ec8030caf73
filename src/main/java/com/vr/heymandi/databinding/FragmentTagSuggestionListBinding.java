/*
 * Gives typed access to the tag suggestion list's two views, a loading indicator and a list, under
 * a ConstraintLayout root. inflate creates the tree and calls bind on its root. bind finds both
 * children and constructs the instance, or throws naming the first absent ID.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTagSuggestionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar tagLoading;

  @NonNull
  public final RecyclerView tagSearchRecyclerView;

  private FragmentTagSuggestionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar tagLoading, @NonNull RecyclerView tagSearchRecyclerView) {
    this.rootView = rootView;
    this.tagLoading = tagLoading;
    this.tagSearchRecyclerView = tagSearchRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagSuggestionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagSuggestionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. The addView below does it, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tag_suggestion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagSuggestionListBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked, so the error after a break names the right view.
    int id;
    // A null from either lookup breaks out of this block and ends at the throw. Only two
    // successful lookups reach the return.
    missingId: {
      id = R.id.tag_loading;
      // The lookup covers rootView's descendants. A view found under this ID with another class
      // fails the cast with ClassCastException.
      ProgressBar tagLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tagLoading == null) {
        break missingId;
      }

      id = R.id.tag_search_recycler_view;
      RecyclerView tagSearchRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tagSearchRecyclerView == null) {
        break missingId;
      }

      // ClassCastException is thrown if the bound root is not a ConstraintLayout.
      return new FragmentTagSuggestionListBinding((ConstraintLayout) rootView, tagLoading,
          tagSearchRecyclerView);
    }
    // Example: when tag_loading is found but tag_search_recycler_view is not, id holds the
    // latter's ID, and its package:id/name text ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
