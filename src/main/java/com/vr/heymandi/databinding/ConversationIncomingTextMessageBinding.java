/*
 * Binds an incoming text message row, a RelativeLayout root holding a bubble with the message text
 * and its time. bind finds the three children by id in order and throws a NullPointerException
 * naming the first that is absent. The root field is the layout root itself, so root and getRoot()
 * return the same view.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationIncomingTextMessageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bubble;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  /**
   * Same object as rootView; it is kept as a public field so callers can reach the row container
   * directly.
   */
  @NonNull
  public final RelativeLayout root;

  private ConversationIncomingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bubble, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.root = root;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationIncomingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is what bind receives. Attaching is done afterwards by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.conversation_incoming_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationIncomingTextMessageBinding bind(@NonNull View rootView) {
    // Holds the id of the first required view that is missing.
    int id;
    // A lookup that returns null breaks here with id set to that view's id. For example, a missing
    // messageTime leaves id as R.id.messageTime after bubble and messageText have passed.
    missingId: {
      id = R.id.bubble;
      ConstraintLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.messageTime;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // The root is cast, not looked up, and it fills both the rootView and root arguments; a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout root = (RelativeLayout) rootView;
      return new ConversationIncomingTextMessageBinding((RelativeLayout) rootView, bubble,
          messageText, messageTime, root);
    }
    // id is assigned before every break, so the resource name here is always that of the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
