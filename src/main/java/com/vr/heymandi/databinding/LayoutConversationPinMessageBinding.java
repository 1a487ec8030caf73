/*
 * Binds the conversation pin message layout, exposing its close button image and message text as
 * typed fields under a ConstraintLayout root. inflate builds the view tree and passes the root to
 * bind, which must find both children before it constructs the binding; otherwise it throws naming
 * the first missing id.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutConversationPinMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPinMsgClose;

  @NonNull
  public final TextView textViewPinMessage;

  /**
   * Reached only from bind, so both child references are non-null.
   */
  private LayoutConversationPinMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPinMsgClose, @NonNull TextView textViewPinMessage) {
    this.rootView = rootView;
    this.btnPinMsgClose = btnPinMsgClose;
    this.textViewPinMessage = textViewPinMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConversationPinMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConversationPinMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent used only for layout params; attaching happens explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.layout_conversation_pin_message, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConversationPinMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If btn_pin_msg_close is missing the text view is never looked up, and the error names
    // btn_pin_msg_close.
    missingId: {
      id = R.id.btn_pin_msg_close;
      ImageView btnPinMsgClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPinMsgClose == null) {
        break missingId;
      }

      id = R.id.text_view_pin_message;
      TextView textViewPinMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPinMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new LayoutConversationPinMessageBinding((ConstraintLayout) rootView, btnPinMsgClose,
          textViewPinMessage);
    }
    // id holds the failing lookup, which getResourceName turns into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
