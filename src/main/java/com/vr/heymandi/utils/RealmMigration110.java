package com.vr.heymandi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.g_2;
import com.vr.heymandi.controller.conversation.RealmMessage;
import com.vr.heymandi.fetch.models.Conversation;
import com.vr.heymandi.fetch.models.ConversationUser;

import io.realm.C_2;
import io.realm.E_2;
import io.realm.J_2;
import io.realm.M0_2;
import io.realm.P0_2;
import io.realm.Y0_2;
import io.realm.a1_2;
import io.realm.k1_2;

import java.util.Date;

import p2.f_2;

/**
 * Steps a stored database forward one version at a time. Each block checks oldVersion, makes its
 * changes and increments it, so a file at version 1 runs through every later block in one call.
 * The blocks must keep this order, because later ones use fields added by earlier ones.
 */
public class RealmMigration110 implements P0_2 {
    private Context context;

    public RealmMigration110(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(final C_2 realm, long oldVersion, long newVersion) {
        a1_2 schema = realm.N();

        if (oldVersion == 1) {
            //Move the stored conversation from shared preferences into Realm
            Y0_2 messageSchema = schema.e("RealmMessage");
            Y0_2 userSchema = realm.N().e("ConversationUser");
            // The else branch handles a ConversationUser class that already exists without an "id"
            // field.
            if (userSchema == null) {
                userSchema = schema.c("ConversationUser")
                        .a("id", Integer.class, J_2.PRIMARY_KEY)
                        .a("cid", Integer.class)
                        .a("uid", Integer.class)
                        .a("message", String.class)
                        .a("timestamp", Date.class);
            } else {
                if (!userSchema.l("id")) {
                    try {
                        userSchema.p();
                    } catch (Exception e) {
                        // A failure here is only logged, so the "id" field is still added on the
                        // next line.
                        Log.e(this.getClass().getName(), e.getMessage(), e);
                    }
                    userSchema.a("id", Integer.class, J_2.PRIMARY_KEY);
                }
            }

            Y0_2 conversationSchema = realm.N().e("Conversation");
            if (conversationSchema == null) {
                conversationSchema = schema.c("Conversation")
                        .a("id", Integer.class, J_2.PRIMARY_KEY)
                        .a("message", String.class)
                        .a("isClosed", Boolean.class)
                        .a("timestamp", Date.class)
                        .a("unread", Integer.class)
                        .c("invitor", userSchema)
                        .c("chosen", userSchema);
            }

            // Without a RealmMessage class, nothing is imported from preferences and the stored
            // entry stays.
            if (messageSchema != null) {
                if (!messageSchema.l("conversation")) {
                    messageSchema.c("conversation", conversationSchema);
                }

                SharedPreferences prefs = context.getSharedPreferences("heymandi", Context.MODE_PRIVATE);
                // When nothing is stored, the default is an empty string. The import below only
                // runs when parsing yields a Conversation.
                String jsonConversation = prefs.getString("conversation", "");
                g_2 gson = new g_2();
                gson.c(Conversation.class, new Conversation.ConversationGsonHandler());
                Conversation conversation = gson.b().k(jsonConversation, Conversation.class);
                if (conversation != null) {
                    Number num = realm.o0("ConversationUser").C("id");
                    // New user ids continue after num, or start at 1 when num is null. For
                    // example, num 4 gives the invitor id 5 and chosen id 6, so the two new users
                    // never share a key.
                    Integer nextId = (num == null) ? 1 : num.intValue() + 1;
                    ConversationUser invitor = conversation.getInvitor();
                    E_2 invitorUser = realm.i0("ConversationUser", nextId);
                    invitorUser.D("uid", invitor.getUid());
                    invitorUser.D("cid", invitor.getCid());
                    invitorUser.D("message", invitor.getMessage());

                    ConversationUser chosen = conversation.getChosen();
                    E_2 chosenUser = realm.i0("ConversationUser", nextId + 1);
                    chosenUser.D("uid", chosen.getUid());
                    chosenUser.D("cid", chosen.getCid());
                    chosenUser.D("message", chosen.getMessage());

                    // The conversation keeps the id from the stored JSON. It starts with an empty
                    // message and no unread count.
                    E_2 conversationRealm = realm.i0("Conversation", conversation.getId());
                    conversationRealm.D("message", "");
                    conversationRealm.D("unread", 0);
                    conversationRealm.D("timestamp", conversation.getTimestamp());
                    conversationRealm.D("isClosed", conversation.getClosed());
                    conversationRealm.V("invitor", invitorUser);
                    conversationRealm.V("chosen", chosenUser);

                    // Every existing message is attached to this one imported conversation.
                    f_2.N(realm.o0("RealmMessage").s()).y(realmModel -> realmModel.V("conversation", conversationRealm));

                    // The preference entry is removed only after the records above are written. A
                    // failed parse leaves it in place.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.remove("conversation");
                    editor.apply();
                }
            }

            oldVersion++;
        }

        if (oldVersion == 2) {
            //Add columns chosenMessage, invitorMessage to Conversation
            //Add columns gender, interest to Invitation
            Y0_2 conversationSchema = realm.N().e("Conversation");
            if (conversationSchema != null) {
                conversationSchema.a("chosenMessage", String.class);
                conversationSchema.a("invitorMessage", String.class);
                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    try {
                        // The exception is caught per conversation, so one missing value does not
                        // stop the loop. That conversation keeps the new fields unset.
                        conversation.D("chosenMessage", conversation.s("chosen").z("message"));
                        conversation.D("invitorMessage", conversation.s("invitor").z("message"));
                    } catch (IllegalArgumentException e) {
                        //Message Missing
                        e.printStackTrace();
                    }
                });
            }
            Y0_2 invitationSchema = realm.N().e("Invitation");
            if (invitationSchema != null) {
                invitationSchema.a("gender", String.class);
                invitationSchema.a("interest", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 3) {
            //Add column of location to Invitation
            Y0_2 invitationSchema = realm.N().e("Invitation");
            if (invitationSchema != null) {
                invitationSchema.a("location", String.class);
            }
            oldVersion++;
        }

        if (oldVersion == 4) {
            Y0_2 message = realm.N().e("RealmMessage");
            if (message != null) {
                message.a("sendMessageState", Integer.class);
                message.a("receiver", Integer.class);
            }
            oldVersion++;
        }

        if (oldVersion == 5) {
            Y0_2 conversation = realm.N().e("Conversation");
            Y0_2 message = realm.N().e("RealmMessage");
            if (conversation != null && message != null) {
                conversation.a("lastMessageTimestamp", Date.class);
            }
            oldVersion++;
        }

        if (oldVersion == 6) {
            Y0_2 invitation = realm.N().e("Invitation");
            if (invitation != null) {
                invitation.a("distance", Integer.class);
            }
            oldVersion++;
        }

        if (oldVersion == 7) {
            Y0_2 invitation = realm.N().e("Invitation");
            if (invitation != null) {
                invitation.a("invitationType", Integer.class);
                invitation.a("premiumType", Integer.class);
                invitation.a("invitationDuration", Integer.class);
            }

            Y0_2 conversation_user = realm.N().e("ConversationUser");
            if (conversation_user != null) {
                conversation_user.a("premiumType", Integer.class);
            }
            // Existing users start with premiumType 0.
            f_2.N(realm.o0("ConversationUser").s()).y(user -> user.Q("premiumType", 0));

            oldVersion++;
        }

        if (oldVersion == 8) {
            Y0_2 conversationSchema = realm.N().e("Conversation");

            if (conversationSchema != null) {
                conversationSchema.a("typedText", String.class);
                conversationSchema.a("pinnedTime", Date.class);
                conversationSchema.a("isPinned", Boolean.class);
                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    // Existing conversations start with no typed text and unpinned. pinnedTime
                    // stays unset.
                    conversation.a0("typedText", "");
                    conversation.K("isPinned", false);
                });
            }

            oldVersion++;
        }

