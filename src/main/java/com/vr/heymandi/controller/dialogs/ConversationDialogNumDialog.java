/*
 * A list item that stands for the conversation-count row. It carries only a count and the delegate
 * used to reach the activity, and reports a fixed id. Its name, photo, last message and users are
 * null, its unread count is 0, and setLastMessage ignores its input.
 */
package com.vr.heymandi.controller.dialogs;

import com.walletconnect.ie2;
import com.walletconnect.pe2;
import com.walletconnect.ye2;

import java.util.List;

public class ConversationDialogNumDialog implements ie2 {
    /**
     * A fixed id, so getItemPosition(ID) can find this row in the list.
     */
    public static final String ID = "chat_num_dialog";

    private ConversationDialogDelegate delegate;
    private long chatNum;

    public ConversationDialogNumDialog(long chatNum, ConversationDialogDelegate delegate) {
        this.chatNum = chatNum;
        this.delegate = delegate;
    }

    public long getChatNum() {
        return chatNum;
    }

    public ConversationDialogDelegate getDelegate() {
        return delegate;
    }

    @Override
    public String getDialogName() {
        return null;
    }

    @Override
    public String getDialogPhoto() {
        return null;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public pe2 getLastMessage() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public List<? extends ye2> getUsers() {
        return null;
    }

    /**
     * Changes the count in place. The row shows the new number the next time it is bound.
     */
    public void setChatNum(long chatNum) {
        this.chatNum = chatNum;
    }

    @Override
    public void setLastMessage(pe2 lastMessage) {}
}
