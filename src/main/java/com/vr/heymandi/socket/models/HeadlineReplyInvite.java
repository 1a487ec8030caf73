/*
 * Represents the server's reply to an invitation, with its receiver, conversation, ids, status and
 * reply and invitation types. A custom Gson deserializer builds it field by field and tolerates
 * some missing or unreadable values by falling back to defaults. The object can also round-trip
 * through an Android Parcel in a fixed field order.
 */
package com.vr.heymandi.socket.models;

import android.os.Parcel;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.vr.heymandi.controller.candidate.Candidate;
import com.vr.heymandi.fetch.models.Conversation;

/**
 * Headline message received when you get a reply invite message
 */
public class HeadlineReplyInvite extends HeadlineMessage {

    @SerializedName("receiver")
    private Candidate receiver;

    private Integer cid;

    @SerializedName("invitation_id")
    private Integer invitationID;

    private Integer status;

    @SerializedName("conversation")
    private Conversation conversation;

    @SerializedName("reply_type")
    private Integer replyType;

    @SerializedName("invitation_type")
    private Integer invitationType;

    public HeadlineReplyInvite() {
        type = Type.reply_invite;
    }

    public Conversation getConversation() {return conversation;}

    public Integer getConversationID() {
        return cid;
    }

    public Integer getInvitationType() { return invitationType; }

    public Candidate getReceiver() {
        return receiver;
    }

    public Integer getReplyType() {
        return replyType;
    }

    public Integer getStatus() {
        return status;
    }

    static public class HeadlineReplyInviteGsonHandler implements JsonDeserializer<HeadlineReplyInvite> {
        @Override
        public HeadlineReplyInvite deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Built through the no-arg constructor, so type is already reply_invite.
            HeadlineReplyInvite invite = new HeadlineReplyInvite();

            final JsonObject messageJson = json.getAsJsonObject();

            // This try catch allows the receiver to be null when it cannot be read.
            try {
                invite.receiver = context.deserialize(messageJson.get("receiver"), Candidate.class);
            } catch (Exception e) {
                invite.receiver = null;
            }
            // Not guarded: the conversation is read as-is, and a missing key leaves it null.
            invite.conversation = context.deserialize(messageJson.get("conversation"), Conversation.class);

            // A missing "cid" makes get return null, so getAsInt throws and the id is taken from
            // the conversation instead. For example, JSON with no cid but conversation {"id":7}
            // gives cid 7. If the conversation is also null, the exception from the catch block
            // escapes.
            try {
                invite.cid = messageJson.get("cid").getAsInt();
            } catch (Exception e) {
                invite.cid = invite.conversation.getId();
            }
            // invitation_id and status are required. A missing key throws a NullPointerException
            // that is not caught here.
            invite.invitationID = messageJson.get("invitation_id").getAsInt();
            invite.status = messageJson.get("status").getAsInt();
            // reply_type and invitation_type default to 0 when absent or unreadable, which keeps
            // them non-null for the unboxing in writeToParcel.
            try {
                invite.replyType = messageJson.get("reply_type").getAsInt();
            } catch (Exception ex){
                invite.replyType = 0;
            }
            try {
                invite.invitationType = messageJson.get("invitation_type").getAsInt();
            } catch (Exception ex) {
                invite.invitationType = 0;
            }
            return invite;
        }
    }

    /**
     * cid, status, invitationID, replyType and invitationType are unboxed, so they must all be
     * non-null. Objects from the deserializer meet this whenever cid and the required fields were
     * set.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cid);
        dest.writeSerializable(receiver);
        dest.writeInt(status);
        dest.writeInt(invitationID);
        dest.writeValue(conversation);
        dest.writeInt(replyType);
        dest.writeInt(invitationType);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Changing the order on
     * one side only would misread every later value.
     */
    public HeadlineReplyInvite(Parcel in) {
        super(in);

        cid = in.readInt();
        receiver = (Candidate) in.readSerializable();
        status = in.readInt();
        invitationID = in.readInt();
        conversation = (Conversation) in.readValue(Conversation.class.getClassLoader());
        replyType = in.readInt();
        invitationType = in.readInt();
    }
}
