package com.vr.heymandi.controller.conversation;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vr.heymandi.R;
import com.walletconnect.xq7;

/**
 * Binds a system message row, its text and its root layout, found under the given item view.
 */
public class ConversationSystemTextMessageViewHolder_ViewBinding implements Unbinder {
  private ConversationSystemTextMessageViewHolder target;

  public ConversationSystemTextMessageViewHolder_ViewBinding(
      ConversationSystemTextMessageViewHolder target, View source) {
    this.target = target;

    target.tvSystemMsg = xq7.c(source, R.id.conversation_system_message, "field 'tvSystemMsg'", TextView.class);
    target.rootLayout = xq7.c(source, R.id.system_message_root, "field 'rootLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConversationSystemTextMessageViewHolder target = this.target;
    // Unbind may run once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSystemMsg = null;
    target.rootLayout = null;
  }
}
