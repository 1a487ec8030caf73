/*
 * Copies user data from the Realm file heymandi.realm into ObjectBox once, guarded by a boolean in
 * the private "heymandi" preferences file. migrate opens both stores and then copies
 * ConversationUser, RealmMessage, Conversation and Invitation rows in that order. The first two
 * steps return maps from Realm keys (user cid, message id) to the new ObjectBox ids, and the
 * conversation step uses those maps to turn Realm links into id fields. Every Realm value is read
 * through helpers that tolerate null and exceptions, and is written through a setter or by
 * reflection. A missing column leaves a default, and a failing row is logged and skipped.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.vr.heymandi.controller.MyObjectBox;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;
import com.vr.heymandi.fetch.models.Tag;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One-time migration: reads existing user data out of the old Realm database
 * (heymandi.realm) and writes it into ObjectBox.
 *
 * Mapping uses Realm DynamicRealmObject to avoid depending on the Realm model classes.
 * SharedPreferences flag prevents re-running.
 */
public class RealmToObjectBoxMigration {

    private static final String TAG = "RealmToOBMigration";
    /**
     * Key of the boolean in the "heymandi" preferences file; once it is true, migrate returns at
     * once and opens neither database.
     */
    private static final String PREF_MIGRATION_DONE = "realm_to_objectbox_migration_done";
    // Must match the schema version the pre-ObjectBox Realm files use.
    private static final int REALM_SCHEMA_VERSION = 24;

    /**
     * Copy all data from Realm to ObjectBox.
     * Safe to call every startup — SharedPreferences guard ensures it runs at most once.
     */
    public static void migrate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
        if (prefs.getBoolean(PREF_MIGRATION_DONE, false)) return;

        // Built outside the try so the finally block can always close it; if building throws, the
        // exception leaves migrate before the flag is written, so the next start tries again.
        BoxStore boxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .build();

