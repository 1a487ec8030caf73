package com.vr.heymandi.fetch.models;

import bf.b_2;
import bf.c_2;

import io.objectbox.d_2;
import io.objectbox.h_2;

import java.util.Date;

/**
 * Property table for the Conversation entity. Each property's first number is its position in
 * __ALL_PROPERTIES, and __ID_PROPERTY is _id.
 */
public final class Conversation_ implements d_2<Conversation> {
   public static final String __DB_NAME = "Conversation";
   public static final int __ENTITY_ID = 1;
   public static final String __ENTITY_NAME = "Conversation";
   public static final Class<Conversation> __ENTITY_CLASS = Conversation.class;
   public static final b_2<Conversation> __CURSOR_FACTORY = new ConversationCursor.Factory();
   /**
    * Reads the key through get_id() on each Conversation.
    */
   static final Conversation_.ConversationIdGetter __ID_GETTER = new Conversation_.ConversationIdGetter();
   public static final h_2<Conversation> _id;
   public static final h_2<Conversation> id;
   public static final h_2<Conversation> isClosed;
   public static final h_2<Conversation> timestamp;
   public static final h_2<Conversation> unread;
   public static final h_2<Conversation> chosenMessage;
   public static final h_2<Conversation> invitorMessage;
   public static final h_2<Conversation> invitorId;
   public static final h_2<Conversation> chosenId;
   public static final h_2<Conversation> lastMessageId;
   public static final h_2<Conversation> lastFairSwapCountedMessageId;
   public static final h_2<Conversation> lastMessageTimestamp;
   public static final h_2<Conversation> lastReadTimestamp;
   public static final h_2<Conversation> typedText;
   public static final h_2<Conversation> pinnedTime;
   public static final h_2<Conversation> isPinned;
   public static final h_2<Conversation> isSuspectMessageReported;
   public static final h_2<Conversation> invitationType;
   public static final h_2<Conversation> fairSwapStatus;
   public static final h_2<Conversation> fairSwapProgress;
   public static final h_2<Conversation> shouldShowFairSwapPinMsg;
   public static final h_2<Conversation> fairSwapMaxProgress;
   public static final h_2<Conversation> fairSwapUpdateLoadedCount;
   public static final h_2<Conversation> fairSwapPhotoViewedCount;
   public static final h_2<Conversation> lastSyncMessageTimestamp;
   public static final h_2<Conversation> isFirstEnter;
   public static final h_2<Conversation> restFetchedFloorMicros;
   public static final h_2<Conversation>[] __ALL_PROPERTIES;
   public static final h_2<Conversation> __ID_PROPERTY;
   /**
    * Field initializers and the static block run in textual order. __INSTANCE must stay above the
    * block, or every property below would receive null.
    */
   public static final Conversation_ __INSTANCE = new Conversation_();