        if (oldVersion == 9) {
            Y0_2 invitationSchema = realm.N().e("Invitation");

            // Tag is created here whether or not Invitation exists. Step 10 looks it up again by
            // name.
            Y0_2 tagsSchema = schema.c("Tag")
                    .a("tagID", Long.class)
                    .a("tag", String.class);

            if (invitationSchema != null) {
                invitationSchema.b("tags", tagsSchema);
                f_2.N(realm.o0("Invitation").s()).y(invitation -> {
                    invitation.D("tags", new M0_2<String>());
                });
            }

            oldVersion++;
        }

        if (oldVersion == 10) {
            Y0_2 conversationUserSchema = realm.N().e("ConversationUser");
            Y0_2 tagsSchema = realm.N().e("Tag");

            if (conversationUserSchema != null) {
                conversationUserSchema.a("distance", Integer.class);
                conversationUserSchema.a("gender", Integer.class);

                if (tagsSchema != null) {
                    conversationUserSchema.b("tags", tagsSchema);
                }
            }

            f_2
                    .N(realm.o0("ConversationUser")
                            .s())
                    .y(conversationUser -> {
                                // Every existing user gets distance -1 and gender 0.
                                conversationUser.D("distance", -1);
                                conversationUser.D("gender", 0);
                                if (conversationUser.g("tags") != null) {
                                    conversationUser.D("tags", new M0_2<String>());
                                }
                            }
                    );

            Y0_2 conversationSchema = realm.N().e("Conversation");
            if (conversationSchema != null) {
                conversationSchema.a("isSuspectMessageReported", Boolean.class);
                // Existing conversations start with isSuspectMessageReported false.
                f_2
                        .N(realm.o0("Conversation")
                                .s())
                        .y(conversation -> conversation.K("isSuspectMessageReported", false));
            }

            oldVersion++;
        }

