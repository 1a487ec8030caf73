/*
 * Wraps the progress_bar_thumb layout, whose binding holds only its RelativeLayout root. The
 * inflate methods build the view and pass it to bind, which checks for null and casts; no child
 * views are looked up.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

/**
 * A view binding class for the layout file progress_bar_thumb.xml.
 */
public final class ProgressBarThumbBinding {
  @NonNull private final RelativeLayout rootView;

  private ProgressBarThumbBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarThumbBinding bind(@NonNull View view) {
    // With no child ids to search, this is the only check. A non-null view of a type other than
    // RelativeLayout fails at the cast below.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    return new ProgressBarThumbBinding((RelativeLayout) view);
  }

  @NonNull
  public static ProgressBarThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBarThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_bar_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
