/*
 * A list item that stands for a native ad row. It carries a caller-chosen id and the delegate the
 * ad holder uses for the activity and ad clicks. Its name, photo, last message and users are null,
 * its unread count is 0, and setLastMessage does nothing.
 */
package com.vr.heymandi.controller.dialogs;

import com.walletconnect.ie2;
import com.walletconnect.pe2;
import com.walletconnect.ye2;

import java.util.List;

public class ConversationNativeAdDialog implements ie2 {
    private String id;
    private ConversationDialogDelegate delegate;

    /**
     * Unlike the count row, the id comes from the caller, so several ad rows can carry different
     * ids.
     */
    public ConversationNativeAdDialog(String id, ConversationDialogDelegate delegate) {
        this.id = id;
        this.delegate = delegate;

    }

    @Override
    public String getDialogName() {
        return null;
    }

    @Override
    public String getDialogPhoto() {
        return null;
    }

    public ConversationDialogDelegate getDelegate() {
        return delegate;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public pe2 getLastMessage() {
        return null;
    }

    @Override
    public void setLastMessage(pe2 message) {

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
     * Changing the id changes which lookup in getItemPosition matches this item.
     */
    public void setId(String id) {
        this.id = id;
    }
}
