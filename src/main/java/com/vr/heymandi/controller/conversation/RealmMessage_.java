/*
 * Describes the RealmMessage entity to ObjectBox: its database name, entity id 4, class, cursor
 * factory, id getter and one Property for each stored field. The store and RealmMessageCursor read
 * these static members. The cursor copies each property's id into its own constants, so the ids
 * here must match what the cursor writes. The transient conversation field has no property.
 */
package com.vr.heymandi.controller.conversation;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

/**
 * EntityInfo to provide ObjectBox type knowledge
 */
public final class RealmMessage_ implements EntityInfo<RealmMessage> {
    
    public static final String __DB_NAME = "RealmMessage";
    
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = __DB_NAME;
    
    public static final Class<RealmMessage> __ENTITY_CLASS = RealmMessage.class;
    /**
     * Static fields initialise in textual order, so the factory and id getter exist before
     * __INSTANCE.
     */
    public static final CursorFactory<RealmMessage> __CURSOR_FACTORY = new RealmMessageCursor.Factory();
    final static RealmMessage_.RealmMessageIdGetter __ID_GETTER = new RealmMessage_.RealmMessageIdGetter();
    /**
     * Must be created before the properties below, since each property takes it as its owner;
     * declared later, they would receive null.
     */
    public final static RealmMessage_ __INSTANCE = new RealmMessage_();
    
    /**
     * The arguments are ordinal, property id, type and name. Only this property passes true for
     * being the id, along with its database name.
     */
    public final static Property<RealmMessage> id = new Property<RealmMessage>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Ordinal 1 with property id 2; RealmMessageCursor uses this id as __ID_xmpp.
     */
    public final static Property<RealmMessage> xmpp = new Property<RealmMessage>(__INSTANCE, 1, 2, String.class, "xmpp");
    public final static Property<RealmMessage> from = new Property<RealmMessage>(__INSTANCE, 2, 3, Long.class, "from");
    public final static Property<RealmMessage> isSender = new Property<RealmMessage>(__INSTANCE, 3, 4, Boolean.class, "isSender");
    public final static Property<RealmMessage> body = new Property<RealmMessage>(__INSTANCE, 4, 5, String.class, "body");
    public final static Property<RealmMessage> timestamp = new Property<RealmMessage>(__INSTANCE, 5, 6, Date.class, "timestamp");
    public final static Property<RealmMessage> received = new Property<RealmMessage>(__INSTANCE, 6, 7, Boolean.class, "received");
    /**
     * Declared as the primitive int type, which matches the cursor always writing this field.
     */
    public final static Property<RealmMessage> conversationServerId = new Property<RealmMessage>(__INSTANCE, 7, 8, int.class, "conversationServerId");
    public final static Property<RealmMessage> sendMessageState = new Property<RealmMessage>(__INSTANCE, 8, 9, Integer.class, "sendMessageState");
    public final static Property<RealmMessage> receiver = new Property<RealmMessage>(__INSTANCE, 9, 10, Long.class, "receiver");
    public final static Property<RealmMessage> isSystemMessage = new Property<RealmMessage>(__INSTANCE, 10, 11, Boolean.class, "isSystemMessage");

    /**
     * Ordered by ordinal from 0 to 10, so each property's position equals its ordinal.
     */
    public final static Property<RealmMessage>[] __ALL_PROPERTIES = new Property[]{
        id,
        xmpp,
        from,
        isSender,
        body,
        timestamp,
        received,
        conversationServerId,
        sendMessageState,
        receiver,
        isSystemMessage
    };
    
    public final static Property<RealmMessage> __ID_PROPERTY = id;

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RealmMessage> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<RealmMessage>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<RealmMessage> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RealmMessage> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RealmMessage> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    /**
     * Reads the public id field directly; it stays 0 until RealmMessageCursor.put writes back an
     * assigned id.
     */
    static final class RealmMessageIdGetter implements IdGetter<RealmMessage> {
        @Override
        public long getId(RealmMessage object) {
            return object.id;
        }
    }
    
}
