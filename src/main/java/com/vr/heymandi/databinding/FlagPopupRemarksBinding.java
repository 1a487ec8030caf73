/*
 * Wraps the flag_popup_remarks layout, whose single required child is an AppCompatEditText under a
 * RelativeLayout root; inflate builds the layout and passes its root to bind, which throws naming
 * flag_remarks if that child is absent.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FlagPopupRemarksBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText flagRemarks;

  private FlagPopupRemarksBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText flagRemarks) {
    this.rootView = rootView;
    this.flagRemarks = flagRemarks;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagPopupRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagPopupRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.flag_popup_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagPopupRemarksBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, it is reported by name.
    int id;
    missingId: {
      id = R.id.flag_remarks;
      AppCompatEditText flagRemarks = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (flagRemarks == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's top view is another
      // type.
      return new FlagPopupRemarksBinding((RelativeLayout) rootView, flagRemarks);
    }
    // With only one lookup, id can only be flag_remarks when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
