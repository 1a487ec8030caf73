/*
 * Wraps a layout whose root is an androidx SearchView with no child views bound, so the binding
 * carries only that root. The inflate methods create the layout, and bind wraps a view that
 * already exists.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

public final class CandidateTagSearchViewBinding implements ViewBinding {
  @NonNull
  private final SearchView rootView;

  private CandidateTagSearchViewBinding(@NonNull SearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static CandidateTagSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CandidateTagSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.candidate_tag_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CandidateTagSearchViewBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so this null check on the root is the only validation. A root
    // that is not an androidx.appcompat SearchView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CandidateTagSearchViewBinding((SearchView) rootView);
  }
}
