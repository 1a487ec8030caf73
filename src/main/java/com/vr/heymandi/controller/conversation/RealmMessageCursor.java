/*
 * Writes a RealmMessage into an ObjectBox box. put reads each property through the entity's
 * getters. A null object value is sent with property id 0 and a placeholder value, so that field
 * is left out. The values go out in two native collect calls: the first carries the strings,
 * longs, date and ints, and the second carries the two remaining flags and the entity id. The id
 * the store returns is then written back to the entity. The property ids come from RealmMessage_,
 * so the two classes must agree.
 */
package com.vr.heymandi.controller.conversation;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Cursor to store entity data into box
 */
public final class RealmMessageCursor extends Cursor<RealmMessage> {
    /**
     * Reached through RealmMessage_.__CURSOR_FACTORY; it builds a cursor for a given transaction
     * and native cursor handle.
     */
    static final class Factory implements CursorFactory<RealmMessage> {
        @Override
        public Cursor<RealmMessage> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RealmMessageCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final RealmMessage_.RealmMessageIdGetter ID_GETTER = RealmMessage_.__ID_GETTER;

    /**
     * Each constant caches one property id from RealmMessage_, for example xmpp is 2 and
     * isSystemMessage is 11.
     */
    private final static int __ID_xmpp = RealmMessage_.xmpp.id;
    private final static int __ID_from = RealmMessage_.from.id;
    private final static int __ID_isSender = RealmMessage_.isSender.id;
    private final static int __ID_body = RealmMessage_.body.id;
    private final static int __ID_timestamp = RealmMessage_.timestamp.id;
    private final static int __ID_received = RealmMessage_.received.id;
    private final static int __ID_conversationServerId = RealmMessage_.conversationServerId.id;
    private final static int __ID_sendMessageState = RealmMessage_.sendMessageState.id;
    private final static int __ID_receiver = RealmMessage_.receiver.id;
    private final static int __ID_isSystemMessage = RealmMessage_.isSystemMessage.id;
    
    public RealmMessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RealmMessage_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(RealmMessage entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(RealmMessage entity) {
        String xmpp = entity.getXmpp();
        // For every nullable field, a present value gets its property id and a null gets 0, which
        // makes its value argument a placeholder.
        int __id1 = xmpp != null ? __ID_xmpp : 0;
        String body = entity.getBody();
        int __id5 = body != null ? __ID_body : 0;
        
        Long from = entity.getFrom();
        int __id3 = from != null ? __ID_from : 0;
        Long receiver = entity.getReceiver();
        int __id9 = receiver != null ? __ID_receiver : 0;
        Date timestamp = entity.getTimestamp();
        int __id6 = timestamp != null ? __ID_timestamp : 0;
        Integer sendMessageState = entity.getSendMessageState();
        int __id10 = sendMessageState != null ? __ID_sendMessageState : 0;
        Boolean isSender = entity.isSender();
        int __id4 = isSender != null ? __ID_isSender : 0;
        // Passes no key and flag 1. conversationServerId is a primitive int, so it is always
        // written, even when it is 0. The timestamp goes in as epoch milliseconds from getTime,
        // and isSender is written as 1 or 0.
        collect313311(cursor, 0, 1, __id1, xmpp, __id5, body, 0, null, 0, null, __id3, __id3 != 0 ? from : 0, __id9, __id9 != 0 ? receiver.longValue() : 0, __id6, __id6 != 0 ? timestamp.getTime() : 0, __ID_conversationServerId, entity.getConversationServerId(), __id10, __id10 != 0 ? sendMessageState.intValue() : 0, __id4, __id4 != 0 && isSender.booleanValue() ? 1 : 0, 0, 0, 0, 0);

        Boolean received = entity.getReceived();
        int __id7 = received != null ? __ID_received : 0;
        // isSystemMessage() maps null to false, so this id is never 0. received, by contrast, can
        // be null and then be left out.
        Boolean isSystemMessage = entity.isSystemMessage();
        int __id11 = isSystemMessage != null ? __ID_isSystemMessage : 0;
        // Passes the entity's current id and flag 2. With the usual ObjectBox rule, an id of 0
        // makes the store assign a new id, which is returned here and copied into the entity.
        long id = collect004000(cursor, entity.id, 2, __id7, __id7 != 0 && received ? 1 : 0, __id11, __id11 != 0 && isSystemMessage ? 1 : 0, 0, 0, 0, 0);
        entity.setId(id);
        return id;
    }
}
