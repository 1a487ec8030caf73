/*
 * ObjectBox metadata for the Conversation entity: it gives the entity's name, its numeric entity
 * ID and one Property per persisted field, and these are used for queries and for mapping objects
 * through the ConversationCursor factory. A single shared instance, __INSTANCE, is passed to every
 * Property. The static block builds the properties only after that instance exists. The id getter
 * reads the long primary key from each object.
 */
package com.vr.heymandi.fetch.models;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

public final class Conversation_ implements EntityInfo<Conversation> {
   public static final String __DB_NAME = "Conversation";
   public static final int __ENTITY_ID = 1;
   public static final String __ENTITY_NAME = "Conversation";
   public static final Class<Conversation> __ENTITY_CLASS = Conversation.class;
   public static final CursorFactory<Conversation> __CURSOR_FACTORY = new ConversationCursor.Factory();
   static final Conversation_.ConversationIdGetter __ID_GETTER = new Conversation_.ConversationIdGetter();
   public static final Property<Conversation> _id;
   public static final Property<Conversation> id;
   public static final Property<Conversation> isClosed;
   public static final Property<Conversation> timestamp;
   public static final Property<Conversation> unread;
   public static final Property<Conversation> chosenMessage;
   public static final Property<Conversation> invitorMessage;
   public static final Property<Conversation> invitorId;
   public static final Property<Conversation> chosenId;
   public static final Property<Conversation> lastMessageId;
   public static final Property<Conversation> lastFairSwapCountedMessageId;
   public static final Property<Conversation> lastMessageTimestamp;
   public static final Property<Conversation> lastReadTimestamp;
   public static final Property<Conversation> typedText;
   public static final Property<Conversation> pinnedTime;
   public static final Property<Conversation> isPinned;
   public static final Property<Conversation> isSuspectMessageReported;
   public static final Property<Conversation> invitationType;
   public static final Property<Conversation> fairSwapStatus;
   public static final Property<Conversation> fairSwapProgress;
   public static final Property<Conversation> shouldShowFairSwapPinMsg;
   public static final Property<Conversation> fairSwapMaxProgress;
   public static final Property<Conversation> fairSwapUpdateLoadedCount;
   public static final Property<Conversation> fairSwapPhotoViewedCount;
   public static final Property<Conversation> lastSyncMessageTimestamp;
   public static final Property<Conversation> isFirstEnter;
   public static final Property<Conversation> restFetchedFloorMicros;
   public static final Property<Conversation>[] __ALL_PROPERTIES;
   public static final Property<Conversation> __ID_PROPERTY;
   /**
    * Static initializers run in textual order, so this instance exists before the static block
    * below passes it to each Property. Moving it below that block would pass null instead.
    */
   public static final Conversation_ __INSTANCE = new Conversation_();

