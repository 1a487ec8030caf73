/*
 * Connects the message TextView and root RelativeLayout of a system-message row to
 * ConversationSystemTextMessageViewHolder. unbind clears both, once only.
 */
package com.vr.heymandi.controller.conversation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class ConversationSystemTextMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationSystemTextMessageViewHolder target;

  public ConversationSystemTextMessageViewHolder_ViewBinding(
      ConversationSystemTextMessageViewHolder target, View source) {
    // Both ids must be under the row's view, or construction throws naming the missing field.
    this.target = target;

    target.tvSystemMsg = Utils.findRequiredViewAsType(source, R.id.conversation_system_message, "field 'tvSystemMsg'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.system_message_root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConversationSystemTextMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystemMsg = null;
    target.rootLayout = null;
  }
}
