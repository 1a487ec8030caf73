/*
 * Writes Conversation objects into an ObjectBox store through the native cursor handle held by the
 * base Cursor class. Each property's numeric id is read once from Conversation_ into a static
 * field. put then splits the entity across four collect313311 calls on the same handle, and the
 * last call carries the object key and returns the key the store used. A property id of 0 makes a
 * slot count as empty, which is how null wrapper values are left out. Factory lets the store build
 * one such cursor for a given transaction and handle.
 */
package com.vr.heymandi.fetch.models;

import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

/**
 * Each instance is bound to the Transaction and native cursor handle given at construction, and
 * put writes through that handle.
 */
public final class ConversationCursor extends Cursor<Conversation> {
    private final static Conversation_.ConversationIdGetter ID_GETTER = Conversation_.__ID_GETTER;

    /**
     * These are the property ids defined in Conversation_, and they are what the collect calls
     * receive, so they must stay equal to the ids in the model; passing 0 in place of one means
     * that value is not written.
     */
    private final static int __ID_chosenMessage = Conversation_.chosenMessage.id;
    private final static int __ID_invitorMessage = Conversation_.invitorMessage.id;
    private final static int __ID_typedText = Conversation_.typedText.id;
    private final static int __ID_id = Conversation_.id.id;
    private final static int __ID_unread = Conversation_.unread.id;
    private final static int __ID_invitationType = Conversation_.invitationType.id;
    private final static int __ID_invitorId = Conversation_.invitorId.id;
    private final static int __ID_chosenId = Conversation_.chosenId.id;
    private final static int __ID_lastMessageId = Conversation_.lastMessageId.id;
    private final static int __ID_restFetchedFloorMicros = Conversation_.restFetchedFloorMicros.id;
    private final static int __ID_timestamp = Conversation_.timestamp.id;
    private final static int __ID_fairSwapStatus = Conversation_.fairSwapStatus.id;
    private final static int __ID_fairSwapProgress = Conversation_.fairSwapProgress.id;
    private final static int __ID_fairSwapMaxProgress = Conversation_.fairSwapMaxProgress.id;
    private final static int __ID_lastFairSwapCountedMessageId = Conversation_.lastFairSwapCountedMessageId.id;
    private final static int __ID_lastMessageTimestamp = Conversation_.lastMessageTimestamp.id;
    private final static int __ID_lastReadTimestamp = Conversation_.lastReadTimestamp.id;
    private final static int __ID_pinnedTime = Conversation_.pinnedTime.id;
    private final static int __ID_fairSwapUpdateLoadedCount = Conversation_.fairSwapUpdateLoadedCount.id;
    private final static int __ID_fairSwapPhotoViewedCount = Conversation_.fairSwapPhotoViewedCount.id;
    private final static int __ID_lastSyncMessageTimestamp = Conversation_.lastSyncMessageTimestamp.id;
    private final static int __ID_isClosed = Conversation_.isClosed.id;
    private final static int __ID_isPinned = Conversation_.isPinned.id;
    private final static int __ID_isSuspectMessageReported = Conversation_.isSuspectMessageReported.id;
    private final static int __ID_shouldShowFairSwapPinMsg = Conversation_.shouldShowFairSwapPinMsg.id;
    private final static int __ID_isFirstEnter = Conversation_.isFirstEnter.id;

