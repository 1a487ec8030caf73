/*
 * Binds a system message row and always sets its text. When the activity reports fair swap as
 * disabled, the row is collapsed to zero height and margins unless its body resource id is one of
 * the four always-shown kinds. The first collapse records the row's original height and margins,
 * so a later bind of the same recycled holder with a shown message can restore them. Collapsing
 * and restoring only happen after setActivity has been called, and that activity must be a
 * ConversationActivity.
 */
package com.vr.heymandi.controller.conversation;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.vr.heymandi.R;

/**
 * Holder for system text messages
 *
 * @see com.stfalcon.chatkit.messages.MessageHolders
 */
public class ConversationSystemTextMessageViewHolder
        extends MessageHolders.BaseMessageViewHolder<ConversationMessage> {
    TextView tvSystemMsg;
    RelativeLayout rootLayout;
    Activity activity;
    /**
     * Set once at the first collapse and never cleared, so the saved values are always the ones
     * seen at that first collapse.
     */
    private boolean paramsSaved;
    private int savedHeight, savedLeftMargin, savedTopMargin, savedRightMargin, savedBottomMargin;

    public ConversationSystemTextMessageViewHolder(View itemView) {
        super(itemView);
        tvSystemMsg = itemView.findViewById(R.id.conversation_system_message);
        rootLayout = itemView.findViewById(R.id.system_message_root);
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBind(ConversationMessage message) {
        // Every message bound here must be a ConversationSystemMessage; any other type throws
        // ClassCastException.
        ConversationSystemMessage systemMessage = (ConversationSystemMessage) message;

        if(activity != null) {
            boolean fairSwapEnabledBi = ((ConversationActivity) activity).isFairSwapEnabled();
            // Collapse the row when fair swap is off, unless it is one of the always-shown system messages
            if (!fairSwapEnabledBi
                    && !systemMessage.getBodyResId().equals("SYSTEM")
                    && !systemMessage.getBodyResId().equals("SYSTEM_MESSAGE_LEFT")
                    && !systemMessage.getBodyResId().equals("SYSTEM_MESSAGE_JOINED")
                    && !systemMessage.getBodyResId().equals("SYSTEM_MESSAGE_REMINDER")) {
                // The root's layout params must be RecyclerView.LayoutParams, so the root has to
                // be the view the RecyclerView holds directly.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                if (!paramsSaved) {
                    savedHeight = params.height;
                    savedLeftMargin = params.leftMargin;
                    savedTopMargin = params.topMargin;
                    savedRightMargin = params.rightMargin;
                    savedBottomMargin = params.bottomMargin;
                    paramsSaved = true;
                }
                params.height = 0;
                params.setMargins(0,0,0,0);
                rootLayout.setLayoutParams(params);
            } else if (paramsSaved) {
                // Restore the size and margins of a row that was collapsed on an earlier bind.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
                params.height = savedHeight;
                params.setMargins(savedLeftMargin, savedTopMargin, savedRightMargin, savedBottomMargin);
                rootLayout.setLayoutParams(params);
            }
        }

        // The text is set even for collapsed rows, so it is already in place if the row is
        // restored later.
        tvSystemMsg.setText(message.getText());
    }
}
