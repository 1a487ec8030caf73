/*
 * Holds one conversation row's data for the chatkit dialog list. It has the name, participants,
 * last message and unread count that IDialog requires, plus gender, pin, turn, invitation, premium
 * and selection values. Pin, selection, unread count and last message can change after
 * construction; the other values are fixed. No photo is kept, so getDialogPhoto always returns
 * null.
 */
package com.vr.heymandi.controller.conversationList;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.vr.heymandi.controller.conversation.ConversationAuthor;
import com.vr.heymandi.controller.conversation.ConversationMessage;

import java.util.ArrayList;

public class ConversationDialog implements IDialog<ConversationMessage> {

    private String id;
    private String dialogName;
    private ArrayList<ConversationAuthor> conversationAuthors;
    private ConversationMessage lastMessage;
    private int unreadCount;
    private boolean isPinned;
    private boolean isYourTurn;
    private int gender;
    /**
     * Not a constructor argument, so every dialog starts unselected.
     */
    private boolean isSelected;
    private int invitationType;
    private int premiumType;

    /**
     * The argument order differs from the field order: premiumType comes before unreadCount and
     * invitationType before gender. These are all ints, so a swapped call still compiles.
     */
    public ConversationDialog(String id,
                              String dialogName,
                              ArrayList<ConversationAuthor> conversationAuthors,
                              ConversationMessage lastMessage,
                              int premiumType,
                              int unreadCount,
                              boolean isPinned,
                              int invitationType,
                              int gender,
                              boolean isYourTurn) {
        this.id = id;
        this.dialogName = dialogName;
        this.conversationAuthors = conversationAuthors;
        this.lastMessage = lastMessage;
        this.premiumType = premiumType;
        this.unreadCount = unreadCount;
        this.isPinned = isPinned;
        this.invitationType = invitationType;
        this.gender = gender;
        this.isYourTurn = isYourTurn;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public String getDialogPhoto() {
        return null;
    }

    public int getGender() {
        return gender;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getInvitationType() {
        return invitationType;
    }

    public int getPremiumType() {
        return premiumType;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isYourTurn() {
        return isYourTurn;
    }

    public void setPinned(boolean pinned) {
        isPinned = pinned;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public ConversationMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Returns the list given to the constructor itself, so changes made through it show up in this
     * dialog.
     */
    @Override
    public ArrayList<ConversationAuthor> getUsers() {
        return conversationAuthors;
    }


    @Override
    public void setLastMessage(ConversationMessage message) {
        lastMessage = message;
    }
}
