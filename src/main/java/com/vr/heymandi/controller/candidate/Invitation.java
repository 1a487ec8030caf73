/*
 * Models an invitation persisted as an ObjectBox entity and written by InvitationCursor. An
 * invitation is filled either from a received socket message through load, or by the tutorial
 * constructor as a local sample. getTimeRemaining and isValidInvitation derive its remaining life
 * from timestamp and invitationDuration.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;

import com.google.gson.Gson;
import com.vr.heymandi.R;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.socket.models.HeadlineReceiveInvite;
import com.vr.heymandi.socket.models.ServerMessage;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;

/**
 * A basic java model object.
 */
@Entity
public class Invitation {

    private static final long MAX_INTERVAL = 15L;

    /**
     * Integer codes stored in invitationType: NORMAL is 0, SUPER_INVITE is 1.
     */
    public enum InvitationType {
        NORMAL(0),
        SUPER_INVITE(1);

        private Integer value;

        private InvitationType(Integer value) {
            this.value = value;
        }

        static Integer unwrapValue(InvitationType input) {
            return input.value;
        }

        public Integer getValue(){
            return value;
        }
    }

    /**
     * Entity id; InvitationCursor.put passes it to ObjectBox and writes the assigned id back, with
     * 0 treated as a new object.
     */
    public long iid;

    private Long cid;

    private Long from;

    private Date timestamp;

    private String message;

    private String gender;

    private String interest;

    private String location;

    private Integer distance;

    private boolean isTutorial;

    private Integer invitationType;

    private Integer invitationDuration;

    private Integer premiumType;

    /**
     * Starts empty; load and setTags copy into fresh lists, so a caller's list is never shared.
     */
    private List<Tag> tags = new ArrayList<Tag>();

    private String address;

    private String ageProfile;

    private String nftProfile;

    public Invitation(){
        isTutorial = false;
    }

    /**
     * Builds a tutorial invitation with cid -1, the current time and premium type 0; the duration
     * is 30 when invitationType is 1 (super invite), otherwise 15.
     */
    public Invitation(long id, String sex, final int invitationType, Context ctx){
        iid = id;
        isTutorial = true;
        this.gender = sex;
        this.message = ctx.getString(R.string.tutorial_invitation_title);

        cid = (long) -1;
        timestamp = new Date();
        this.invitationType = invitationType;
        premiumType = 0;
        if (invitationType == InvitationType.unwrapValue(InvitationType.SUPER_INVITE)) {
            this.invitationDuration = 30;
        } else {
            this.invitationDuration = 15;
        }
    }

    /**
     * Throws ClassCastException if the payload is not a HeadlineReceiveInvite, and
     * NumberFormatException if the sender is not numeric. Null header tags keep the previous list;
     * the NFT profile is stored as Gson JSON, which is the text "null" for a null value.
     */
    public void load(ServerMessage message){
        HeadlineReceiveInvite header = (HeadlineReceiveInvite) message.getMessage();

        this.message = header.getMessage();
        cid = header.getCid();
        iid = header.getInvitationID();
        timestamp = header.getTimestamp();
        from = Long.parseLong(message.getFrom());
        gender = header.getGender();
        interest= header.getInterest();
        location= header.getLocation();
        distance= header.getDistance();
        invitationType = header.getInvitationType();
        premiumType = header.getPremiumType();
        invitationDuration = header.getInvitationDuration();
        List<Tag> headertags = header.getTags();
        if(headertags != null){
            tags = new ArrayList<>(headertags);
        }

        address = header.getAddress();
        ageProfile = header.getAgeProfile();
        nftProfile = new Gson().toJson(header.getNftProfile());
    }

    public boolean isTutorial(){
        return isTutorial;
    }

    /**
     * Takes the absolute number of seconds between now and the timestamp, both in UTC, and
     * subtracts it from the duration. For example, duration 15 sent 4 s ago gives 11, and a
     * timestamp 4 s in the future also gives 11; a null duration throws on unboxing.
     */
    public Long getTimeRemaining(){
        DateTime now = LocalDateTime.now().toDateTime();
        long seconds = Seconds.secondsBetween(now.withZone(DateTimeZone.UTC), new DateTime(timestamp).withZone(DateTimeZone.UTC)).getSeconds();
        long remain = invitationDuration - Math.abs(seconds);
        return remain;
    }

    /**
     * Because of the absolute value, remain never exceeds the duration, so validity reduces to
     * remain > 1; with duration 15, up to 13 elapsed seconds still count as valid.
     */
    public Boolean isValidInvitation() {
        if(timestamp == null) return false;

        Long remain = getTimeRemaining();

        return (remain <= invitationDuration) && (remain > 1);
    }

    public Integer getDistance() {
        return distance;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getGender() {
        return gender;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Never returns null.
     */
    public List<Tag> getTags() {
        if(tags != null){
            return tags;
        } else {
            return new ArrayList<>();
        }
    }

    public void setTags(List<Tag> newTags) {
        if(newTags != null) {
            tags = new ArrayList<>(newTags);
        } else {
            tags = new ArrayList<>();
        }
    }

    public Long getIid() {
        return iid;
    }

    public Long getCid() {
        return cid;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public String getLocation() {
        return location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getInvitationType() {
        return invitationType;
    }

    public Integer getPremiumType() {
        return premiumType;
    }

    public void setPremiumType(Integer premiumType) {
        this.premiumType = premiumType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAgeProfile() {
        return ageProfile;
    }

    public void setAgeProfile(String ageProfile) {
        this.ageProfile = ageProfile;
    }

    public String getNftProfile() {
        return nftProfile;
    }

    public void setInvitationDuration(Integer invitationDuration) {
        this.invitationDuration = invitationDuration;
    }

    public Integer getInvitationDuration() { return invitationDuration; }

    public Long getFrom() {
        return from;
    }
}
