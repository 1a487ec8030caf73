/*
 * Wraps the root ConstraintLayout of the zlip_no_more_item_view_holder layout, which has no child
 * views bound by id. inflate creates the layout and bind checks only that the root is non-null and
 * a ConstraintLayout.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

public final class ZlipNoMoreItemViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ZlipNoMoreItemViewHolderBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZlipNoMoreItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZlipNoMoreItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand after inflating, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.zlip_no_more_item_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZlipNoMoreItemViewHolderBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would dereference rootView, and a cast of null succeeds,
    // so this check is what stops a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ZlipNoMoreItemViewHolderBinding((ConstraintLayout) rootView);
  }
}
