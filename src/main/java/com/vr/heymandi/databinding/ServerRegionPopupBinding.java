/*
 * Wraps the server region popup layout, whose root is a radio group holding two region radio
 * buttons, so callers reach those views through typed fields instead of repeated id lookups. Both
 * inflate overloads read the layout and hand its root to bind, and bind can also wrap a view
 * inflated elsewhere. bind finds each button by id, casts it, and builds the binding only when
 * every view is present. The instance holds the views found at bind time and does not track later
 * changes to the hierarchy.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ServerRegionPopupBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton serverRegionAsia;

  @NonNull
  public final RadioButton serverRegionNa;

  /**
   * This is the same object as the root: bind casts the root view itself rather than searching for
   * it, so this field and getRoot return one radio group.
   */
  @NonNull
  public final RadioGroup serverRegionRadioGroup;

  private ServerRegionPopupBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton serverRegionAsia, @NonNull RadioButton serverRegionNa,
      @NonNull RadioGroup serverRegionRadioGroup) {
    this.rootView = rootView;
    this.serverRegionAsia = serverRegionAsia;
    this.serverRegionNa = serverRegionNa;
    this.serverRegionRadioGroup = serverRegionRadioGroup;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerRegionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerRegionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that parent type without
    // attaching the view. Attaching happens only through addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.server_region_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerRegionPopupBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // The lookups run in this order and stop at the first missing id, so with both buttons
      // absent the error names server_region_asia.
      id = R.id.server_region_asia;
      RadioButton serverRegionAsia = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (serverRegionAsia == null) {
        break missingId;
      }

      id = R.id.server_region_na;
      RadioButton serverRegionNa = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (serverRegionNa == null) {
        break missingId;
      }

      RadioGroup serverRegionRadioGroup = (RadioGroup) rootView;

      // The root must really be a RadioGroup, or this cast fails with a class cast error even when
      // both buttons were found.
      return new ServerRegionPopupBinding((RadioGroup) rootView, serverRegionAsia, serverRegionNa,
          serverRegionRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
