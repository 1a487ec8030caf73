/*
 * Describes the Invitation entity to the ObjectBox store: its names, entity id 3, the cursor
 * factory that reads and writes rows, and one Property for each stored field. Each Property
 * records the field's position in __ALL_PROPERTIES, its property id, Java type and name. iid is
 * the property flagged as the id, and InvitationIdGetter reads it from an object. Queries can name
 * fields through these static properties, and the getters hand the same constants back to the
 * library.
 */
package com.vr.heymandi.controller.candidate;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import com.vr.heymandi.utils.TagListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;
import java.util.List;

public final class Invitation_ implements EntityInfo<Invitation> {

    public static final String __DB_NAME = "Invitation";
    public static final int __ENTITY_ID = 3;
    public static final String __ENTITY_NAME = "Invitation";
    public static final Class<Invitation> __ENTITY_CLASS = Invitation.class;
    public static final CursorFactory<Invitation> __CURSOR_FACTORY = new InvitationCursor.Factory();

    static final InvitationIdGetter __ID_GETTER = new InvitationIdGetter();

    /**
     * Must be created before the properties, because each Property receives it during static
     * initialization; if it were declared below them, they would get null.
     */
    public static final Invitation_ __INSTANCE = new Invitation_();

    /**
     * Arguments in order: entity info, index 0, property id 1, Java type, name, id flag set to
     * true, and database name.
     */
    public static final Property<Invitation> iid = new Property<>(__INSTANCE, 0, 1, long.class, "iid", true, "iid");

    public static final Property<Invitation> cid = new Property<>(__INSTANCE, 1, 2, Long.class, "cid");
    public static final Property<Invitation> from = new Property<>(__INSTANCE, 2, 3, Long.class, "from");
    public static final Property<Invitation> timestamp = new Property<>(__INSTANCE, 3, 4, Date.class, "timestamp");
    public static final Property<Invitation> message = new Property<>(__INSTANCE, 4, 5, String.class, "message");
    public static final Property<Invitation> gender = new Property<>(__INSTANCE, 5, 6, String.class, "gender");
    public static final Property<Invitation> interest = new Property<>(__INSTANCE, 6, 7, String.class, "interest");
    public static final Property<Invitation> location = new Property<>(__INSTANCE, 7, 8, String.class, "location");
    public static final Property<Invitation> distance = new Property<>(__INSTANCE, 8, 9, Integer.class, "distance");
    public static final Property<Invitation> invitationType = new Property<>(__INSTANCE, 9, 10, Integer.class, "invitationType");
    public static final Property<Invitation> premiumType = new Property<>(__INSTANCE, 10, 11, Integer.class, "premiumType");
    public static final Property<Invitation> invitationDuration = new Property<>(__INSTANCE, 11, 12, Integer.class, "invitationDuration");
    /**
     * Stored as a String and converted to and from a List by TagListConverter.
     */
    public static final Property<Invitation> tags = new Property<>(__INSTANCE, 12, 13, String.class, "tags",
            false, "tags", TagListConverter.class, List.class);

    public static final Property<Invitation> address = new Property<>(__INSTANCE, 13, 14, String.class, "address");
    public static final Property<Invitation> ageProfile = new Property<>(__INSTANCE, 14, 15, String.class, "ageProfile");
    public static final Property<Invitation> nftProfile = new Property<>(__INSTANCE, 15, 16, String.class, "nftProfile");
    public static final Property<Invitation> isTutorial = new Property<>(__INSTANCE, 16, 17, boolean.class, "isTutorial");

    /**
     * The order matches each property's index, from 0 for iid to 16 for isTutorial.
     */
    public static final Property<Invitation>[] __ALL_PROPERTIES = new Property[]{ iid, cid, from, timestamp, message, gender, interest, location, distance, invitationType, premiumType, invitationDuration, tags, address, ageProfile, nftProfile, isTutorial  };
    public static final Property<Invitation> __ID_PROPERTY = iid;

    @Override
    public Property<Invitation>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Invitation> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // This literal must stay equal to __DB_NAME.
        return "Invitation";
    }

    @Override
    public Class<Invitation> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return "Invitation";
    }

    @Override
    public int getEntityId() {
        // This value must stay equal to __ENTITY_ID.
        return 3;
    }

    @Override
    public IdGetter<Invitation> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Invitation> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class InvitationIdGetter implements IdGetter<Invitation> {
        @Override
        public long getId(Invitation object) {
            // Reads the iid field directly, the same field marked as the id above.
            return object.iid;
        }
    }
}
