/*
 * Binds the flag_popup_cat layout: a progress bar, a radio group and a text field under a
 * RelativeLayout root. inflate creates the layout and hands its root to bind, which finds the
 * three children in order and throws naming the first one missing. layoutFlagOptions is not looked
 * up; it is the root itself.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class FlagPopupCatBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar flagLoading;

  @NonNull
  public final RadioGroup flagRadioGroup;

  @NonNull
  public final EditText flagRemarks;

  /**
   * Same object as rootView, so getRoot() and this field are interchangeable.
   */
  @NonNull
  public final RelativeLayout layoutFlagOptions;

  private FlagPopupCatBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar flagLoading,
      @NonNull RadioGroup flagRadioGroup, @NonNull EditText flagRemarks,
      @NonNull RelativeLayout layoutFlagOptions) {
    this.rootView = rootView;
    this.flagLoading = flagLoading;
    this.flagRadioGroup = flagRadioGroup;
    this.flagRemarks = flagRemarks;
    this.layoutFlagOptions = layoutFlagOptions;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagPopupCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagPopupCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; the parent only supplies layout
    // params, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.flag_popup_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagPopupCatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break skips to the throw with id still set to the lookup that returned null.
    missingId: {
      id = R.id.flag_loading;
      ProgressBar flagLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (flagLoading == null) {
        break missingId;
      }

      id = R.id.flag_radio_group;
      RadioGroup flagRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (flagRadioGroup == null) {
        break missingId;
      }

      id = R.id.flag_remarks;
      EditText flagRemarks = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (flagRemarks == null) {
        break missingId;
      }

      // A cast, not a lookup: a root of another type throws ClassCastException here, only after
      // the three child checks have passed.
      RelativeLayout layoutFlagOptions = (RelativeLayout) rootView;

      return new FlagPopupCatBinding((RelativeLayout) rootView, flagLoading, flagRadioGroup,
          flagRemarks, layoutFlagOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