        DynamicRealm realm = null;
        try {
            // Realm has to be initialised with a context before a configuration or an instance can
            // be created.
            Realm.init(context);
            RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                    .name("heymandi.realm")
                    .schemaVersion(REALM_SCHEMA_VERSION)
                    .migration((dynamicRealm, oldVersion, newVersion) -> {
                        // No-op: data is only read.
                    })
                    .build();

            // Closed in the finally block whether or not the copy steps succeed; it stays null
            // there if opening throws.
            realm = DynamicRealm.getInstance(realmConfig);

            // Users and messages must be copied first, because the maps they return (keyed by
            // Realm cid and by Realm message id) are what migrateConversations uses to resolve
            // links. Invitations need neither map.
            Map<Long, Long> cidToConversationUserId = migrateConversationUsers(realm, boxStore);
            Map<Integer, Long> realmMsgIdToRealmMessageId = migrateMessages(realm, boxStore);
            migrateConversations(realm, boxStore, cidToConversationUserId, realmMsgIdToRealmMessageId);
            migrateInvitations(realm, boxStore);

            // Reached only after all four steps return; rows that threw inside a step were already
            // logged and skipped, so the flag is set even when some rows were not copied.
            prefs.edit().putBoolean(PREF_MIGRATION_DONE, true).apply();
        } catch (Throwable e) {
            // Failures outside the per-row catches, such as Realm's native library failing to load
            // or the Realm file failing to open, also set the flag. The migration is then never
            // attempted again on a later start.
            Log.e(TAG, "Migration failed — marking done", e);
            prefs.edit().putBoolean(PREF_MIGRATION_DONE, true).apply();
        } finally {
            // The isClosed check avoids closing an instance twice.
            if (realm != null && !realm.isClosed()) realm.close();
            boxStore.close();
        }
    }

    // ── ConversationUser ─────────────────────────────────────────────────────────────────────

    private static Map<Long, Long> migrateConversationUsers(DynamicRealm realm, BoxStore boxStore) {
        // Maps each Realm cid to the ObjectBox id assigned when the copied user is put.
        Map<Long, Long> cidToUserId = new HashMap<>();
        RealmResults<DynamicRealmObject> realmUsers;
        try {
            // findAll on a class absent from the schema throws; the empty map returned then means
            // no conversation gets an invitorId or chosenId.
            realmUsers = realm.where("ConversationUser").findAll();
        } catch (Exception e) {
            Log.w(TAG, "ConversationUser not in Realm schema — skipping", e);
            return cidToUserId;
        }

        Box<ConversationUser> userBox = boxStore.boxFor(ConversationUser.class);
        for (DynamicRealmObject obj : realmUsers) {
            try {
                // Fields without a setter are written by reflection through setField; a name that
                // matches no field is skipped without any error.
                ConversationUser user = new ConversationUser();

                // Kept as a local because it is also the map key below.
                Long cid = safeLong(obj, "cid");
                setField(user, "uid", safeLong(obj, "uid"));
                setField(user, "cid", cid);

                setField(user, "message", safeString(obj, "message"));
                setField(user, "timestamp", safeDate(obj, "timestamp"));
                // A null or missing premiumType becomes 0; in the same way photoViewTimeRemaining
                // falls back to 30 and isPhotoViewed to false below.
                user.setPremiumType(safeIntOrDefault(obj, "premiumType", 0));

                user.setTags(readTags(obj));

                setField(user, "distance", safeInt(obj, "distance"));
                setField(user, "gender", safeInt(obj, "gender"));
                user.setPhotoID(safeInt(obj, "photoID"));
                user.setPhotoViewTimeRemaining(safeIntOrDefault(obj, "photoViewTimeRemaining", 30));
                user.setPhotoViewed(safeBool(obj, "isPhotoViewed", false));
                user.setAddress(safeString(obj, "address"));
                user.setAgeProfile(safeString(obj, "ageProfile"));
                user.setNftProfile(safeString(obj, "nftProfile"));

                // put assigns the new ObjectBox id to the entity, which getId then reads.
                userBox.put(user);
                // A user with a null cid is still stored but cannot be linked from a conversation;
                // if two rows share a cid, the later row's id replaces the earlier one in the map.
                if (cid != null) cidToUserId.put(cid, user.getId());
            } catch (Exception e) {
                // Only this row is skipped; the loop goes on with the next one.
                Log.e(TAG, "Failed migrating ConversationUser row", e);
            }
        }
        realmUsers.size();
        return cidToUserId;
    }

    /**
     * Walks from the given class up through its superclasses, stopping before Object, and returns
     * the first declared field with that name, private fields included; returns null when none
     * matches.
     */
    private static Field findField(Class<?> clazz, String name) {
        while (clazz != null && clazz != Object.class) {
            try {
                return clazz.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    // ── RealmMessage ─────────────────────────────────────────────────────────────────────────

    private static Map<Integer, Long> migrateMessages(DynamicRealm realm, BoxStore boxStore) {
        // Maps each Realm message id (an int) to the ObjectBox id of its copy, for the lastMessage
        // and lastFairSwapCountedMessage links of conversations.
        Map<Integer, Long> idToMessageId = new HashMap<>();
        RealmResults<DynamicRealmObject> realmMessages;
        try {
            realmMessages = realm.where("RealmMessage").findAll();
        } catch (Exception e) {
            Log.w(TAG, "RealmMessage not in Realm schema — skipping", e);
            return idToMessageId;
        }

        Box<RealmMessage> msgBox = boxStore.boxFor(RealmMessage.class);
        for (DynamicRealmObject obj : realmMessages) {
            try {
                RealmMessage msg = new RealmMessage();

                // Used only as the map key; the Realm id itself is not written to the new message.
                Integer id = safeInt(obj, "id");
                msg.setXmpp(safeString(obj, "xmpp"));
                setField(msg, "from", safeLong(obj, "from"));
                setField(msg, "isSender", safeBool(obj, "isSender", false));
                setField(msg, "body", safeString(obj, "body"));
                msg.setTimestamp(safeDate(obj, "timestamp"));
                msg.setReceived(safeBool(obj, "received", false));
                // A null or missing sendMessageState is read as 0 before being turned into the
                // enum.
                msg.setSendMessageState(RealmMessage.SendMessageState.valueOf(
                        safeIntOrDefault(obj, "sendMessageState", 0)));
                msg.setReceiver(safeLong(obj, "receiver"));

                setField(msg, "isSystemMessage", safeBool(obj, "isSystemMessage", false));

                // Link conversation → conversationServerId (int)
                DynamicRealmObject conv = safeLink(obj, "conversation");
                if (conv != null) {
                    setField(msg, "conversationServerId", safeIntOrDefault(conv, "id", 0));
                }

                msgBox.put(msg);

                // msg.id holds the id assigned by put; a message with a null Realm id is stored
                // but cannot be found as a conversation's last message.
                if (id != null) idToMessageId.put(id, msg.id);
            } catch (Exception e) {
                Log.e(TAG, "Failed migrating RealmMessage row", e);
            }
        }
        realmMessages.size();
        return idToMessageId;
    }

    // ── Conversation ─────────────────────────────────────────────────────────────────────────

    private static void migrateConversations(
            DynamicRealm realm,
            BoxStore boxStore,
            Map<Long, Long> cidToUserId,
            Map<Integer, Long> idToMessageId) {

        RealmResults<DynamicRealmObject> realmConvs;
        try {
            realmConvs = realm.where("Conversation").findAll();
        } catch (Exception e) {
            Log.w(TAG, "Conversation not in Realm schema — skipping", e);
            return;
        }

        Box<Conversation> convBox = boxStore.boxFor(Conversation.class);
        for (DynamicRealmObject obj : realmConvs) {
            try {
                Conversation conv = new Conversation();

                // Conversation keeps the Realm integer id, the same number the messages store as
                // conversationServerId, so messages still match their conversation.
                setField(conv, "id", safeInt(obj, "id"));
                conv.setClosed(safeBool(obj, "isClosed", false));
                setField(conv, "timestamp", safeDate(obj, "timestamp"));
                conv.setUnread(safeIntOrDefault(obj, "unread", 0));
                conv.setChosenMessage(safeString(obj, "chosenMessage"));
                conv.setInvitorMessage(safeString(obj, "invitorMessage"));

                // invitor link → invitorId (cid lookup)
                DynamicRealmObject invitor = safeLink(obj, "invitor");
                if (invitor != null) {
                    Long invitorCid = safeLong(invitor, "cid");
                    // A null cid, or a user whose row was not copied, gives null from the map,
                    // since HashMap accepts a lookup with a null key. invitorId is then left
                    // unset. Example: an invitor with cid 57 that was copied as ObjectBox id 3
                    // sets invitorId to 3.
                    Long invitorId = cidToUserId.get(invitorCid);
                    if (invitorId != null) setField(conv, "invitorId", invitorId);
                }

                // chosen link → chosenId (cid lookup)
                DynamicRealmObject chosen = safeLink(obj, "chosen");
                if (chosen != null) {
                    Long chosenCid = safeLong(chosen, "cid");
                    Long chosenId = cidToUserId.get(chosenCid);
                    if (chosenId != null) setField(conv, "chosenId", chosenId);
                }

                // lastMessage link → lastMessageId (message PK lookup)
                DynamicRealmObject lastMsg = safeLink(obj, "lastMessage");
                if (lastMsg != null) {
                    Integer msgId = safeInt(lastMsg, "id");
                    // Same lookup against the message map; a last message whose copy failed leaves
                    // lastMessageId unset.
                    Long lastMsgId = idToMessageId.get(msgId);
                    if (lastMsgId != null) setField(conv, "lastMessageId", lastMsgId);
                }

                // lastFairSwapCountedMessage link → lastFairSwapCountedMessageId
                DynamicRealmObject lastFswMsg = safeLink(obj, "lastFairSwapCountedMessage");
                if (lastFswMsg != null) {
                    Integer msgId = safeInt(lastFswMsg, "id");
                    Long lastFswMsgId = idToMessageId.get(msgId);
                    if (lastFswMsgId != null) setField(conv, "lastFairSwapCountedMessageId", lastFswMsgId);
                }

                conv.setLastMessageTimestamp(safeDate(obj, "lastMessageTimestamp"));
                conv.setTypedText(safeString(obj, "typedText"));
                conv.setPinnedTime(safeDate(obj, "pinnedTime"));
                conv.setPinned(safeBool(obj, "isPinned", false));
                conv.setSuspectMessageReported(safeBool(obj, "isSuspectMessageReported", false));
                conv.setInvitationType(safeInt(obj, "invitationType"));
                setField(conv, "fairSwapStatus", safeIntOrDefault(obj, "fairSwapStatus", 0));
                setField(conv, "fairSwapProgress", safeIntOrDefault(obj, "fairSwapProgress", 0));
                // Defaults differ per field: this flag and isFirstEnter fall back to true,
                // fairSwapMaxProgress to 100, and the other fair-swap counters to 0.
                conv.setShouldShowFairSwapPinMsg(safeBool(obj, "shouldShowFairSwapPinMsg", true));
                conv.setFairSwapMaxProgress(safeIntOrDefault(obj, "fairSwapMaxProgress", 100));
                conv.setFairSwapUpdateLoadedCount(safeIntOrDefault(obj, "fairSwapUpdateLoadedCount", 0));
                conv.setFairSwapPhotoViewedCount(safeIntOrDefault(obj, "fairSwapPhotoViewedCount", 0));
                conv.setLastSyncMessageTimestamp(safeDate(obj, "lastSyncMessageTimestamp"));
                conv.setFirstEnter(safeBool(obj, "isFirstEnter", true));
                conv.setRestFetchedFloorMicros(safeLong(obj, "restFetchedFloorMicros"));

                convBox.put(conv);
            } catch (Exception e) {
                Log.e(TAG, "Failed migrating Conversation row", e);
            }
        }
        realmConvs.size();
    }

    // ── Invitation ───────────────────────────────────────────────────────────────────────────

    private static void migrateInvitations(DynamicRealm realm, BoxStore boxStore) {
        RealmResults<DynamicRealmObject> realmInvs;
        try {
            realmInvs = realm.where("Invitation").findAll();
        } catch (Exception e) {
            Log.w(TAG, "Invitation not in Realm schema — skipping", e);
            return;
        }

        Box<Invitation> invBox = boxStore.boxFor(Invitation.class);
        for (DynamicRealmObject obj : realmInvs) {
            try {
                Invitation inv = new Invitation();

                // Read directly rather than through safeLong, so any exception reading iid lands
                // in the catch below and skips the whole invitation row.
                inv.iid = obj.getLong("iid");
                setField(inv, "cid", safeLong(obj, "cid"));
                setField(inv, "from", safeLong(obj, "from"));
                setField(inv, "timestamp", safeDate(obj, "timestamp"));
                setField(inv, "message", safeString(obj, "message"));
                setField(inv, "gender", safeString(obj, "gender"));
                setField(inv, "interest", safeString(obj, "interest"));
                setField(inv, "location", safeString(obj, "location"));
                setField(inv, "distance", safeInt(obj, "distance"));
                setField(inv, "invitationType", safeInt(obj, "invitationType"));
                setField(inv, "premiumType", safeInt(obj, "premiumType"));
                setField(inv, "invitationDuration", safeInt(obj, "invitationDuration"));
                setField(inv, "address", safeString(obj, "address"));
                setField(inv, "ageProfile", safeString(obj, "ageProfile"));
                setField(inv, "nftProfile", safeString(obj, "nftProfile"));

                // Tags are read the same way as for users; an absent tags list gives an empty
                // list.
                inv.setTags(readTags(obj));

                invBox.put(inv);
            } catch (Exception e) {
                Log.e(TAG, "Failed migrating Invitation row", e);
            }
        }
        realmInvs.size();
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────────────────

    /**
     * Set a field on an entity object via reflection, searching superclasses too.
     * Failures are logged and ignored.
     */
    private static void setField(Object target, String fieldName, Object value) {
        // Any exception from reflection is logged and the field keeps the value it had. This
        // includes a value the field's type cannot take, such as null for a primitive field.
        try {
            Field field = findField(target.getClass(), fieldName);
            if (field != null) {
                // Needed because the target fields may be private.
                field.setAccessible(true);
                field.set(target, value);
            }
        } catch (Exception e) {
            Log.w(TAG, "setField(" + fieldName + ") failed", e);
        }
    }

    /**
     * A missing tags field, or a tag that fails to read, is skipped without logging; a tag whose
     * tagID is null is still kept, with a null id.
     */
    private static List<Tag> readTags(DynamicRealmObject obj) {
        List<Tag> tags = new ArrayList<>();
        try {
            RealmList<DynamicRealmObject> tagList = obj.getList("tags");
            for (DynamicRealmObject tag : tagList) {
                try {
                    Long id = tag.isNull("tagID") ? null : tag.getLong("tagID");
                    String name = safeString(tag, "tag");
                    tags.add(new Tag(id, name));
                } catch (Exception e) {
                    // skip malformed tags
                }
            }
        } catch (Exception e) {
            // tags field may not exist
        }
        return tags;
    }

    /**
     * Each safe reader returns null (or the given default) both when the stored value is null and
     * when reading throws, for example because the field does not exist or has another type. A row
     * from a schema without nftProfile therefore yields null rather than failing.
     */
    private static String safeString(DynamicRealmObject obj, String field) {
        try { return obj.isNull(field) ? null : obj.getString(field); } catch (Exception e) { return null; }
    }

    private static Long safeLong(DynamicRealmObject obj, String field) {
        try { return obj.isNull(field) ? null : obj.getLong(field); } catch (Exception e) { return null; }
    }

    private static Integer safeInt(DynamicRealmObject obj, String field) {
        try { return obj.isNull(field) ? null : obj.getInt(field); } catch (Exception e) { return null; }
    }

    /**
     * Example: fairSwapMaxProgress stored as null gives 100, and stored as 80 gives 80.
     */
    private static int safeIntOrDefault(DynamicRealmObject obj, String field, int def) {
        try { return obj.isNull(field) ? def : obj.getInt(field); } catch (Exception e) { return def; }
    }

    private static boolean safeBool(DynamicRealmObject obj, String field, boolean def) {
        try { return obj.isNull(field) ? def : obj.getBoolean(field); } catch (Exception e) { return def; }
    }

    private static Date safeDate(DynamicRealmObject obj, String field) {
        try { return obj.isNull(field) ? null : obj.getDate(field); } catch (Exception e) { return null; }
    }

    /**
     * Returns the linked object, or null when the link is empty or the field is absent.
     */
    private static DynamicRealmObject safeLink(DynamicRealmObject obj, String field) {
        try { return obj.isNull(field) ? null : obj.getObject(field); } catch (Exception e) { return null; }
    }
}
