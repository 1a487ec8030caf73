/*
 * Wraps a received Smack chat message with its bare JID, its chat and optional delay information.
 * It reads numeric user ids from the local part of the sender and recipient JIDs. The stamp falls
 * back to the current time when no delay information was given, which is the case with the
 * three-argument constructor.
 */
package com.vr.heymandi.socket.models;

import android.util.Log;

import java.util.Date;

import org.jivesoftware.smack.chat2.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jxmpp.jid.EntityBareJid;
import org.joda.time.DateTime;

public class MessageData {

    private EntityBareJid entityBareJid;
    private Message message;
    private Chat chat;
    private DelayInformation delay;

    public MessageData(EntityBareJid ebj, Message message, Chat chat) {
        entityBareJid = ebj;
        this.message = message;
        this.chat = chat;
    }

    public MessageData(EntityBareJid ebj, Message message, Chat chat, DelayInformation delay) {
        entityBareJid = ebj;
        this.message = message;
        this.chat = chat;
        this.delay = delay;
    }

    public Chat getChat() {
        return chat;
    }

    public EntityBareJid getEntityBareJid() {
        return entityBareJid;
    }

    /**
     * Parses the sender's local part as a number. For example, "123@host/res" gives 123. A
     * non-bare sender makes asEntityBareJidOrThrow throw IllegalStateException, and a non-numeric
     * local part throws NumberFormatException.
     */
    public Long getFrom() throws IllegalStateException {
        return Long.parseLong(message.getFrom().asEntityBareJidOrThrow().getLocalpart().toString());
    }

    public Message getMessage() {
        return message;
    }

    public Date getStamp() {
        // Without delay information the message is treated as arriving now.
        if(delay == null) {
            return new Date();
        }
        new DateTime(delay.getStamp()).toString();
        return delay.getStamp();
    }

    /**
     * True only when the sender id equals receivingFrom and the recipient id equals receiverId.
     * For example, from "5@h" to "9@h" matches (5, 9) but not (9, 5). Any parse or JID failure is
     * logged and yields false instead of throwing.
     */
    public Boolean isValidToReceiver(Long receivingFrom, Long receiverId) {
        try {
            Long jabberFrom = Long.parseLong(message.getFrom().asEntityBareJidOrThrow().getLocalpart().toString());
            Long jabberTo = Long.parseLong(message.getTo().asEntityBareJidOrThrow().getLocalpart().toString());
            return jabberFrom.equals(receivingFrom) &&jabberTo.equals(receiverId);
        } catch(Exception e) {
            Log.e(this.getClass().getName(), "Error while verifying receiver", e);
            return false;
        }
    }

    /**
     * Checks only the recipient id, with the same log-and-false handling of failures.
     */
    public Boolean isValidToReceiver(Long receiver) {
        try {
            Long jabberTo = Long.parseLong(message.getTo().asEntityBareJidOrThrow().getLocalpart().toString());
            return jabberTo.equals(receiver);
        } catch(Exception e) {
            Log.e(this.getClass().getName(), "Error while verifying receiver", e);
            return false;
        }
    }

}
