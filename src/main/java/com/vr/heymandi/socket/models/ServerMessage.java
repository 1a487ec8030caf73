/*
 * Wraps one headline event from the server together with the sender it came from. The Gson adapter
 * from getGsonAdapter reads the "type" of the nested "message" object and picks the matching
 * HeadlineMessage subclass to deserialize. It then strips the "@ejabberd" suffix from the sender.
 * The result can be parcelled, and the headline is written as a nested Parcelable.
 */
package com.vr.heymandi.socket.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ServerMessage implements Parcelable {

    private String from;

    private HeadlineMessage message;

    /**
     * Must be registered with a Gson builder for ServerMessage. Without it, Gson would build a
     * plain HeadlineMessage and drop the subclass fields.
     */
    static public JsonDeserializer<ServerMessage> getGsonAdapter() {
        return new ServerMessageGsonHandler();
    }

    private static class ServerMessageGsonHandler implements JsonDeserializer<ServerMessage> {
        @Override
        public ServerMessage deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonMessage = json.getAsJsonObject();
            JsonObject message = jsonMessage.getAsJsonObject("message");
            // valueOf throws IllegalArgumentException for a type string with no matching constant,
            // so an unknown event type fails the whole deserialization.
            HeadlineMessage.Type messageType = HeadlineMessage.Type.valueOf(message.get("type").getAsString());
            HeadlineMessage headlineMessage = null;
            switch (messageType) {
                case receive_invite:
                    // Failures for invitations are printed and swallowed, leaving the message
                    // field null while from is still filled in.
                    try {
                        headlineMessage = context.deserialize(message, HeadlineReceiveInvite.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case reply_invite:
                    headlineMessage = context.deserialize(message, HeadlineReplyInvite.class);
                    break;
                case photo_progress_updated:
                    headlineMessage = context.deserialize(message, HeadlinePhotoExchangeProgress.class);
                    break;
                // These four photo events share one payload class.
                case photo_max_progress_reached_gold:
                case photo_max_progress_reached:
                case photo_viewed:
                case photo_captured:
                    headlineMessage = context.deserialize(message, HeadlineFairSwap.class);
                    break;
                case photo_uploaded:
                    headlineMessage = context .deserialize(message, HeadlinePhotoExchangeUploaded.class);
                    break;
                case photo_exchange_ready:
                    headlineMessage = context.deserialize(message, HeadlinePhotoExchangeReady.class);
                    break;
                case referral_reward_granted:
                    headlineMessage = context.deserialize(message, HeadlineReferralRewardGranted.class);
                    break;
                // A close event carries only its type, so the base class is enough.
                case close_conversation:
                    headlineMessage = context.deserialize(message, HeadlineMessage.class);
                    break;
            }
            ServerMessage serverMessage = new ServerMessage();
            String from = jsonMessage.get("from").getAsString();
            // Removes every "@ejabberd" occurrence. For example, "42@ejabberd" becomes "42", while
            // a sender without the suffix is kept as it is.
            if (from.contains("@ejabberd")) {
                from = from.replace("@ejabberd", "");
            }
            serverMessage.from = from;
            serverMessage.message = headlineMessage;
            return serverMessage;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFrom() {
        return from;
    }

    public HeadlineMessage getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        // writeParcelable records the headline's class name before its data. readParcelable uses
        // that name with the HeadlineMessage class loader to find a creator.
        dest.writeParcelable(message, flags);
    }

    public static final Creator<ServerMessage> CREATOR = new Creator<ServerMessage>() {
        public ServerMessage createFromParcel(Parcel source) {
            return new ServerMessage(source);
        }

        public ServerMessage[] newArray(int size) {
            return new ServerMessage[size];
        }
    };

    public ServerMessage() {}

    private ServerMessage(Parcel in) {
        from = in.readString();
        message = in.readParcelable(HeadlineMessage.class.getClassLoader());
    }
}
