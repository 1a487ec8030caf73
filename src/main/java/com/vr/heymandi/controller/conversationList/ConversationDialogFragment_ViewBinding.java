/*
 * Looks up the dialog fragment's root layout and its no-chat layout in the source view and stores
 * them on the fragment's fields; unbind later clears both and refuses to run twice.
 */
package com.vr.heymandi.controller.conversationList;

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
        target.layoutNoChat = Utils.findRequiredViewAsType(source, R.id.conversation_dialog_no_chat_layout, "field 'layoutNoChat'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ConversationDialogFragment target = this.target;
        // A second unbind call lands here, because the first call already nulled the stored
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLinearLayout = null;
        target.layoutNoChat = null;
    }
}
