/*
 * Holds the payload of an incoming-invitation headline as Gson fills it from server JSON, and can
 * be written to an Android Parcel. Gson calls the no-arg constructor first, so type starts as
 * receive_invite and tags starts as an empty list when the JSON lacks those keys. Two getters
 * supply defaults when the JSON omitted a value. The parcel layout is the base type string
 * followed by this class's fields in a fixed order.
 */
package com.vr.heymandi.socket.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.Tag;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Headline message received when you get a new invitation
 */
public class HeadlineReceiveInvite extends HeadlineMessage implements Parcelable {

    /**
     * cid and invitation_id have no SerializedName, so the JSON keys must match these field names
     * exactly.
     */
    private Long cid;

    private Long invitation_id;

    private String message;

    private Date timestamp;

    private String gender;

    private String interest;

    private String address;

    @SerializedName("age_profile")
    private String ageProfile;

    private Integer distance;

    @SerializedName("invitation_duration")
    private Integer invitationDuration;

    @SerializedName("invitation_type")
    private Integer invitationType;

    @SerializedName("premium_type")
    private Integer premiumType;

    @SerializedName("nft_profile")
    private NftProfile nftProfile;


    private String location;

    /**
     * Starts empty so getTags returns a list when the key is absent. An explicit JSON null still
     * replaces it with null.
     */
    private List<Tag> tags = new ArrayList<>();

    public HeadlineReceiveInvite() {
        type = Type.receive_invite;
    }

    public String getAddress() {
        return address;
    }

    public String getAgeProfile() {
        return ageProfile;
    }

    public Long getCid() {
        return cid;
    }

    public Integer getDistance() {
        return distance;
    }

    public String getGender() {
        return gender;
    }

    public String getInterest() {
        return interest;
    }

    public Integer getInvitationDuration() {
        // Falls back to 15 when the server sent no duration.
        return invitationDuration == null ? 15 : invitationDuration;
    }

    public Long getInvitationID() {
        return invitation_id;
    }

    public Integer getInvitationType() {
        return invitationType;
    }

    public String getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public NftProfile getNftProfile() {
        return nftProfile;
    }

    public Integer getPremiumType() {
        // A missing premium type is reported as 0.
        return premiumType == null ? 0 : premiumType;
    }

    public List<Tag> getTags() { return tags; }

    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * The boxed fields cid, invitation_id, timestamp, invitationType, premiumType and
     * invitationDuration are unboxed here, so each must be non-null or a NullPointerException is
     * thrown. The raw fields are written, so the getter defaults of 15 and 0 do not apply.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(cid);
        dest.writeLong(invitation_id);
        dest.writeString(message);
        dest.writeLong(timestamp.getTime());
        dest.writeString(gender);
        dest.writeString(interest);
        dest.writeString(location);
        dest.writeInt(invitationType);
        dest.writeInt(premiumType);
        dest.writeInt(invitationDuration);
        dest.writeTypedList(tags);
        dest.writeString(address);
        dest.writeString(ageProfile);
    }

    /**
     * Reads the leading values in the order writeToParcel wrote them, after super has consumed the
     * type string.
     */
    public HeadlineReceiveInvite(Parcel in) {
        super(in);
        cid = in.readLong();
        invitation_id = in.readLong();
        message = in.readString();
        timestamp = new Date(in.readLong());
        gender= in.readString();
        interest=in.readString();
        location=in.readString();
    }

}