   static {
      // Properties built with this type declare the primitive long, while those given Long.class,
      // such as restFetchedFloorMicros, declare the boxed type.
      Class longType = Long.TYPE;
      // _id is the only property built with the ID flag set and an explicit database name; it is
      // also the value of __ID_PROPERTY.
      _id = new Property<>(__INSTANCE, 0, 1, longType, "_id", true, "_id");
      // In each Property the first number equals its index in __ALL_PROPERTIES, 0 through 26. The
      // second number is the property's ID.
      id = new Property<>(__INSTANCE, 1, 2, Integer.class, "id");
      isClosed = new Property<>(__INSTANCE, 2, 3, Boolean.class, "isClosed");
      timestamp = new Property<>(__INSTANCE, 3, 4, Date.class, "timestamp");
      unread = new Property<>(__INSTANCE, 4, 5, Integer.class, "unread");
      chosenMessage = new Property<>(__INSTANCE, 5, 6, String.class, "chosenMessage");
      invitorMessage = new Property<>(__INSTANCE, 6, 7, String.class, "invitorMessage");
      invitorId = new Property<>(__INSTANCE, 7, 8, longType, "invitorId");
      chosenId = new Property<>(__INSTANCE, 8, 9, longType, "chosenId");
      lastMessageId = new Property<>(__INSTANCE, 9, 10, longType, "lastMessageId");
      lastFairSwapCountedMessageId = new Property<>(__INSTANCE, 10, 11, longType, "lastFairSwapCountedMessageId");
      lastMessageTimestamp = new Property<>(__INSTANCE, 11, 12, Date.class, "lastMessageTimestamp");
      // The two numbers differ only here: index 12 but ID 27. The ID cannot be derived from the
      // position.
      lastReadTimestamp = new Property<>(__INSTANCE, 12, 27, Date.class, "lastReadTimestamp");
      typedText = new Property<>(__INSTANCE, 13, 13, String.class, "typedText");
      pinnedTime = new Property<>(__INSTANCE, 14, 14, Date.class, "pinnedTime");
      isPinned = new Property<>(__INSTANCE, 15, 15, Boolean.class, "isPinned");
      isSuspectMessageReported = new Property<>(__INSTANCE, 16, 16, Boolean.class, "isSuspectMessageReported");
      invitationType = new Property<>(__INSTANCE, 17, 17, Integer.class, "invitationType");
      fairSwapStatus = new Property<>(__INSTANCE, 18, 18, Integer.class, "fairSwapStatus");
      fairSwapProgress = new Property<>(__INSTANCE, 19, 19, Integer.class, "fairSwapProgress");
      shouldShowFairSwapPinMsg = new Property<>(__INSTANCE, 20, 20, Boolean.class, "shouldShowFairSwapPinMsg");
      fairSwapMaxProgress = new Property<>(__INSTANCE, 21, 21, Integer.class, "fairSwapMaxProgress");
      fairSwapUpdateLoadedCount = new Property<>(__INSTANCE, 22, 22, Integer.class, "fairSwapUpdateLoadedCount");
      fairSwapPhotoViewedCount = new Property<>(__INSTANCE, 23, 23, Integer.class, "fairSwapPhotoViewedCount");
      lastSyncMessageTimestamp = new Property<>(__INSTANCE, 24, 24, Date.class, "lastSyncMessageTimestamp");
      // isFirstEnter is the only flag typed with primitive boolean; isClosed, isPinned,
      // isSuspectMessageReported and shouldShowFairSwapPinMsg use Boolean.class.
      isFirstEnter = new Property<>(__INSTANCE, 25, 25, Boolean.TYPE, "isFirstEnter");
      restFetchedFloorMicros = new Property<>(__INSTANCE, 26, 26, Long.class, "restFetchedFloorMicros");
      // Listed in the same order as each Property's first constructor argument, so element i is
      // the property whose first argument is i.
      __ALL_PROPERTIES = new Property[]{_id, id, isClosed, timestamp, unread, chosenMessage, invitorMessage, invitorId, chosenId, lastMessageId, lastFairSwapCountedMessageId, lastMessageTimestamp, lastReadTimestamp, typedText, pinnedTime, isPinned, isSuspectMessageReported, invitationType, fairSwapStatus, fairSwapProgress, shouldShowFairSwapPinMsg, fairSwapMaxProgress, fairSwapUpdateLoadedCount, fairSwapPhotoViewedCount, lastSyncMessageTimestamp, isFirstEnter, restFetchedFloorMicros};
      __ID_PROPERTY = _id;
   }

   public Property<Conversation>[] getAllProperties() {
      return __ALL_PROPERTIES;
   }

   public CursorFactory<Conversation> getCursorFactory() {
      return __CURSOR_FACTORY;
   }

   /**
    * Returns a literal rather than __DB_NAME; both hold the same text, so renaming one means
    * renaming the other.
    */
   public String getDbName() {
      return "Conversation";
   }

   public Class<Conversation> getEntityClass() {
      return __ENTITY_CLASS;
   }

   /**
    * Same value as __ENTITY_ID, written as a literal, so the two must be changed together.
    */
   public int getEntityId() {
      return 1;
   }

   /**
    * Same literal as __ENTITY_NAME, kept in step by hand.
    */
   public String getEntityName() {
      return "Conversation";
   }

   public IdGetter<Conversation> getIdGetter() {
      return __ID_GETTER;
   }

   public Property<Conversation> getIdProperty() {
      return __ID_PROPERTY;
   }

   static final class ConversationIdGetter implements IdGetter<Conversation> {
      /**
       * Reads the key through the entity's get_id accessor, the same field that _id describes.
       */
      public long getId(Conversation conversation) {
         return conversation.get_id();
      }
   }
}
