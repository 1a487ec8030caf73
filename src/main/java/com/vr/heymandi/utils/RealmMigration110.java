/*
 * Upgrades the app's Realm database one schema version at a time, from version 1 up to version 22.
 * Each block runs only when oldVersion equals its number and then increments it, so an old
 * database passes through every later block in order. The blocks add or remove fields through the
 * dynamic schema API and fill existing rows with starting values. The version 1 step also moves a
 * conversation stored as JSON in SharedPreferences into Realm objects, and it links every existing
 * message to that conversation.
 */
package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.Sort;

import java.util.Date;

import com.annimon.stream.Stream;

public class RealmMigration110 implements RealmMigration {
    /**
     * Only the version 1 step uses this, to open the preferences that hold the old conversation.
     */
    private Context context;

    public RealmMigration110(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 1) {
            //Move the stored conversation from shared preferences into Realm
            RealmObjectSchema messageSchema = schema.get("RealmMessage");
            // ConversationUser is created when it is missing. When it exists but has no id field,
            // any current primary key is dropped first, because a class can have only one. A
            // failure there is only logged, for example when there is no key to remove.
            RealmObjectSchema userSchema = realm.getSchema().get("ConversationUser");
            if (userSchema == null) {
                userSchema = schema.create("ConversationUser")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("cid", Integer.class)
                        .addField("uid", Integer.class)
                        .addField("message", String.class)
                        .addField("timestamp", Date.class);
            } else {
                if (!userSchema.hasField("id")) {
                    try {
                        userSchema.removePrimaryKey();
                    } catch (Exception e) {
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    userSchema.addField("id", Integer.class, FieldAttribute.PRIMARY_KEY);
                }
            }

            // An existing Conversation class is left untouched. A new one links invitor and chosen
            // to the userSchema resolved above, so that step must come first.
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            if (conversationSchema == null) {
                conversationSchema = schema.create("Conversation")
                        .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY)
                        .addField("message", String.class)
                        .addField("isClosed", Boolean.class)
                        .addField("timestamp", Date.class)
                        .addField("unread", Integer.class)
                        .addRealmObjectField("invitor", userSchema)
                        .addRealmObjectField("chosen", userSchema);
            }

            // Without a RealmMessage class the whole data move is skipped, and the preferences
            // entry stays in place.
            if (messageSchema != null) {
                if (!messageSchema.hasField("conversation")) {
                    messageSchema.addRealmObjectField("conversation", conversationSchema);
                }

                SharedPreferences prefs = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                // A missing key gives an empty string, which Gson parses to null, so the import
                // below is skipped.
                String jsonConversation = prefs.getString("conversation", "");
                GsonBuilder gson = new GsonBuilder();
                gson.registerTypeAdapter(Conversation.class, new Conversation.ConversationGsonHandler());
                Conversation conversation = gson.create().fromJson(jsonConversation, Conversation.class);
                if (conversation != null) {
                    // The ids continue after the highest existing ConversationUser id, or start at
                    // 1 when there are none. For example, a max of 7 gives the invitor id 8 and
                    // the chosen user id 9.
                    Number num = realm.where("ConversationUser").max("id");
                    Integer nextId = (num == null) ? 1 : num.intValue() + 1;
                    ConversationUser invitor = conversation.getInvitor();
                    DynamicRealmObject invitorUser = realm.createObject("ConversationUser", nextId);
                    invitorUser.set("uid", invitor.getUid());
                    invitorUser.set("cid", invitor.getCid());
                    invitorUser.set("message", invitor.getMessage());

                    ConversationUser chosen = conversation.getChosen();
                    DynamicRealmObject chosenUser = realm.createObject("ConversationUser", nextId + 1);
                    chosenUser.set("uid", chosen.getUid());
                    chosenUser.set("cid", chosen.getCid());
                    chosenUser.set("message", chosen.getMessage());

                    // The conversation keeps its stored id as the primary key. Its message text
                    // starts empty and its unread count starts at zero.
                    DynamicRealmObject conversationRealm = realm.createObject("Conversation", conversation.getId());
                    conversationRealm.set("message", "");
                    conversationRealm.set("unread", 0);
                    conversationRealm.set("timestamp", conversation.getTimestamp());
                    conversationRealm.set("isClosed", conversation.getClosed());
                    conversationRealm.setObject("invitor", invitorUser);
                    conversationRealm.setObject("chosen", chosenUser);

                    // Every message in the database is linked to this single imported
                    // conversation.
                    Stream.of(realm.where("RealmMessage").findAll()).forEach(realmModel -> realmModel.setObject("conversation", conversationRealm));

                    // Removing the key after import stops a second run from importing it again;
                    // apply writes it in the background.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("conversation");
                    editor.apply();
                }
            }

            // Advancing the version lets the next block run within the same call.
            oldVersion++;
        }

