/*
 * Wraps the message-selection toolbar layout, whose root is a Toolbar with no bound children, so
 * the binding exposes only that root through getRoot().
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

public final class ToolbarConversationMessageSelectedBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private ToolbarConversationMessageSelectedBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarConversationMessageSelectedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarConversationMessageSelectedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches directly. The inflated Toolbar is added to parent only when
    // attachToParent is true, and either way it is returned as the root.
    View root = inflater.inflate(R.layout.toolbar_conversation_message_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarConversationMessageSelectedBinding bind(@NonNull View rootView) {
    // This check is the only thing that stops a null root from reaching the field, because the
    // cast below would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ToolbarConversationMessageSelectedBinding((Toolbar) rootView);
  }
}
