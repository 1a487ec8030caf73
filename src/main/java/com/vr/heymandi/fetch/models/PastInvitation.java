/*
 * Models one past invitation and builds it either from JSON through the nested Gson deserializer
 * or, in place, as a tutorial sample. The deserializer first writes a default into every field
 * except address, age profile and NFT profile. It then overwrites each default only when its key
 * is present, so a sparse payload still yields usable values. An unreadable timestamp falls back
 * to the current time, a bad tags array keeps the empty default list, and a bad NFT profile
 * becomes null. loadAsTutorial reads the account gender from shared preferences and gives the
 * sample the opposite gender.
 */
package com.vr.heymandi.fetch.models;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.R;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PastInvitation {
    /**
     * Stays -1 when the JSON has no id key; tutorial instances use TUTORIAL_NORMAL_INVITE_ID or
     * TUTORIAL_SUPER_INVITE_ID, so their ids differ from that missing-id default.
     */
    private Long id;
    /**
     * Read from the cid_from_id key rather than a cid key, and -1 when that key is absent.
     */
    private Long cid;
    private Date timestamp;
    private String gender;
    /**
     * Filled from the cid_from_message key, and an empty string when that key is absent.
     */
    private String message;
    private String interest;
    private String location;
    private String ageProfile;
    private String address;
    /**
     * PastInvitationGsonHandler does not consult these SerializedName annotations; it looks up
     * each key by name itself.
     */
    @SerializedName("nft_profile")
    private NftProfile nftProfile;
    /**
     * Holds -1 when no distance was given, both after deserialization and in the tutorial.
     */
    private Integer distance;
    @SerializedName("premium_type")
    private int premiumType;
    @SerializedName("invitation_type")
    private int invitationType;
    @SerializedName("should_allow_accept")
    private Boolean shouldAllowAccept;
    /**
     * An empty list rather than null after deserialization or tutorial setup, so callers can
     * iterate it directly.
     */
    private List<Tag> tags;

    public static class PastInvitationGsonHandler implements JsonDeserializer<PastInvitation> {
        @Override
        public PastInvitation deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            // getAsJsonObject throws IllegalStateException when the element is not a JSON object,
            // and each getAs call below throws if its key holds an incompatible value. Only the
            // timestamp, tags, address, age profile and NFT profile reads catch errors.
            JsonObject jsonObject = json.getAsJsonObject();
            PastInvitation pastInvitation = new PastInvitation();
            // All defaults are written before any key is read, so a missing key leaves a defined
            // value. The "disabled" string is the same placeholder that loadAsTutorial writes for
            // interest and location.
            pastInvitation.setId(-1L);
            pastInvitation.setCid(-1L);
            pastInvitation.setTimestamp(new Date());
            pastInvitation.setMessage("");
            pastInvitation.setGender("disabled");
            pastInvitation.setInterest("disabled");
            pastInvitation.setLocation("disabled");
            pastInvitation.setDistance(-1);
            pastInvitation.setPremiumType(0);
            pastInvitation.setInvitationType(0);
            pastInvitation.setShouldAllowAccept(false);
            pastInvitation.setTags(new ArrayList<>());

            JsonElement id = jsonObject.get("id");
            if (id != null)
                pastInvitation.setId(id.getAsLong());
            JsonElement cidFromId = jsonObject.get("cid_from_id");
            if (cidFromId != null)
                pastInvitation.setCid(cidFromId.getAsLong());
            // The timestamp is read as UTC; of its six fractional digits only the milliseconds are kept.
            SimpleDateFormat pastInviationDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ENGLISH);
            pastInviationDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // A missing timestamp key makes get return null, and the NullPointerException that
                // follows keeps the current time without logging. The regex cuts a fraction such
                // as ".123456" to ".123", which SimpleDateFormat then reads as 123 milliseconds. A
                // fraction of three or fewer digits does not match the regex and is parsed as it
                // stands.
                pastInvitation.setTimestamp(pastInviationDateFormat.parse(jsonObject.get("timestamp").getAsString().replaceFirst("(\\.\\d{3})\\d+", "$1")));
            } catch (NullPointerException e) {
                pastInvitation.setTimestamp(new Date());
            }  catch (ParseException e) {
                pastInvitation.setTimestamp(new Date());
                Log.e(PastInvitation.class.getName(), "Unable to parse PastInvitation date", e);
            }

            JsonElement cidFromMessage = jsonObject.get("cid_from_message");
            if (cidFromMessage != null)
                pastInvitation.setMessage(cidFromMessage.getAsString());
            JsonElement gender = jsonObject.get("gender");
            if (gender != null)
                pastInvitation.setGender(gender.getAsString());
            JsonElement interest = jsonObject.get("interest");
            if (interest != null)
                pastInvitation.setInterest(interest.getAsString());
            JsonElement location = jsonObject.get("location");
            if (location != null)
                pastInvitation.setLocation(location.getAsString());
            JsonElement distance = jsonObject.get("distance");
            if  (distance != null)
                pastInvitation.setDistance(distance.getAsInt());
            JsonElement premiumType = jsonObject.get("premium_type");
            if  (premiumType != null)
                pastInvitation.setPremiumType(premiumType.getAsInt());
            JsonElement invitationType = jsonObject.get("invitation_type");
            if  (invitationType != null)
                pastInvitation.setInvitationType(invitationType.getAsInt());
            JsonElement shouldAllowAccept = jsonObject.get("should_allow_accept");
            if  (shouldAllowAccept != null)
                pastInvitation.setShouldAllowAccept(shouldAllowAccept.getAsBoolean());

            // getAsJsonArray returns null when the tags key is absent, which the check below
            // covers.
            JsonArray tags = jsonObject.getAsJsonArray("tags");
            // A single plain Gson instance converts both the tags and the NFT profile. It has
            // default settings, so it knows none of the adapters configured on the Gson that calls
            // this handler.
            Gson gson = new Gson();
            // An absent or empty array keeps the empty default list. A malformed one is reported
            // to Crashlytics and also leaves that list in place.
            if (tags != null && tags.size() > 0) {
                try {
                    pastInvitation.setTags(gson.fromJson(tags, new TypeToken<List<Tag>>(){}.getType()));
                } catch (IllegalStateException | NullPointerException | JsonParseException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

            try {
                JsonElement address = jsonObject.get("address");
                // An absent key and a JSON null both end as Java null, so getAddress returns null
                // rather than an empty string.
                if (address == null || address.isJsonNull()) {
                    pastInvitation.setAddress(null);
                } else {
                    pastInvitation.setAddress(address.getAsString());
                }
            } catch (IllegalArgumentException e) {
                pastInvitation.setAddress(null);
            }

            try {
                JsonElement ageProfile = jsonObject.get("age_profile");
                // The age profile follows the same rule as the address: absent, JSON null or an
                // IllegalArgumentException all give null.
                if (ageProfile == null || ageProfile.isJsonNull()) {
                    pastInvitation.setAgeProfile(null);
                } else {
                    pastInvitation.setAgeProfile(ageProfile.getAsString());
                }
            } catch (IllegalArgumentException e) {
                pastInvitation.setAgeProfile(null);
            }

            try {
                JsonElement nftProfile = jsonObject.get("nft_profile");
                if (nftProfile == null || nftProfile.isJsonNull()) {
                    pastInvitation.setNftProfile(null);
                } else {
                    pastInvitation.setNftProfile(gson.fromJson(nftProfile, NftProfile.class));
                }
            } catch (Exception e) {
                pastInvitation.setNftProfile(null);
            }
            return pastInvitation;
        }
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

    public Long getId() {
        return id;
    }

    public String getInterest() {
        return interest;
    }

    /**
     * Boxes the primitive field, so this never returns null; 0 is the deserializer's default.
     */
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

    /**
     * 0 when premium_type is absent, both after deserialization and in the tutorial.
     */
    public int getPremiumType() {
        return premiumType;
    }

    public Boolean getShouldAllowAccept() {
        return shouldAllowAccept;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public static long TUTORIAL_NORMAL_INVITE_ID = -2;
    public static long TUTORIAL_SUPER_INVITE_ID = -3;
    /**
     * Overwrites this instance in place and returns it, so the call can be chained on a new
     * object. The gender is read from the "heymandi" preferences under ACCOUNT_GENDER, with 0 used
     * when it is unset. Address, age profile and NFT profile keep whatever values they held
     * before.
     */
    public PastInvitation loadAsTutorial(boolean isSuperInvite, Context context) {
        GenderSelection.Gender selfGender = GenderSelection.Gender.fromInteger(context.getSharedPreferences("heymandi", Context.MODE_PRIVATE).getInt("ACCOUNT_GENDER", 0));
        // The tutorial invitation comes from the opposite gender
        String otherGender = GenderSelection.Gender.female.name();
        // Only a female account gets a male sample; every other value from fromInteger leaves the
        // default of female.
        if (selfGender == GenderSelection.Gender.female) {
            otherGender = GenderSelection.Gender.male.name();
        }

        // loadAsTutorial(true, context) yields id -3 with invitation type 1, and false yields id
        // -2 with type 0.
        if (isSuperInvite) {
            this.id = TUTORIAL_SUPER_INVITE_ID;
            this.invitationType = 1;
        } else {
            this.id = TUTORIAL_NORMAL_INVITE_ID;
            this.invitationType = 0;
        }
        this.cid = -1L;
        this.gender = otherGender;
        // Unlike the deserializer's default of false, the tutorial sample can be accepted.
        this.shouldAllowAccept = true;
        this.timestamp = new Date();
        // The message comes from the tutorial_invitation_title string resource, not from JSON.
        this.message = context.getString(R.string.tutorial_invitation_title);
        this.interest = "disabled";
        this.location = "disabled";
        this.distance = -1;
        this.premiumType = 0;
        this.tags = new ArrayList<>();
        return this;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeProfile(String ageProfile) {
        this.ageProfile = ageProfile;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setInvitationType(int invitationType) {
        this.invitationType = invitationType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNftProfile(NftProfile nftProfile) {
        this.nftProfile = nftProfile;
    }

    public void setPremiumType(int premiumType) {
        this.premiumType = premiumType;
    }

    public void setShouldAllowAccept(Boolean shouldAllowAccept) {
        this.shouldAllowAccept = shouldAllowAccept;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}
