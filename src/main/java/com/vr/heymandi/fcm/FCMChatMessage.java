/*
 * Serializable chat message record read only through getters; getFrom returns the sender id and
 * getTo returns the receiver id.
 */
package com.vr.heymandi.fcm;

import java.io.Serializable;
import java.util.Date;

public class FCMChatMessage implements Serializable {

    private String body;

    private Date timestamp;

    private String xmpp;

    private String messageId;

    private Long receiver;

    private Long sender;

    public String getBody() {
        return body;
    }

    public Long getFrom() {
        return sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getThread() {
        return thread;
    }

    /**
     * Nothing in the class assigns any field, so every getter returns null unless the fields are
     * set from outside the class.
     */
    private String thread;

    public Date getTimestamp() {
        return timestamp;
    }

    public Long getTo() {
        return receiver;
    }

    public String getXmpp() {
        return xmpp;
    }

}
