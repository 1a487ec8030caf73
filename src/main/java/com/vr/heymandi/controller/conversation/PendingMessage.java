/*
 * A serializable record of an outgoing message waiting to be sent. It holds an xmpp string, id,
 * body, receiver and thread id, plus a timestamp taken at construction. Its State starts at
 * pendingToSend and its retry count starts at 0. Callers move the state and change the retry
 * count, timestamp and xmpp through the setters. The id, body, receiver and thread id cannot
 * change after construction.
 */
package com.vr.heymandi.controller.conversation;

import java.io.Serializable;
import java.util.Date;

public class PendingMessage implements Serializable {

    /**
     * Each constant carries an integer code, 0 for pendingToSend and 1 for waitingAcknowledge,
     * which getValue returns.
     */
    public enum State {
        pendingToSend(0), waitingAcknowledge(1);

        private Integer value;

        private State(Integer val) {
            this.value = val;
        }

        public Integer getValue() {
            return this.value;
        }
    }

    public enum MessageType {
        chat
    }

    private Long receiver;
    private String xmpp;
    private String id;
    private String body;
    private MessageType type = MessageType.chat;
    private Date timestamp;
    private String threadID;
    private PendingMessage.State state = PendingMessage.State.pendingToSend;
    /**
     * Only stored here: nothing in this class increments or limits it.
     */
    private int retry = 0;

    public PendingMessage(String xmpp, String id, String body, Long receiver, String threadID) {
        this.xmpp = xmpp;
        this.id = id;
        this.body = body;
        this.receiver = receiver;
        this.threadID = threadID;
        this.timestamp = new Date();
    }

    public String getBody() {
        return this.body;
    }

    public String getId() {
        return this.id;
    }

    public Long getReceiver() {
        return this.receiver;
    }

    public int getRetry() {
        return retry;
    }

    public PendingMessage.State getState() {
        return this.state;
    }

    public String getThreadID() {
        return this.threadID;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public String getXmpp() {
        return this.xmpp;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setState(PendingMessage.State state) {
        this.state = state;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setXmpp(String xmpp) {
        this.xmpp = xmpp;
    }
}
