/*
 * Holds typed references to the views of the conversation_outgoing_text_message layout, whose root
 * is a RelativeLayout. Inflation through either inflate overload ends in bind, which finds six
 * children by id. bind throws on the first one missing and otherwise builds an instance through
 * the private constructor. The root is exposed twice, through getRoot and through the public root
 * field, and both refer to the same object.
 */
package com.vr.heymandi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vr.heymandi.R;

import androidx.viewbinding.ViewBindings;

public final class ConversationOutgoingTextMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bubble;

  @NonNull
  public final ImageView icMessageDelivered;

  @NonNull
  public final LinearLayout messageDetailsLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView messageTime;

  @NonNull
  public final ImageView notice;

  /**
   * Same object as rootView; bind casts the bound view for it and looks nothing up, so it can
   * never be reported missing.
   */
  @NonNull
  public final RelativeLayout root;

  private ConversationOutgoingTextMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bubble, @NonNull ImageView icMessageDelivered,
      @NonNull LinearLayout messageDetailsLayout, @NonNull TextView messageText,
      @NonNull TextView messageTime, @NonNull ImageView notice, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.icMessageDelivered = icMessageDelivered;
    this.messageDetailsLayout = messageDetailsLayout;
    this.messageText = messageText;
    this.messageTime = messageTime;
    this.notice = notice;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationOutgoingTextMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationOutgoingTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attaching happens in the addView call
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.conversation_outgoing_text_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationOutgoingTextMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error below.
    int id;
    // A break leaves id on the lookup that failed. Checks run in field order from bubble to
    // notice, so with both messageText and notice absent only messageText is named.
    missingId: {
      id = R.id.bubble;
      ConstraintLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.ic_message_delivered;
      ImageView icMessageDelivered = ViewBindings.findChildViewById(rootView, id);
      if (icMessageDelivered == null) {
        break missingId;
      }

      id = R.id.message_details_layout;
      LinearLayout messageDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailsLayout == null) {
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

      id = R.id.notice;
      ImageView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      // The root field needs no id lookup since it is the bound view itself; the cast throws
      // ClassCastException if that view is not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ConversationOutgoingTextMessageBinding((RelativeLayout) rootView, bubble,
          icMessageDelivered, messageDetailsLayout, messageText, messageTime, notice, root);
    }
    // Gives the full resource name of the failed id, for example one ending in id/messageTime, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
