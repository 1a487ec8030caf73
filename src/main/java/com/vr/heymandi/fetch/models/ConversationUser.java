/*
 * Holds one user record tied to a conversation as an ObjectBox entity, with plain getters and
 * setters that ConversationUserCursor reads when writing it. Some fields start with defaults. The
 * constructor, getTags and setTags each keep the tag list non-null.
 */
package com.vr.heymandi.fetch.models;

import io.objectbox.annotation.Entity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Entity
public class ConversationUser {

    /**
     * The long key of the stored row; ConversationUserCursor passes it to the store and writes the
     * assigned key back through setId.
     */
    private long id;
    private Long uid;
    private Long cid;
    private String message;
    private Date timestamp;
    private Integer premiumType;
    private List<Tag> tags = new ArrayList<>();
    private Integer distance;
    private Integer gender;

    private Integer photoID;
    /**
     * Starts at 30 for new objects and is written like any other non-null Integer.
     */
    private Integer photoViewTimeRemaining = 30;
    private Boolean isPhotoViewed = false;

    private String address;
    private String ageProfile;
    private String nftProfile;

    /**
     * id, photoID and the two photo defaults are not parameters, so they keep their field values;
     * a null tags argument leaves the initial empty list in place.
     */
    public ConversationUser(Long uid, Long cid, String message, Date timestamp, Integer premiumType,
                            List<Tag> tags, Integer distance, Integer gender,
                            String address, String ageProfile, String nftProfile) {
        this.uid = uid;
        this.cid = cid;
        this.message = message;
        this.timestamp = timestamp;
        this.premiumType = premiumType;
        if(tags!=null)this.tags = tags;
        this.distance = distance;
        this.gender = gender;
        this.address = address;
        this.ageProfile = ageProfile;
        this.nftProfile = nftProfile;
    }

    /**
     * Leaves every field at its declared default, so premiumType and the other wrapper fields
     * without initialisers start null.
     */
    public ConversationUser() {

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

    public Integer getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    /**
     * Reads the same field as getPhotoViewed; the cursor reads the flag through this getter.
     */
    public Boolean getIsPhotoViewed() {
        return isPhotoViewed;
    }

    public String getMessage() {
        return message;
    }

    public String getNftProfile() {
        return nftProfile;
    }

    public Integer getPhotoID() {
        return photoID;
    }

    public Integer getPhotoViewTimeRemaining() {
        return photoViewTimeRemaining;
    }

    public Boolean getPhotoViewed() {
        return isPhotoViewed;
    }

    /**
     * Unboxes premiumType, so the field must be set before this is called; ConversationUserCursor
     * calls it on every put.
     */
    public int getPremiumType() {
        return premiumType;
    }

    /**
     * Returns the stored list itself, so callers that change it change the entity. When the field
     * is null, a fresh list is returned but not kept, so changes to it are lost.
     */
    public List<Tag> getTags() {
        if (tags != null) {
            return tags;
        }
        return new ArrayList<>();
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public Long getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeProfile(String ageProfile) {
        this.ageProfile = ageProfile;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNftProfile(String nftProfile) {
        this.nftProfile = nftProfile;
    }

    public void setPhotoID(Integer photoID) {
        this.photoID = photoID;
    }

    public void setPhotoViewTimeRemaining(Integer photoViewTimeRemaining) {
        this.photoViewTimeRemaining = photoViewTimeRemaining;
    }

    public void setPhotoViewed(Boolean photoViewed) {
        isPhotoViewed = photoViewed;
    }

    public void setPremiumType(int premiumType) {
        this.premiumType = premiumType;
    }

    /**
     * A null argument is replaced by a new empty list.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags == null ? new ArrayList<>() : tags;
    }
}
