/*
 * Wraps a layout whose root is itself a Toolbar and has no child views bound, so the binding
 * carries only that root; inflate feeds the inflated view into bind, which checks it and casts it.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

public final class ToolbarConversationDialogSelectedBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private ToolbarConversationDialogSelectedBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarConversationDialogSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarConversationDialogSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_conversation_dialog_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarConversationDialogSelectedBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the cast and be
    // stored in a @NonNull field. A root that is not a Toolbar fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarConversationDialogSelectedBinding((Toolbar) rootView);
  }
}
