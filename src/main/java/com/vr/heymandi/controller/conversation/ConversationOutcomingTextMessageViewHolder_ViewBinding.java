/*
 * Wires the outgoing text row's notice icon from its layout and clears it again. The constructor
 * sets the field on the target holder, and unbind drops both the target and that field.
 */
package com.vr.heymandi.controller.conversation;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class ConversationOutcomingTextMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationOutcomingTextMessageViewHolder target;

  public ConversationOutcomingTextMessageViewHolder_ViewBinding(
      ConversationOutcomingTextMessageViewHolder target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with this id or it is not an ImageView.
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'imgNotice'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConversationOutcomingTextMessageViewHolder target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNotice = null;
  }
}
