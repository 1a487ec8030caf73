/*
 * Chat message model used by the adapter and holders, holding id, text, creation time, author, a
 * delivery state and a status label. One constructor converts a stored RealmMessage, deriving the
 * label and state from its send state; the others set fields directly. Neighbour authors are held
 * for whoever sets them and stay null until then.
 */
package com.vr.heymandi.controller.conversation;

import android.content.Context;

import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.vr.heymandi.R;

import java.util.Date;
import java.util.Objects;

public class ConversationMessage implements IMessage, MessageContentType {

    public static final String EMPTY_MESSAGE = "EMPTY_MESSAGE";

    private String id;
    private String text;
    private Date timestamp;
    private ConversationAuthor author;
    private ConversationAuthor nextAuthor;
    private ConversationAuthor prevAuthor;
    /**
     * Stays empty unless built from an acknowledged RealmMessage or set through setStatus.
     */
    private String status = "";

    /**
     * Null after the id-and-author or four-argument constructors until setSendMessageState is
     * called.
     */
    private RealmMessage.SendMessageState sendMessageState;

    /**
     * The context argument is not used; the message starts with no text and the current time.
     */
    public ConversationMessage(String id, ConversationAuthor author, Context context) {
        this.id = id;
        this.author = author;
        this.timestamp = new Date();

    }

    public ConversationMessage(String id, ConversationAuthor author) {
        this.id = id;
        this.author = author;
        this.timestamp = new Date();

    }

    public ConversationMessage(RealmMessage message, ConversationAuthor author, Context context) {
        this.id = message.getId().toString();
        this.text = message.getBody();
        this.author = author;
        this.timestamp = message.getTimestamp();
        // Becomes the localized sent string only when the stored state equals the acknowledged
        // value; any other state, or none, leaves it empty.
        this.status = Objects.equals(message.getSendMessageState(), RealmMessage.SendMessageState.acknowledged.getValue()) ? context.getString(R.string.sent) : "";

        // A missing stored state is treated as unacknowledged; otherwise the stored int is
        // converted back with valueOf.
        this.sendMessageState = message.getSendMessageState() != null ? RealmMessage.SendMessageState.valueOf(message.getSendMessageState().intValue()) :
                RealmMessage.SendMessageState.unacknowledged;


    }

    public ConversationMessage(String id, ConversationAuthor author, String text, Date timestamp) {
        this.id = id;
        this.text = text;
        this.author = author;
        this.timestamp = timestamp;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public ConversationAuthor getUser() {
        return this.author;
    }

    @Override
    public Date getCreatedAt() {
        return timestamp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setSendMessageState(RealmMessage.SendMessageState state) {
        this.sendMessageState = state;
    }

    /**
     * Returns the same field as getCreatedAt, so setTimestamp changes both.
     */
    public Date getTimestamp() {
        return timestamp;
    }

    public RealmMessage.SendMessageState getSendMessageState() {
        return sendMessageState;
    }

    public ConversationAuthor getNextAuthor() {
        return nextAuthor;
    }

    public ConversationAuthor getPrevAuthor() {
        return prevAuthor;
    }

    public void setNextAuthor(ConversationAuthor nextAuthor) {
        this.nextAuthor = nextAuthor;
    }

    public void setPrevAuthor(ConversationAuthor prevAuthor) {
        this.prevAuthor = prevAuthor;
    }

    String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