   static {
      // _id and the four message/user ID fields use primitive long. Most of the others use boxed
      // classes.
      Class longType = Long.TYPE;
      // Only _id gets the extra true and "_id" arguments, matching its role as __ID_PROPERTY.
      _id = new h_2<>(__INSTANCE, 0, 1, longType, "_id", true, "_id");
      id = new h_2<>(__INSTANCE, 1, 2, Integer.class, "id");
      isClosed = new h_2<>(__INSTANCE, 2, 3, Boolean.class, "isClosed");
      timestamp = new h_2<>(__INSTANCE, 3, 4, Date.class, "timestamp");
      unread = new h_2<>(__INSTANCE, 4, 5, Integer.class, "unread");
      chosenMessage = new h_2<>(__INSTANCE, 5, 6, String.class, "chosenMessage");
      invitorMessage = new h_2<>(__INSTANCE, 6, 7, String.class, "invitorMessage");
      invitorId = new h_2<>(__INSTANCE, 7, 8, longType, "invitorId");
      chosenId = new h_2<>(__INSTANCE, 8, 9, longType, "chosenId");
      lastMessageId = new h_2<>(__INSTANCE, 9, 10, longType, "lastMessageId");
      lastFairSwapCountedMessageId = new h_2<>(__INSTANCE, 10, 11, longType, "lastFairSwapCountedMessageId");
      lastMessageTimestamp = new h_2<>(__INSTANCE, 11, 12, Date.class, "lastMessageTimestamp");
      // The second number here is 27, out of step with its neighbours. Keep each property's
      // existing value when adding or reordering entries.
      lastReadTimestamp = new h_2<>(__INSTANCE, 12, 27, Date.class, "lastReadTimestamp");
      typedText = new h_2<>(__INSTANCE, 13, 13, String.class, "typedText");
      pinnedTime = new h_2<>(__INSTANCE, 14, 14, Date.class, "pinnedTime");
      isPinned = new h_2<>(__INSTANCE, 15, 15, Boolean.class, "isPinned");
      isSuspectMessageReported = new h_2<>(__INSTANCE, 16, 16, Boolean.class, "isSuspectMessageReported");
      invitationType = new h_2<>(__INSTANCE, 17, 17, Integer.class, "invitationType");
      fairSwapStatus = new h_2<>(__INSTANCE, 18, 18, Integer.class, "fairSwapStatus");
      fairSwapProgress = new h_2<>(__INSTANCE, 19, 19, Integer.class, "fairSwapProgress");
      shouldShowFairSwapPinMsg = new h_2<>(__INSTANCE, 20, 20, Boolean.class, "shouldShowFairSwapPinMsg");
      fairSwapMaxProgress = new h_2<>(__INSTANCE, 21, 21, Integer.class, "fairSwapMaxProgress");
      fairSwapUpdateLoadedCount = new h_2<>(__INSTANCE, 22, 22, Integer.class, "fairSwapUpdateLoadedCount");
      fairSwapPhotoViewedCount = new h_2<>(__INSTANCE, 23, 23, Integer.class, "fairSwapPhotoViewedCount");
      lastSyncMessageTimestamp = new h_2<>(__INSTANCE, 24, 24, Date.class, "lastSyncMessageTimestamp");
      // isFirstEnter is the only non-ID property given a primitive type.
      isFirstEnter = new h_2<>(__INSTANCE, 25, 25, Boolean.TYPE, "isFirstEnter");
      restFetchedFloorMicros = new h_2<>(__INSTANCE, 26, 26, Long.class, "restFetchedFloorMicros");
      // The order must follow each property's first constructor argument, 0 through 26.
      __ALL_PROPERTIES = new h_2[]{_id, id, isClosed, timestamp, unread, chosenMessage, invitorMessage, invitorId, chosenId, lastMessageId, lastFairSwapCountedMessageId, lastMessageTimestamp, lastReadTimestamp, typedText, pinnedTime, isPinned, isSuspectMessageReported, invitationType, fairSwapStatus, fairSwapProgress, shouldShowFairSwapPinMsg, fairSwapMaxProgress, fairSwapUpdateLoadedCount, fairSwapPhotoViewedCount, lastSyncMessageTimestamp, isFirstEnter, restFetchedFloorMicros};
      __ID_PROPERTY = _id;
   }

   public h_2<Conversation>[] getAllProperties() {
      return __ALL_PROPERTIES;
   }

   public b_2<Conversation> getCursorFactory() {
      return __CURSOR_FACTORY;
   }

   public String getDbName() {
      // Repeats __DB_NAME as a literal, so change both together.
      return "Conversation";
   }

   public Class<Conversation> getEntityClass() {
      return __ENTITY_CLASS;
   }

   public int getEntityId() {
      // Must equal __ENTITY_ID.
      return 1;
   }

   public String getEntityName() {
      return "Conversation";
   }

   public c_2<Conversation> getIdGetter() {
      return __ID_GETTER;
   }

   public h_2<Conversation> getIdProperty() {
      return __ID_PROPERTY;
   }

   static final class ConversationIdGetter implements c_2<Conversation> {
      public long getId(Conversation conversation) {
         return conversation.get_id();
      }
   }
}
