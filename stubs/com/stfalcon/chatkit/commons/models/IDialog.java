// Stand-in for ChatKit's IDialog (com.github.stfalcon:chatkit, not served): the conversation-list row model.
package com.stfalcon.chatkit.commons.models;

import java.util.List;

public interface IDialog<MESSAGE extends IMessage> {
    String getId();

    String getDialogPhoto();

    String getDialogName();

    List<? extends IUser> getUsers();

    MESSAGE getLastMessage();

    void setLastMessage(MESSAGE message);

    int getUnreadCount();
}
