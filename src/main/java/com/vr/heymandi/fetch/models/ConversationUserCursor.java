/*
 * Writes ConversationUser objects into an ObjectBox store through the base Cursor's native handle.
 * put spreads the entity over three collect calls on that handle: four strings first, then
 * nftProfile with the long and int values, and finally the photo fields together with the key. The
 * store returns the key and put copies it back onto the entity. The tag list is turned into a
 * single string by a TagListConverter held per cursor. Null wrapper values are skipped by pairing
 * them with property id 0.
 */
package com.vr.heymandi.fetch.models;

import io.objectbox.internal.CursorFactory;

import com.vr.heymandi.utils.TagListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;
import java.util.List;

public final class ConversationUserCursor extends Cursor<ConversationUser> {
    private final static ConversationUser_.ConversationUserIdGetter ID_GETTER = ConversationUser_.__ID_GETTER;

    private final static int __ID_message = ConversationUser_.message.id;
    private final static int __ID_timestamp = ConversationUser_.timestamp.id;
    /**
     * Id of the tags property, whose stored form is the string produced by tagsConverter.
     */
    private final static int __ID_tags = ConversationUser_.tags.id;
    private final static int __ID_address = ConversationUser_.address.id;
    private final static int __ID_ageProfile = ConversationUser_.ageProfile.id;
    private final static int __ID_nftProfile = ConversationUser_.nftProfile.id;
    private final static int __ID_uid = ConversationUser_.uid.id;
    private final static int __ID_cid = ConversationUser_.cid.id;
    private final static int __ID_premiumType = ConversationUser_.premiumType.id;
    private final static int __ID_distance = ConversationUser_.distance.id;
    private final static int __ID_gender = ConversationUser_.gender.id;
    private final static int __ID_photoID = ConversationUser_.photoID.id;
    private final static int __ID_photoViewTimeRemaining = ConversationUser_.photoViewTimeRemaining.id;
    private final static int __ID_isPhotoViewed = ConversationUser_.isPhotoViewed.id;
    /**
     * One converter per cursor instance, used only to encode tags during put.
     */
    private final TagListConverter tagsConverter = new TagListConverter();

    public ConversationUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConversationUser_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ConversationUser entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes the entity in several collect calls; a property id of 0 marks that value as absent.
    @Override
    public long put(ConversationUser entity) {
        String message = entity.getMessage();
        int __id1 = message != null ? __ID_message : 0;
        // getTags never returns null, so __id6 is always the real id and the converted string is
        // always written, even for an empty list.
        List<Tag> tags = entity.getTags();
        int __id6 = tags != null ? __ID_tags : 0;
        String tagsStr = __id6 != 0 ? tagsConverter.convertToDatabaseValue(tags) : null;

        String address = entity.getAddress();
        int __id12 = address != null ? __ID_address : 0;
        String ageProfile = entity.getAgeProfile();
        int __id13 = ageProfile != null ? __ID_ageProfile : 0;


        // This first call uses flag 1 and key 0 and fills four string slots, each given as an
        // id/value pair.
        collect400000(this.cursor, 0, 1, __id1, message, __id6, tagsStr, __id12, address, __id13, ageProfile);

        String nftProfile = entity.getNftProfile();
        int __id15 = nftProfile != null ? __ID_nftProfile : 0;
        Long uid = entity.getUid();
        int __id2 = uid != null ? __ID_uid : 0;
        Long cid = entity.getCid();
        int __id3 = cid != null ? __ID_cid : 0;
        Date timestamp = entity.getTimestamp();
        int __id5 = timestamp != null ? __ID_timestamp : 0;
        // premiumType comes back as an int with no null test, so it is always written under its
        // id.
        int premiumType = entity.getPremiumType();
        int __id8 = __ID_premiumType;
        Integer distance = entity.getDistance();
        int __id9 = distance != null ? __ID_distance : 0;
        Integer gender = entity.getGender();
        int __id10 = gender != null ? __ID_gender : 0;

        // This middle call uses flag 0. nftProfile takes the first string slot; uid, cid and
        // timestamp (as epoch milliseconds) take the long slots; premiumType, distance and gender
        // take the int slots.
        collect313311(cursor, 0, 0, __id15, nftProfile, 0, null, 0, null, 0, null, __id2, __id2 != 0 ? uid.longValue() : 0, __id3, __id3 != 0 ? cid.longValue() : 0, __id5, __id5 != 0 ? timestamp.getTime() : 0, __id8, __id8 != 0 ? premiumType : 0, __id9, __id9 != 0 ? distance : 0, __id10, __id10 != 0 ? gender : 0, 0, 0, 0, 0);

        Integer photoID = entity.getPhotoID();
        int __id17 = photoID != null ? __ID_photoID : 0;
        Integer photoViewTimeRemaining = entity.getPhotoViewTimeRemaining();
        int __id18 = photoViewTimeRemaining != null ? __ID_photoViewTimeRemaining : 0;
        Boolean isPhotoViewed = entity.getIsPhotoViewed();
        int __id19 = isPhotoViewed != null ? __ID_isPhotoViewed : 0;

        // The last call passes the current key with flag 2 and returns the key the store used.
        // photoID and photoViewTimeRemaining go in as longs and isPhotoViewed as 1 or 0; a null
        // isPhotoViewed is skipped because the && short-circuits before unboxing.
        long __assignedId = collect004000(this.cursor, entity.getId(), 2, __id17, __id17 != 0 ? photoID.longValue() : 0, __id18, __id18 != 0 ? photoViewTimeRemaining.longValue() : 0, __id19, __id19 != 0 && isPhotoViewed ? 1 : 0, 0, 0);
        // Storing the key back makes the next put of this object update the same row.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Creates a ConversationUserCursor for each transaction and native handle the store opens.
     */
    static final class Factory implements CursorFactory<ConversationUser> {
        @Override
        public Cursor<ConversationUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationUserCursor(tx, cursor, boxStore);
        }
    }
}