        if (oldVersion == 11) {
            Y0_2 conversationSchema = realm.N().e("Conversation");
            Y0_2 messageSchema = realm.N().e("RealmMessage");

            if (conversationSchema != null && messageSchema != null) {
                // This uses the "conversation" link that step 1 added to RealmMessage and each
                // message's "timestamp".
                conversationSchema.c("lastMessage", messageSchema);

                C_2 dynamicRealm = realm;
                f_2
                        .N(realm.o0("Conversation")
                                .s())
                        .y(conversation -> conversation.V(
                                "lastMessage",
                                (E_2) dynamicRealm.o0("RealmMessage")
                                        .o("conversation.id", conversation.n("id"))
                                        .t()
                                        .h("timestamp" , k1_2.DESCENDING)
                                        .c(null)
                        ));
            }

            oldVersion++;
        }

        if (oldVersion == 12) {
            Y0_2 conversationSchema = realm.N().e("Conversation");

            if (conversationSchema != null) {
                conversationSchema.a("invitationType", Integer.class);
                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    conversation.Q("invitationType", 0);
                });
            }

            oldVersion++;
        }

        if (oldVersion == 13) {
            Y0_2 conversationUserSchema = realm.N().e("ConversationUser");

            if (conversationUserSchema != null) {
                conversationUserSchema.a("photoID", Integer.class);
                conversationUserSchema.a("photoViewTimeRemaining", Integer.class);
                conversationUserSchema.a("isPhotoViewed", Boolean.class);
                f_2.N(realm.o0("ConversationUser").s()).y(user -> {
                    // Existing users get photoViewTimeRemaining 30 and isPhotoViewed false.
                    // photoID stays unset.
                    user.Q("photoViewTimeRemaining", 30);
                    user.K("isPhotoViewed", false);
                });
            }
            Y0_2 conversationSchema = realm.N().e("Conversation");
            Y0_2 messageSchema = realm.N().e("RealmMessage");
            if (conversationSchema != null) {
                conversationSchema.a("fairSwapStatus", Integer.class);
                conversationSchema.a("fairSwapProgress", Integer.class);
                conversationSchema.a("shouldShowFairSwapPinMsg", Boolean.class);
                conversationSchema.a("fairSwapMaxProgress", Integer.class);
                if (messageSchema != null) {
                    conversationSchema.c("lastFairSwapCountedMessage", messageSchema);
                }
                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    // fairSwapProgress starts at 0 against a fairSwapMaxProgress of 100, with the
                    // pin message shown.
                    conversation.Q("fairSwapStatus", 0);
                    conversation.Q("fairSwapProgress", 0);
                    conversation.K("shouldShowFairSwapPinMsg", true);
                    conversation.Q("fairSwapMaxProgress", 100);
                });
            }
            if (messageSchema != null) {
                // This is added even when the Conversation class is absent.
                messageSchema.a("isSystemMessage", Boolean.class);
            }
            oldVersion++;
        }

        if (oldVersion == 14) {
            Y0_2 conversationSchema = realm.N().e("Conversation");

            if (conversationSchema != null) {
                conversationSchema.a("fairSwapUpdateLoadedCount", Integer.class);
                conversationSchema.a("fairSwapPhotoViewedCount", Integer.class);
                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    // Both counters start at 0 for existing conversations.
                    conversation.Q("fairSwapUpdateLoadedCount", 0);
                    conversation.Q("fairSwapPhotoViewedCount", 0);
                });
            }
            oldVersion++;
        }

        if (oldVersion == 15) {
            Y0_2 invitationSchema = realm.N().e("Invitation");
            Y0_2 userSchema = realm.N().e("ConversationUser");
            if (invitationSchema != null) {
                invitationSchema.a("address", String.class);
                invitationSchema.a("ageProfile", String.class);
            }
            if (userSchema != null) {
                userSchema.a("address", String.class);
                userSchema.a("ageProfile", String.class);
            }

            oldVersion++;
        }

        if (oldVersion == 16) {
            Y0_2 conversationSchema = realm.N().e("Conversation");

            if (conversationSchema != null) {
                conversationSchema.a("lastSyncMessageTimestamp", Date.class);
                conversationSchema.o("message");
                conversationSchema.o("lastMessageTimestamp");
            }

            // This reads the "lastMessage" link from step 11. A conversation without one keeps
            // lastSyncMessageTimestamp unset.
            f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                E_2 lastMessage = conversation.s("lastMessage");

                if (lastMessage != null) {
                    conversation.M("lastSyncMessageTimestamp", lastMessage.i("timestamp"));
                }
            });

            oldVersion++;
        }

        if (oldVersion == 17) {
            // Only messages matching the "conversation", "receiver" 0 and "isSender" true criteria
            // get the acknowledged send state. All others keep theirs.
            f_2.N(realm
                    .o0("RealmMessage")
                    .A("conversation")
                    .w("receiver" , 0)
                    .n("isSender", true)
                    .s())
                    .y(msg -> {
                        msg.Q("sendMessageState", RealmMessage.SendMessageState.acknowledged.getValue());
                    });

            oldVersion++;
        }

        if (oldVersion == 18) {
            Y0_2 conversationSchema = realm.N().e("Conversation");
            if (conversationSchema != null) {
                // "lastMessageTimestamp" is touched here again, after step 16, and filled from
                // each conversation's "lastMessage".
                conversationSchema.a("lastMessageTimestamp", Date.class);

                f_2.N(realm.o0("Conversation").s()).y(conversation -> {
                    E_2 lastMessage = (E_2) K_2.a(conversation.s("lastMessage"), conversation);
                    conversation.M("lastMessageTimestamp", lastMessage.i("timestamp"));
                });
            }

            oldVersion++;
        }

        if (oldVersion == 19) {
            Y0_2 invitationSchema = realm.N().e("Invitation");
            if (invitationSchema != null) {
                invitationSchema.a("nftProfile", String.class);
            }

            Y0_2 userSchema = realm.N().e("ConversationUser");
            if (userSchema != null) {
                userSchema.a("nftProfile", String.class);
            }

            oldVersion++;
        }

        if (oldVersion == 20) {
            Y0_2 conversationSchema = realm.N().e("Conversation");
            if (conversationSchema != null) {
                conversationSchema.a("isFirstEnter", boolean.class);
                // Existing conversations start with isFirstEnter false.
                f_2
                        .N(realm.o0("Conversation")
                        .s())
                        .y(conversation -> conversation.K("isFirstEnter", false));
            }

            oldVersion++;
        }

        if (oldVersion == 21) {
            Y0_2 userSchema = realm.N().e("ConversationUser");
            if (userSchema != null) {
                userSchema.a("isStudent", boolean.class);
            }

            // Every existing user gets isStudent false.
            f_2
                    .N(realm.o0("ConversationUser")
                            .s())
                    .y(conversationUser -> conversationUser.K("isStudent", false));

            oldVersion++;
        }

        if (oldVersion == 22) {
            Y0_2 userSchema = realm.N().e("ConversationUser");

            if (userSchema != null) {
                userSchema.o("isStudent");
            }
        }

    }
}
