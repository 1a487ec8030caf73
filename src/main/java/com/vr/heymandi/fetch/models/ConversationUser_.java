/*
 * Describes the ConversationUser entity to ObjectBox: its name, entity id and key property, every
 * property with its ordinal, id and type, the cursor factory that writes it, and the getter that
 * reads its key. ConversationUserCursor reads each property's id from here, so the two must agree.
 * For example, message is declared with ordinal 3 and id 4, and the cursor passes 4 when writing
 * it.
 */
package com.vr.heymandi.fetch.models;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import com.vr.heymandi.utils.TagListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;
import java.util.List;

public final class ConversationUser_ implements EntityInfo<ConversationUser> {
    public static final Class<ConversationUser> __ENTITY_CLASS = ConversationUser.class;

    /**
     * Gives the store the factory that creates a ConversationUserCursor.
     */
    public static final CursorFactory<ConversationUser> __CURSOR_FACTORY = new ConversationUserCursor.Factory();

    static final ConversationUserIdGetter __ID_GETTER = new ConversationUserIdGetter();

    /**
     * Must stay above the property fields: static fields initialise in textual order, and each
     * Property receives __INSTANCE, which would still be null if it were declared later.
     */
    public static final ConversationUser_ __INSTANCE = new ConversationUser_();

    public static final Property<ConversationUser> __ID_PROPERTY;

    /**
     * The arguments are owner, ordinal, property id, type and name; the trailing true marks this
     * as the key property, matching the long id field that put writes back.
     */
    public static final Property<ConversationUser> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<ConversationUser> message = new Property<>(__INSTANCE, 3, 4, String.class, "message");

    public static final Property<ConversationUser> timestamp = new Property<>(__INSTANCE, 4, 5, Date.class, "timestamp");

    /**
     * Stored as a String while the entity field is a List, with TagListConverter named for
     * converting between the two.
     */
    public static final Property<ConversationUser> tags = new Property<>(__INSTANCE, 6, 7, String.class, "tags", false, "tags", TagListConverter.class, List.class);

    public static final Property<ConversationUser> address = new Property<>(__INSTANCE, 12, 13, String.class, "address");

    public static final Property<ConversationUser> ageProfile = new Property<>(__INSTANCE, 13, 14, String.class, "ageProfile");

    public static final Property<ConversationUser> nftProfile = new Property<>(__INSTANCE, 14, 15, String.class, "nftProfile");

    public static final Property<ConversationUser> uid = new Property<>(__INSTANCE, 1, 2, Long.class, "uid");

    public static final Property<ConversationUser> cid = new Property<>(__INSTANCE, 2, 3, Long.class, "cid");

    public static final Property<ConversationUser> premiumType = new Property<>(__INSTANCE, 5, 6, Integer.class, "premiumType");

    public static final Property<ConversationUser> distance = new Property<>(__INSTANCE, 7, 8, Integer.class, "distance");

    public static final Property<ConversationUser> gender = new Property<>(__INSTANCE, 8, 9, Integer.class, "gender");

    public static final Property<ConversationUser> photoID = new Property<>(__INSTANCE, 9, 10, Integer.class, "photoID");

    public static final Property<ConversationUser> photoViewTimeRemaining = new Property<>(__INSTANCE, 10, 11, Integer.class, "photoViewTimeRemaining");

    public static final Property<ConversationUser> isPhotoViewed = new Property<>(__INSTANCE, 11, 12, Boolean.class, "isPhotoViewed");

    /**
     * Listed in ordinal order from 0 to 14, so each property's position in the array equals its
     * ordinal.
     */
    public static final Property<ConversationUser>[] __ALL_PROPERTIES = new Property[]{
        id,
        uid,
        cid,
        message,
        timestamp,
        premiumType,
        tags,
        distance,
        gender,
        photoID,
        photoViewTimeRemaining,
        isPhotoViewed,
        address,
        ageProfile,
        nftProfile
    };

    static {
        // Runs after the property fields above are set, so id is non-null here.
        __ID_PROPERTY = id;
    }

    static final class ConversationUserIdGetter implements IdGetter<ConversationUser> {
        @Override
        public long getId(ConversationUser object) {
            // Returns the entity's long key, which is 0 for an object whose id was never set.
            return object.getId();
        }
    }

    public static final String __DB_NAME;

    public static final String __ENTITY_NAME;

    public static final int __ENTITY_ID;

    static {
        // Entity id is 2, and the same string serves as both entity name and database name.
        __ENTITY_ID = 2;
        __ENTITY_NAME = "ConversationUser";
        __DB_NAME = "ConversationUser";
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ConversationUser> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<ConversationUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ConversationUser> getIdGetter() {
        return __ID_GETTER;
    }

    public Property<ConversationUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<ConversationUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
