/*
 * Wires the conversation list fragment's root layout and no-chat layout from its view and clears
 * them again. The constructor sets both fields on the target fragment, and unbind drops the target
 * and both fields.
 */
package com.vr.heymandi.controller.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr.heymandi.R;

public class ConversationDialogFragment_ViewBinding implements Unbinder {
  private ConversationDialogFragment target;

  public ConversationDialogFragment_ViewBinding(ConversationDialogFragment target, View source) {
    this.target = target;

    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.conversation_dialog_root, "field 'rootLinearLayout'", LinearLayout.class);
    // Each lookup throws if its id is missing or the view is not a LinearLayout, so the layout
    // must contain both.
    target.layoutNoChat = Utils.findRequiredViewAsType(source, R.id.conversation_dialog_no_chat_layout, "field 'layoutNoChat'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversationDialogFragment target = this.target;
    // Guards against a second unbind call after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLinearLayout = null;
    target.layoutNoChat = null;
  }
}