    /**
     * Passing Conversation_.__INSTANCE gives the base Cursor the entity metadata it needs for this
     * transaction and handle.
     */
    public ConversationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Conversation_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Conversation entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes the entity in several collect calls; a property id of 0 marks that value as absent.
    @Override
    public long put(Conversation entity) {
        // String and wrapper values get their real property id only when non-null; otherwise the
        // id is 0 and the paired value slot holds a placeholder that is not stored.
        String chosenMessage = entity.getChosenMessage();
        int __id1 = chosenMessage != null ? __ID_chosenMessage : 0;
        String invitorMessage = entity.getInvitorMessage();
        int __id2 = invitorMessage != null ? __ID_invitorMessage : 0;
        String typedText = entity.getTypedText();
        int __id3 = typedText != null ? __ID_typedText : 0;
        Integer id = entity.getId();
        int __id4 = id != null ? __ID_id : 0;
        Integer unread = entity.getUnread();
        int __id5 = unread != null ? __ID_unread : 0;
        Integer invitationType = entity.getInvitationType();
        int __id6 = invitationType != null ? __ID_invitationType : 0;

        // This first call uses key 0 and flag 1 to open the write. The argument groups are three
        // string slots, one byte-array slot, three long slots, three int slots, and then a float
        // slot and a double slot, each given as an id/value pair. invitorId, chosenId and
        // lastMessageId are passed with their ids unconditionally, so they are always written. The
        // id != 0 check comes before unboxing; for example, a null unread gives __id5 = 0 and
        // value 0, so unread is skipped rather than throwing.
        collect313311(cursor, 0, 1, __id1, chosenMessage, __id2, invitorMessage, __id3, typedText, 0, null, __ID_invitorId, entity.getInvitorId(), __ID_chosenId, entity.getChosenId(), __ID_lastMessageId, entity.getLastMessageId(), __id4, __id4 != 0 ? id : 0, __id5, __id5 != 0 ? unread : 0, __id6, __id6 != 0 ? invitationType : 0, 0, 0, 0, 0);

        Long restFetchedFloorMicros = entity.getRestFetchedFloorMicros();
        int __id9 = restFetchedFloorMicros != null ? __ID_restFetchedFloorMicros : 0;
        Date timestamp = entity.getTimestamp();
        int __id10 = timestamp != null ? __ID_timestamp : 0;
        Integer fairSwapStatus = entity.getFairSwapStatus();
        int __id11 = fairSwapStatus != null ? __ID_fairSwapStatus : 0;
        Integer fairSwapProgress = entity.getFairSwapProgress();
        int __id12 = fairSwapProgress != null ? __ID_fairSwapProgress : 0;
        Integer fairSwapMaxProgress = entity.getFairSwapMaxProgress();
        int __id13 = fairSwapMaxProgress != null ? __ID_fairSwapMaxProgress : 0;

        // The middle calls pass key 0 and flag 0 and use only the long and int slots. Dates go in
        // as getTime(), milliseconds since the epoch, and lastFairSwapCountedMessageId is always
        // written under its id.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_lastFairSwapCountedMessageId, entity.getLastFairSwapCountedMessageId(), __id9, __id9 != 0 ? restFetchedFloorMicros : 0, __id10, __id10 != 0 ? timestamp.getTime() : 0, __id11, __id11 != 0 ? fairSwapStatus : 0, __id12, __id12 != 0 ? fairSwapProgress : 0, __id13, __id13 != 0 ? fairSwapMaxProgress : 0, 0, 0, 0, 0);

        Date lastMessageTimestamp = entity.getLastMessageTimestamp();
        int __id16 = lastMessageTimestamp != null ? __ID_lastMessageTimestamp : 0;
        Date lastReadTimestamp = entity.getLastReadTimestamp();
        int __id17 = lastReadTimestamp != null ? __ID_lastReadTimestamp : 0;
        Date pinnedTime = entity.getPinnedTime();
        int __id18 = pinnedTime != null ? __ID_pinnedTime : 0;
        Integer fairSwapUpdateLoadedCount = entity.getFairSwapUpdateLoadedCount();
        int __id19 = fairSwapUpdateLoadedCount != null ? __ID_fairSwapUpdateLoadedCount : 0;
        Integer fairSwapPhotoViewedCount = entity.getFairSwapPhotoViewedCount();
        int __id20 = fairSwapPhotoViewedCount != null ? __ID_fairSwapPhotoViewedCount : 0;
        Boolean isClosed = entity.getIsClosed();
        int __id21 = isClosed != null ? __ID_isClosed : 0;

        // Booleans become 1 or 0 in long slots. `__id21 != 0 && isClosed` short-circuits before
        // unboxing, so a null isClosed is skipped, while false is still written as 0 under its
        // real id.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __id16, __id16 != 0 ? lastMessageTimestamp.getTime() : 0, __id17, __id17 != 0 ? lastReadTimestamp.getTime() : 0, __id18, __id18 != 0 ? pinnedTime.getTime() : 0, __id19, __id19 != 0 ? fairSwapUpdateLoadedCount : 0, __id20, __id20 != 0 ? fairSwapPhotoViewedCount : 0, __id21, __id21 != 0 && isClosed ? 1 : 0, 0, 0, 0, 0);

        Date lastSyncMessageTImestamp = entity.getLastSyncMessageTimestamp();
        int __id22 = lastSyncMessageTImestamp != null ? __ID_lastSyncMessageTimestamp : 0;
        Boolean isPinned = entity.getIsPinned();
        int __id23 = isPinned != null ? __ID_isPinned : 0;
        Boolean isSuspectMessageReported = entity.isSuspectMessageReported();
        int __id24 = isSuspectMessageReported != null ? __ID_isSuspectMessageReported : 0;
        Boolean shouldShowFairSwapPinMsg = entity.getShouldShowFairSwapPinMsg();
        int __id25 = shouldShowFairSwapPinMsg != null ? __ID_shouldShowFairSwapPinMsg : 0;

        // The final call passes the entity's current key with flag 2, which completes the put and
        // returns the key the store used; with ObjectBox, a key of 0 gets a newly assigned one.
        // isFirstEnter is always written under its id as 1 or 0, with no null check.
        long __assignedId = collect313311(cursor, entity.get_id(), 2, 0, null, 0, null, 0, null, 0, null, __id22, __id22 != 0 ? lastSyncMessageTImestamp.getTime() : 0, __id23, __id23 != 0 && isPinned ? 1 : 0, __id24, __id24 != 0 && isSuspectMessageReported ? 1 : 0, __id25, __id25 != 0 && shouldShowFairSwapPinMsg ? 1 : 0, __ID_isFirstEnter, entity.isFirstEnter() ? 1 : 0, 0, 0, 0, 0, 0, 0);
        // Copying the returned key back onto the entity makes a later put of the same object
        // update that row instead of inserting a new one.
        entity.set_id(__assignedId);

        return __assignedId;
    }

    /**
     * Hands the store a new ConversationCursor for each transaction and native handle it opens.
     */
    static final class Factory implements CursorFactory<Conversation> {
        @Override
        public Cursor<Conversation> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ConversationCursor(tx, cursor, boxStore);
        }
    }
}
