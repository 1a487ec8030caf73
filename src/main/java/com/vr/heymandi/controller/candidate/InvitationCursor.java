/*
 * Writes Invitation entities into ObjectBox, one put at a time, through four native collect calls.
 * The first call carries PUT_FLAG_FIRST and four strings, and the second carries the tags and
 * three more strings. The third carries four long values, and the last carries three integers plus
 * isTutorial with PUT_FLAG_COMPLETE and the entity id. A null property is passed with property id
 * 0 so the store skips it. The id returned by the final call is written back into the entity.
 */
package com.vr.heymandi.controller.candidate;

import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.utils.TagListConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;
import java.util.List;

/**
 * CURSOR used to access the "Invitation" entity.
 */
public final class InvitationCursor extends Cursor<Invitation> {
    /**
     * Lets ObjectBox create an InvitationCursor for a given transaction and native handle.
     */
    static final class Factory implements CursorFactory<Invitation> {
        @Override
        public Cursor<Invitation> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
            return new InvitationCursor(tx, cursorHandle, boxStore);
        }
    }

    private static final Invitation_.InvitationIdGetter ID_GETTER = Invitation_.__ID_GETTER;

    /**
     * Turns the tag list into its stored form; each cursor has its own converter instance.
     */
    private final TagListConverter tagsConverter = new TagListConverter();

    /**
     * Property ids read once from the Invitation_ metadata; id 0 in a collect call means "skip
     * this slot".
     */
    private static final int __ID_cid = Invitation_.cid.id;
    private static final int __ID_from = Invitation_.from.id;
    private static final int __ID_timestamp = Invitation_.timestamp.id;
    private static final int __ID_message = Invitation_.message.id;
    private static final int __ID_gender = Invitation_.gender.id;
    private static final int __ID_interest = Invitation_.interest.id;
    private static final int __ID_location = Invitation_.location.id;
    private static final int __ID_distance = Invitation_.distance.id;
    private static final int __ID_invitationType = Invitation_.invitationType.id;
    private static final int __ID_premiumType = Invitation_.premiumType.id;
    private static final int __ID_invitationDuration = Invitation_.invitationDuration.id;
    private static final int __ID_tags = Invitation_.tags.id;
    private static final int __ID_address = Invitation_.address.id;
    private static final int __ID_ageProfile = Invitation_.ageProfile.id;
    private static final int __ID_nftProfile = Invitation_.nftProfile.id;
    private static final int __ID_isTutorial = Invitation_.isTutorial.id;

    public InvitationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Invitation_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Invitation entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Invitation entity) {
        String message = entity.getMessage();
        // Each field follows the same rule: a non-null value gets its property id, a null one gets
        // 0 and is ignored.
        int __id1 = message != null ? __ID_message : 0;
        String gender = entity.getGender();
        int __id2 = gender != null ? __ID_gender : 0;
        String interest = entity.getInterest();
        int __id3 = interest != null ? __ID_interest : 0;
        String location = entity.getLocation();
        int __id4 = location != null ? __ID_location : 0;

        // Opens the put; the 0 passed as id is not used until the final call.
        Cursor.collect400000(this.cursor, 0, Cursor.PUT_FLAG_FIRST, __id1, message, __id2, gender, __id3, interest, __id4, location);

        List<Tag> tags = entity.getTags();
        int __id5 = tags != null ? __ID_tags : 0;
        String address = entity.getAddress();
        int __id6 = address != null ? __ID_address : 0;
        String ageProfile = entity.getAgeProfile();
        int __id7 = ageProfile != null ? __ID_ageProfile : 0;
        String nftProfile = entity.getNftProfile();
        int __id8 = nftProfile != null ? __ID_nftProfile : 0;

        // The converter runs only when tags are non-null; since getTags never returns null, tags
        // are always written.
        Cursor.collect400000(this.cursor, 0, 0, __id5, __id5 != 0 ? tagsConverter.convertToDatabaseValue(tags) : null,
                __id6, address, __id7, ageProfile, __id8, nftProfile);

        Long cid = entity.getCid();
        int __id9 = cid != null ? __ID_cid : 0;
        Long from = entity.getFrom();
        int __id10 = from != null ? __ID_from : 0;

        Date timestamp = entity.getTimestamp();
        int __id11 = timestamp != null ? __ID_timestamp : 0;
        Integer distance = entity.getDistance();
        int __id12 = distance != null ? __ID_distance : 0;

        // The timestamp is stored as epoch milliseconds; the 0 placeholders for null values are
        // ignored because their ids are 0.
        Cursor.collect004000(cursor, 0, 0, __id9, __id9 != 0 ? cid : 0,
                __id10, __id10 != 0 ? from : 0, __id11, __id11 != 0 ? timestamp.getTime() : 0, __id12, __id12 != 0 ? distance : 0);

        Integer invitationType = entity.getInvitationType();
        int __id13 = invitationType != null ? __ID_invitationType : 0;
        Integer premiumType = entity.getPremiumType();
        int __id14 = premiumType != null ? __ID_premiumType : 0;
        Integer invitationDuration = entity.getInvitationDuration();
        int __id15 = invitationDuration != null ? __ID_invitationDuration : 0;

        // The completing call carries the real id and always writes isTutorial as 1 or 0, since
        // its id is never zeroed.
        long __assignedId = Cursor.collect004000(cursor, entity.iid, PUT_FLAG_COMPLETE, __id13, __id13 != 0 ? invitationType : 0,
                __id14, __id14 != 0 ? premiumType : 0, __id15, __id15 != 0 ? invitationDuration : 0, __ID_isTutorial, entity.isTutorial() ? 1 : 0);

        // Writing the id back makes a later put of the same object update its record instead of
        // inserting a new one.
        entity.iid = __assignedId;

        return __assignedId;
    }
}
