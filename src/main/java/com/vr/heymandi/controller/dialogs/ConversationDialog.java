/*
 * Holds one conversation entry for a dialog list: its id, name, participants, latest message,
 * unread count, premium and invitation types, and the pinned and selected flags. It implements ie2
 * over ConversationMessage. Values come in through the constructor, and only the last message,
 * unread count, pinned and selected flags can change later.
 */
package com.vr.heymandi.controller.dialogs;

import com.vr.heymandi.controller.conversation.ConversationAuthor;
import com.vr.heymandi.controller.conversation.ConversationMessage;
import com.walletconnect.ie2;

import java.util.ArrayList;

public class ConversationDialog implements ie2<ConversationMessage>{

    private String id;
    private String dialogName;
    private ArrayList<ConversationAuthor> conversationAuthors;
    private ConversationMessage lastMessage;
    private int unreadCount, premiumType, invitationType;
    private boolean isPinned;
    private boolean isSelected;

    /**
     * premiumType comes before unreadCount here, the reverse of the field order, so callers must
     * pass them in this order. The selected flag is not a parameter and starts false.
     */
    public ConversationDialog(String id, String dialogName, ArrayList<ConversationAuthor> conversationAuthors,
                              ConversationMessage lastMessage, int premiumType, int unreadCount, boolean isPinned, int invitationType) {
        this.id = id;
        this.dialogName = dialogName;
        this.conversationAuthors = conversationAuthors;
        this.lastMessage = lastMessage;
        this.premiumType = premiumType;
        this.unreadCount = unreadCount;
        this.isPinned = isPinned;
        this.invitationType = invitationType;
    }

    @Override
    public String getDialogPhoto() {
        // No photo URL is kept, so this is null for every dialog.
        return null;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public ArrayList<ConversationAuthor> getUsers() {
        // Returns the stored list itself, so changes made by a caller show up in this dialog.
        return conversationAuthors;
    }

    @Override
    public ConversationMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public void setLastMessage(ConversationMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    public int getPremiumType() {
        return premiumType;
    }

    @Override
    public String getId() {
        return id;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }
}
