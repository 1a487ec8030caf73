/*
 * Holds typed references to the conversation_system_text_message layout: a RelativeLayout root and
 * one TextView child. inflate creates the layout first and then calls bind, which looks up that
 * single child by id and throws if it is absent. The systemMessageRoot field and getRoot return
 * the same object.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationSystemTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView conversationSystemMessage;

  @NonNull
  public final RelativeLayout systemMessageRoot;

  private ConversationSystemTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView conversationSystemMessage, @NonNull RelativeLayout systemMessageRoot) {
    this.rootView = rootView;
    this.conversationSystemMessage = conversationSystemMessage;
    this.systemMessageRoot = systemMessageRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationSystemTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationSystemTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_system_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationSystemTextMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view for the error below.
    int id;
    // Only one lookup can fail, so whenever the block is left by break, id holds
    // conversation_system_message.
    missingId: {
      id = R.id.conversation_system_message;
      TextView conversationSystemMessage = ViewBindings.findChildViewById(rootView, id);
      if (conversationSystemMessage == null) {
        break missingId;
      }

      // The root is taken from the bound view itself rather than looked up, so it is never the
      // cause of the missing-view error.
      RelativeLayout systemMessageRoot = (RelativeLayout) rootView;

      return new ConversationSystemTextMessageBinding((RelativeLayout) rootView,
          conversationSystemMessage, systemMessageRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