        if (oldVersion == 2) {
            //Add columns chosenMessage, invitorMessage to Conversation
            //Add columns gender, interest to Invitation
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            if (conversationSchema != null) {
                conversationSchema.addField("chosenMessage", String.class);
                conversationSchema.addField("invitorMessage", String.class);
                // Each side's message is copied from its linked user. An IllegalArgumentException
                // is printed and skips the rest of that row, so a row can keep null in one or both
                // new columns.
                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    try {
                        conversation.set("chosenMessage", conversation.getObject("chosen").getString("message"));
                        conversation.set("invitorMessage", conversation.getObject("invitor").getString("message"));
                    } catch (IllegalArgumentException e) {
                        //Message Missing
                        e.printStackTrace();
                    }
                });
            }
            RealmObjectSchema invitationSchema = realm.getSchema().get("Invitation");
            if (invitationSchema != null) {
                invitationSchema.addField("gender", String.class);
                invitationSchema.addField("interest", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            //Add column of location to Invitation
            RealmObjectSchema invitationSchema = realm.getSchema().get("Invitation");
            if (invitationSchema != null) {
                invitationSchema.addField("location", String.class);
            }
            oldVersion++;
        }

        // These boxed Integer fields are nullable, so existing messages start with null for both.
        if (oldVersion == 4) {
            RealmObjectSchema message = realm.getSchema().get("RealmMessage");
            if (message != null) {
                message.addField("sendMessageState", Integer.class);
                message.addField("receiver", Integer.class);
            }
            oldVersion++;
        }

        if (oldVersion == 5) {
            RealmObjectSchema conversation = realm.getSchema().get("Conversation");
            RealmObjectSchema message = realm.getSchema().get("RealmMessage");
            // lastMessageTimestamp is added only when both Conversation and RealmMessage exist.
            if (conversation != null && message != null) {
                conversation.addField("lastMessageTimestamp", Date.class);
            }
            oldVersion++;
        }

        if (oldVersion == 6) {
            RealmObjectSchema invitation = realm.getSchema().get("Invitation");
            if (invitation != null) {
                invitation.addField("distance", Integer.class);
            }
            oldVersion++;
        }

        if (oldVersion == 7) {
            RealmObjectSchema invitation = realm.getSchema().get("Invitation");
            if (invitation != null) {
                invitation.addField("invitationType", Integer.class);
                invitation.addField("premiumType", Integer.class);
                invitation.addField("invitationDuration", Integer.class);
            }

            RealmObjectSchema conversation_user = realm.getSchema().get("ConversationUser");
            if (conversation_user != null) {
                conversation_user.addField("premiumType", Integer.class);
            }
            // Existing users get premiumType 0 instead of the null a new Integer field would hold.
            Stream.of(realm.where("ConversationUser").findAll()).forEach(user -> user.setInt("premiumType", 0));

            oldVersion++;
        }

        if (oldVersion == 8) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");

            if (conversationSchema != null) {
                conversationSchema.addField("typedText", String.class);
                conversationSchema.addField("pinnedTime", Date.class);
                conversationSchema.addField("isPinned", Boolean.class);
                // Existing conversations start with no typed text and unpinned; pinnedTime stays
                // null.
                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    conversation.setString("typedText", "");
                    conversation.setBoolean("isPinned", false);
                });
            }

            oldVersion++;
        }

        if (oldVersion == 9) {
            RealmObjectSchema invitationSchema = realm.getSchema().get("Invitation");

            // Tag is created whether or not Invitation exists, and it has no primary key. Each
            // existing invitation gets an empty tag list.
            RealmObjectSchema tagsSchema = schema.create("Tag")
                    .addField("tagID", Long.class)
                    .addField("tag", String.class);

            if (invitationSchema != null) {
                invitationSchema.addRealmListField("tags", tagsSchema);
                Stream.of(realm.where("Invitation").findAll()).forEach(invitation -> {
                    invitation.set("tags", new RealmList<String>());
                });
            }

            oldVersion++;
        }

        if (oldVersion == 10) {
            RealmObjectSchema conversationUserSchema = realm.getSchema().get("ConversationUser");
            RealmObjectSchema tagsSchema = realm.getSchema().get("Tag");

            if (conversationUserSchema != null) {
                conversationUserSchema.addField("distance", Integer.class);
                conversationUserSchema.addField("gender", Integer.class);

                if (tagsSchema != null) {
                    conversationUserSchema.addRealmListField("tags", tagsSchema);
                }
            }

            // Every user gets distance -1 and gender 0. The tag list is reset only when the user
            // has a tags list.
            Stream
                    .of(realm.where("ConversationUser")
                            .findAll())
                    .forEach(conversationUser -> {
                                conversationUser.set("distance", -1);
                                conversationUser.set("gender", 0);
                                if (conversationUser.getList("tags") != null) {
                                    conversationUser.set("tags", new RealmList<String>());
                                }
                            }
                    );

            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            if (conversationSchema != null) {
                conversationSchema.addField("isSuspectMessageReported", Boolean.class);
                Stream
                        .of(realm.where("Conversation")
                                .findAll())
                        .forEach(conversation -> conversation.setBoolean("isSuspectMessageReported", false));
            }

            oldVersion++;
        }

        if (oldVersion == 11) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            RealmObjectSchema messageSchema = realm.getSchema().get("RealmMessage");

            if (conversationSchema != null && messageSchema != null) {
                conversationSchema.addRealmObjectField("lastMessage", messageSchema);

                DynamicRealm dynamicRealm = realm;
                // lastMessage is set to the message with the newest timestamp among those linked
                // to this conversation by id. first(null) leaves it null when the conversation has
                // no messages.
                Stream
                        .of(realm.where("Conversation")
                                .findAll())
                        .forEach(conversation -> conversation.setObject(
                                "lastMessage",
                                (DynamicRealmObject) dynamicRealm.where("RealmMessage")
                                        .equalTo("conversation.id", conversation.getLong("id"))
                                        .findAll()
                                        .sort("timestamp" , Sort.DESCENDING)
                                        .first(null)
                        ));
            }

            oldVersion++;
        }

        if (oldVersion == 12) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");

            if (conversationSchema != null) {
                conversationSchema.addField("invitationType", Integer.class);
                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    conversation.setInt("invitationType", 0);
                });
            }

            oldVersion++;
        }

        if (oldVersion == 13) {
            RealmObjectSchema conversationUserSchema = realm.getSchema().get("ConversationUser");

            if (conversationUserSchema != null) {
                conversationUserSchema.addField("photoID", Integer.class);
                conversationUserSchema.addField("photoViewTimeRemaining", Integer.class);
                conversationUserSchema.addField("isPhotoViewed", Boolean.class);
                // Existing users start with 30 for photoViewTimeRemaining and with the photo
                // marked as not viewed.
                Stream.of(realm.where("ConversationUser").findAll()).forEach(user -> {
                    user.setInt("photoViewTimeRemaining", 30);
                    user.setBoolean("isPhotoViewed", false);
                });
            }
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            RealmObjectSchema messageSchema = realm.getSchema().get("RealmMessage");
            if (conversationSchema != null) {
                conversationSchema.addField("fairSwapStatus", Integer.class);
                conversationSchema.addField("fairSwapProgress", Integer.class);
                conversationSchema.addField("shouldShowFairSwapPinMsg", Boolean.class);
                conversationSchema.addField("fairSwapMaxProgress", Integer.class);
                // The lastFairSwapCountedMessage link is added only when RealmMessage exists. Its
                // value stays null for every row.
                if (messageSchema != null) {
                    conversationSchema.addRealmObjectField("lastFairSwapCountedMessage", messageSchema);
                }
                // Fair swap starts at status 0, progress 0 of a maximum of 100, with the pinned
                // message shown.
                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    conversation.setInt("fairSwapStatus", 0);
                    conversation.setInt("fairSwapProgress", 0);
                    conversation.setBoolean("shouldShowFairSwapPinMsg", true);
                    conversation.setInt("fairSwapMaxProgress", 100);
                });
            }
            if (messageSchema != null) {
                messageSchema.addField("isSystemMessage", Boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 14) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");

            if (conversationSchema != null) {
                conversationSchema.addField("fairSwapUpdateLoadedCount", Integer.class);
                conversationSchema.addField("fairSwapPhotoViewedCount", Integer.class);
                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    conversation.setInt("fairSwapUpdateLoadedCount", 0);
                    conversation.setInt("fairSwapPhotoViewedCount", 0);
                });
            }
            oldVersion++;
        }

        if (oldVersion == 15) {
            RealmObjectSchema invitationSchema = realm.getSchema().get("Invitation");
            RealmObjectSchema userSchema = realm.getSchema().get("ConversationUser");
            if (invitationSchema != null) {
                invitationSchema.addField("address", String.class);
                invitationSchema.addField("ageProfile", String.class);
            }
            if (userSchema != null) {
                userSchema.addField("address", String.class);
                userSchema.addField("ageProfile", String.class);
            }

            oldVersion++;
        }

        // The conversation's message text and lastMessageTimestamp are replaced by
        // lastSyncMessageTimestamp. That value is taken from the linked last message, and it stays
        // null when there is none.
        if (oldVersion == 16) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");

            if (conversationSchema != null) {
                conversationSchema.addField("lastSyncMessageTimestamp", Date.class);
                conversationSchema.removeField("message");
                conversationSchema.removeField("lastMessageTimestamp");
            }

            Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                DynamicRealmObject lastMessage = conversation.getObject("lastMessage");

                if (lastMessage != null) {
                    conversation.setDate("lastSyncMessageTimestamp", lastMessage.getDate("timestamp"));
                }
            });

            oldVersion++;
        }

        // Messages that belong to a conversation, were sent by this user and have receiver 0 are
        // marked acknowledged.
        if (oldVersion == 17) {
            Stream.of(realm
                    .where("RealmMessage")
                    .isNotNull("conversation")
                    .equalTo("receiver" , 0)
                    .equalTo("isSender", true)
                    .findAll())
                    .forEach(msg -> {
                        msg.setInt("sendMessageState", RealmMessage.SendMessageState.acknowledged.getValue());
                    });

            oldVersion++;
        }

        if (oldVersion == 18) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            if (conversationSchema != null) {
                // lastMessageTimestamp, removed at version 16, is added back here.
                conversationSchema.addField("lastMessageTimestamp", Date.class);

                Stream.of(realm.where("Conversation").findAll()).forEach(conversation -> {
                    // When there is no last message, requireNonNullElse falls back to the
                    // conversation itself, so its own timestamp field is read instead. A
                    // conversation with a last message takes that message's timestamp.
                    DynamicRealmObject lastMessage = (DynamicRealmObject) com.annimon.stream.Objects.requireNonNullElse(conversation.getObject("lastMessage"), conversation);
                    conversation.setDate("lastMessageTimestamp", lastMessage.getDate("timestamp"));
                });
            }

            oldVersion++;
        }

        if (oldVersion == 19) {
            RealmObjectSchema invitationSchema = realm.getSchema().get("Invitation");
            if (invitationSchema != null) {
                invitationSchema.addField("nftProfile", String.class);
            }

            RealmObjectSchema userSchema = realm.getSchema().get("ConversationUser");
            if (userSchema != null) {
                userSchema.addField("nftProfile", String.class);
            }

            oldVersion++;
        }

        if (oldVersion == 20) {
            RealmObjectSchema conversationSchema = realm.getSchema().get("Conversation");
            if (conversationSchema != null) {
                // A primitive boolean field is required, not nullable. Every existing conversation
                // is still set to false explicitly.
                conversationSchema.addField("isFirstEnter", boolean.class);
                Stream
                        .of(realm.where("Conversation")
                        .findAll())
                        .forEach(conversation -> conversation.setBoolean("isFirstEnter", false));
            }

            oldVersion++;
        }

        if (oldVersion == 21) {
            RealmObjectSchema userSchema = realm.getSchema().get("ConversationUser");
            if (userSchema != null) {
                userSchema.addField("isStudent", boolean.class);
            }

            // This loop runs even when ConversationUser is absent from the schema, and it sets
            // isStudent to false on every user.
            Stream
                    .of(realm.where("ConversationUser")
                            .findAll())
                    .forEach(conversationUser -> conversationUser.setBoolean("isStudent", false));

            oldVersion++;
        }

        // The isStudent field added at version 21 is removed again. This is the last step, so it
        // does not advance oldVersion.
        if (oldVersion == 22) {
            RealmObjectSchema userSchema = realm.getSchema().get("ConversationUser");

            if (userSchema != null) {
                userSchema.removeField("isStudent");
            }
        }

    }
}
