/*
 * An ObjectBox entity for a stored chat message. The factory methods build outgoing or system
 * messages stamped with the current time. The load overloads fill an instance from socket
 * MessageData, an FCM message or a server JSON object, and mark it as received. The send state is
 * kept as its integer code. The transient Conversation is not stored; only its id is kept, through
 * conversationServerId. RealmMessageCursor reads the getters when the entity is put and writes the
 * assigned id back through setId.
 */
package com.vr.heymandi.controller.conversation;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.vr.heymandi.fcm.FCMChatMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.socket.models.MessageData;

import io.objectbox.annotation.Entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Entity
public class RealmMessage {

    /**
     * The codes 0, 1 and 2 are what sendMessageState stores. The static map turns a stored code
     * back into its constant.
     */
    public enum SendMessageState {
        unacknowledged(0),
        timeout(1),
        acknowledged(2);

        private Integer value;
        /**
         * The static block fills this map after all constants exist, keyed by their Integer codes.
         */
        private static Map map = new HashMap<>();

        static Integer toValue(SendMessageState state) {
            return state.value;
        }

        private SendMessageState(Integer val) {
            value = val;
        }

        static {
            for (SendMessageState state : SendMessageState.values()) {
                map.put(state.value, state);
            }
        }

        /**
         * The int is boxed to an Integer, so it matches the map keys. A code with no constant,
         * such as 3, returns null.
         */
        public static SendMessageState valueOf(int state) {
            return (SendMessageState) map.get(state);
        }


        public Integer getValue() {
            return this.value;
        }
    }

    private String xmpp;
    private Long from;
    private Long receiver;
    private Boolean isSender; //isOutgoing
    private String body;
    private Date timestamp;
    private Boolean received = false;
    private Integer sendMessageState = SendMessageState.unacknowledged.getValue(); /* 0: unacknowledged, 1: timeout, 2: acknowledged */
    private Boolean isSystemMessage = false;
    private int conversationServerId;

    public long id;

    private transient Conversation conversation;

    public static RealmMessage create(Long author_id, String messageContent) {
        // The message is outgoing and not a system message. Its send state stays unacknowledged
        // from the field initializer, and its receiver stays null until setReceiver is called.
        RealmMessage m = new RealmMessage(author_id, messageContent, true, false);

        return m;
    }

    public static RealmMessage createSystemMessage(String messageContent, Conversation conversation) {
        // System messages use author 1, are not outgoing, and take their conversation id from the
        // given conversation.
        RealmMessage m = new RealmMessage(1L, messageContent, false, true);
        m.setConversation(conversation);
        return m;
    }

    /**
     * Leaves xmpp, receiver and timestamp null and sets the send state code to 0, which is
     * unacknowledged.
     */
    public RealmMessage() {
        this.from = null;
        this.isSender = null;
        this.body = null;
        this.received = false;
        this.isSystemMessage = false;
        this.sendMessageState = 0;
    }

    private RealmMessage(Long author_id, String messageContent, Boolean isMessageOutgoing, Boolean isSystemMsg) {
        this.from = author_id;
        this.body = messageContent;
        this.isSender = isMessageOutgoing;
        this.received = false;
        this.timestamp = new Date();
        this.isSystemMessage = isSystemMsg;
    }

    public String getBody() {
        return this.body;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public int getConversationServerId() {
        return conversationServerId;
    }

    public Long getFrom() {
        return this.from;
    }

    public Long getId() {
        return id;
    }

    public Boolean getReceived() {
        return this.received;
    }

    public Long getReceiver() {
        return receiver;
    }

    public Integer getSendMessageState() {
        return this.sendMessageState;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public String getXmpp() {
        return this.xmpp;
    }

    public Boolean isSender() {
        return this.isSender;
    }

    /**
     * Treats a stored null as false, so callers never unbox a null from this getter.
     */
    public Boolean isSystemMessage(){
        if(isSystemMessage==null)
            return false;
        else
            return isSystemMessage;
    }



    public void load(MessageData messageData) {
        // Defaults to an incoming message.
        this.load(messageData,false);
    }




    public void load(MessageData messageData,boolean isSend) {
        this.xmpp = messageData.getMessage().getStanzaId();
        // The author id is parsed from the local part of the bare JID. A local part that is not a
        // number throws NumberFormatException, which this method does not catch.
        this.from = Long.parseLong(messageData.getEntityBareJid().getLocalpart().toString());
        this.isSender = isSend;
        this.body = messageData.getMessage().getBody();
        this.timestamp = messageData.getStamp();
        this.received = true;
    }

    public void load(FCMChatMessage message) {
        this.xmpp = message.getXmpp();
        this.from = message.getFrom();
        // Messages loaded from FCM are always treated as incoming.
        this.isSender = false;
        this.body = message.getBody();
        this.timestamp = message.getTimestamp();
        this.received = true;
    }



    /**
     * Only JsonParseException is caught. Fields assigned before the failure keep their new values, so a load can
     * be partial.
     */
    public void load(JsonObject message, boolean isSend) {
        try {
            this.from = message.get("from").getAsLong();
            this.receiver = message.get("receiver").getAsLong();
            this.body = message.get("body").getAsString();
            this.timestamp = new Date();
            long timestampValue = message.get("timestamp").getAsLong();

            // The server sends the timestamp in microseconds
            long timestamp = TimeUnit.MILLISECONDS.convert(timestampValue, TimeUnit.MICROSECONDS);
            this.timestamp.setTime(timestamp);
            this.xmpp = message.get("xmpp").getAsString();
            this.isSender = isSend;
            this.received = true;
        } catch (JsonParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


    /**
     * Called by RealmMessageCursor.put with the id the store returned.
     */
    void setId(long id) {
        this.id = id;
    }

    public void setReceived(Boolean received) {
        this.received = received;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
        // A null conversation stores 0. The Long id is narrowed with intValue.
        this.conversationServerId = conversation == null ? 0 : conversation.getId().intValue();
    }

    public void setReceiver(Long receiver) {
        this.receiver = receiver;
    }

    public void setSendMessageState(SendMessageState timeout) {
        // Stores the integer code of whatever state is passed, for example timeout becomes 1.
        this.sendMessageState = SendMessageState.toValue(timeout);
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setXmpp(String xmpp) {
        this.xmpp = xmpp;
    }
}
