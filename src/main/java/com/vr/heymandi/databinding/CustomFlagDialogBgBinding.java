/*
 * Wraps the custom_flag_dialog_bg layout, whose root is a LinearLayout and which has no child
 * views bound by id. Both inflate overloads end in bind, which throws on a null view and otherwise
 * casts and stores it for getRoot.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

public final class CustomFlagDialogBgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomFlagDialogBgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFlagDialogBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFlagDialogBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root its layout params; the optional
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_flag_dialog_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFlagDialogBgBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView, rather than producing an instance whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomFlagDialogBgBinding((LinearLayout) rootView);
  }
}
