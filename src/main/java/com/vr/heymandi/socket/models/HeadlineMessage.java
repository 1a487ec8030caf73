/*
 * Base type for headline events carried inside server messages. Gson picks a Type constant from
 * the JSON "type" string. The same string is written to a Parcel, and valueOf turns it back into
 * the constant when unparcelling. Subclasses call super first in both directions, so the type
 * string always comes first in the parcel.
 */
package com.vr.heymandi.socket.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HeadlineMessage implements Parcelable {

    /**
     * Each constant's name, its SerializedName and its value are the same string. That is why the
     * Parcel constructor can rebuild the type with valueOf from the value that writeToParcel
     * wrote.
     */
    public enum Type {
        @SerializedName("receive_invite") receive_invite("receive_invite"),
        @SerializedName("reply_invite") reply_invite("reply_invite"),
        @SerializedName("close_conversation") close_conversation("close_conversation"),
        @SerializedName("photo_progress_updated") photo_progress_updated("photo_progress_updated"),
        @SerializedName("photo_max_progress_reached") photo_max_progress_reached("photo_max_progress_reached"),
        @SerializedName("photo_uploaded") photo_uploaded("photo_uploaded"),
        @SerializedName("photo_exchange_ready") photo_exchange_ready("photo_exchange_ready"),
        @SerializedName("photo_viewed") photo_viewed("photo_viewed"),
        @SerializedName("photo_captured") photo_captured("photo_captured"),
        @SerializedName("referral_reward_granted") referral_reward_granted("referral_reward_granted"),
        @SerializedName("photo_max_progress_reached_gold") photo_max_progress_reached_gold("photo_max_progress_reached_gold");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Set by subclass constructors or by Gson from the JSON "type" key. It must be non-null before
     * writeToParcel runs, or reading .value throws.
     */
    protected Type type;

    public HeadlineMessage() {  }

    @Override
    public int describeContents() {
        return 0;
    }

    public Type getType() { return type; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.value);
    }

    /**
     * Always builds the base class, so the subclass fields are not restored through this creator.
     */
    public static final Creator<HeadlineMessage> CREATOR = new Creator<HeadlineMessage>() {
        public HeadlineMessage createFromParcel(Parcel source) {
            return new HeadlineMessage(source);
        }

        public HeadlineMessage[] newArray(int size) {
            return new HeadlineMessage[size];
        }
    };

    /**
     * Package-private so that subclass Parcel constructors can read the type string first. An
     * unknown or null string makes valueOf throw.
     */
    HeadlineMessage(Parcel in) {
        type = Type.valueOf(in.readString());
    }

}
