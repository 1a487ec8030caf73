/*
 * Serves as the quota row in the dialog list, carrying the current number of open chats and the
 * delegate that handles its buttons; the adapter recognises it by class and gives it view type 2,
 * and its chatkit dialog fields return empty values.
 */
package com.vr.heymandi.controller.conversationList;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;

import java.util.List;

public class ConversationDialogNumDialog implements IDialog<IMessage> {
    // This class acts as a list entry showing the chat quota
    public static final String ID = "chat_num_dialog";
    private long chatNum;
    private ConversationDialogDelegate delegate;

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

    /**
     * These nulls are never read as a conversation, because the adapter sends this class to its
     * own holder.
     */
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
    public IMessage getLastMessage() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public List<? extends IUser> getUsers() {
        return null;
    }

    /**
     * A new count appears only when the row is bound again.
     */
    public void setChatNum(long chatNum) {
        this.chatNum = chatNum;
    }

    @Override
    public void setLastMessage(IMessage lastMessage) {

    }
}
