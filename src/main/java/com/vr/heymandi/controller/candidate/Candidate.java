/*
 * Holds one candidate's profile as received in JSON and turns that JSON into a Candidate through
 * the nested Gson JsonDeserializer. The handler reads each key in its own try block, so a missing,
 * null or mistyped value mostly falls back to a fixed default (0, -1, "disabled", empty string,
 * empty list, null or the current time) instead of failing the whole object. It fills every field
 * except latestInviteTime through the setters, and the getters and setters are plain field access.
 */
package com.vr.heymandi.controller.candidate;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vr.heymandi.fetch.models.NftProfile;
import com.vr.heymandi.fetch.models.Tag;
import com.vr.heymandi.socket.User;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Candidate implements Serializable {
    String address;
    String ageProfile;
    Integer distance;
    String gender;
    Long id;
    Date latestInviteTime;
    String location;
    /**
     * Starts as an empty list for a Candidate built directly; the handler always replaces it, with
     * an empty list when "tags" cannot be read.
     */
    List<Tag> tags = new ArrayList();
    String message;
    boolean isRecentlyActive;
    NftProfile nftProfile;
    Integer premiumType;
    Integer state;
    Date timestamp;
    User user;

    public static class CandidateGsonHandler implements JsonDeserializer<Candidate> {
        @Override
        public Candidate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // State and premium type fall back to 0. The id and both ids of a fallback User fall
            // back to -1.
            Integer defaultInt = 0;
            Long defaultLong = -1L;
            JsonObject candidateInfo = json.getAsJsonObject();
            Candidate candidate = new Candidate();
            try {
                // A missing "id" throws NullPointerException, and a JSON null or object throws
                // UnsupportedOperationException. A non-numeric string throws
                // NumberFormatException, which is an IllegalArgumentException. Each of these
                // leaves the id at -1.
                candidate.setId(candidateInfo.get("id").getAsLong());
            } catch (IllegalArgumentException | NullPointerException | UnsupportedOperationException e) {
                candidate.setId(defaultLong);
            }
            try {
                // When "user" is a plain number, it becomes the User's first id and the candidate
                // "id" its second. When "user" is an object, getAsLong throws
                // UnsupportedOperationException before "id" is read, and control moves to the
                // nested retry.
                candidate.setUser(
                        new User(candidateInfo.get("user").getAsLong(), candidateInfo.get("id").getAsLong())
                );
            } catch (UnsupportedOperationException e) {
                // "user" may be a nested object holding its own "id"
                try {
                    candidate.setUser(
                            new User(candidateInfo.get("user")
                                    .getAsJsonObject().get("id").getAsLong(), candidateInfo.get("id").getAsLong())
                    );
                } catch (UnsupportedOperationException | IllegalStateException | NullPointerException e2) {
                    // Reached when "user" is JSON null or an array, since getAsJsonObject then
                    // throws IllegalStateException. Also reached when the nested object has no
                    // "id" or "id" is not a number.
                    candidate.setUser(new User(defaultLong, defaultLong));
                }
            } catch (NullPointerException e) {
                // Reached when the "user" key is absent, or when "user" is a number but the
                // candidate "id" key is absent. Both User ids then become -1.
                candidate.setUser(new User(defaultLong, defaultLong));
            }
            // A new SimpleDateFormat is created on every call because the class keeps mutable
            // parse state and must not be shared across threads. The six fraction digits after the
            // seconds are cut to the three of the milliseconds, and the time is read in UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // For "2021-05-03T10:20:30.123456" the regex keeps ".123", and the result is read
                // as 123 milliseconds. A value with three or fewer fraction digits does not match,
                // so it is parsed as sent.
                candidate.setTimestamp(sdf.parse(candidateInfo.get("timestamp").getAsString().replaceFirst("(\\.\\d{3})\\d+", "$1")));
            } catch (NullPointerException | UnsupportedOperationException e) {
                // A missing or JSON-null timestamp becomes the current time without logging. Only
                // a string that fails to parse is logged.
                candidate.setTimestamp(new Date());
            } catch (ParseException e) {
                candidate.setTimestamp(new Date());
                Log.e(Candidate.class.getName(), "Unable to parse candidate date", e);
            }
            try {
                candidate.setMessage(candidateInfo.get("message").getAsString());
            } catch (Exception e) {
                candidate.setMessage("");
            }
            try {
                // The broad catch here and in the following blocks turns any failure, including a
                // missing key, into that field's default.
                candidate.setState(candidateInfo.get("state").getAsInt());
            } catch (Exception e) {
                candidate.setState(defaultInt);
            }
            try {
                candidate.setGender(candidateInfo.get("gender").getAsString());
            } catch (Exception e) {
                candidate.setGender("disabled");
            }
            try {
                candidate.setLocation(candidateInfo.get("location").getAsString());
            } catch (Exception e) {
                candidate.setLocation("disabled");
            }
            try {
                candidate.setDistance(candidateInfo.get("distance").getAsInt());
            } catch (Exception e) {
                // Distance falls back to -1, not 0, unlike state and premium type.
                candidate.setDistance(-1);
            }
            try {
                candidate.setPremiumType(candidateInfo.get("premium_type").getAsInt());
            } catch (Exception e) {
                candidate.setPremiumType(defaultInt);
            }
            // One plain Gson instance, without this handler registered, decodes both the tag list
            // and the NFT profile.
            Gson gson = new Gson();
            try {
                // A "tags" value that is not an array makes getAsJsonArray throw
                // ClassCastException, which yields an empty list.
                candidate.setTags(gson.fromJson(candidateInfo.getAsJsonArray("tags"), new TypeToken<List<Tag>>() {
                }.getType()));
            } catch (Exception e) {
                candidate.setTags(new ArrayList<Tag>());
            }
            try {
                candidate.setRecentlyActive(candidateInfo.get("is_recently_active").getAsBoolean());
            } catch (Exception e) {
                candidate.setRecentlyActive(false);
            }
            try {
                JsonElement ageProfileField = candidateInfo.get("age_profile");
                // A missing "age_profile" makes get return null, and isJsonNull then throws
                // NullPointerException. That exception is caught, so a missing key and JSON null
                // both end as null.
                if (ageProfileField.isJsonNull()) {
                    candidate.setAgeProfile(null);
                } else {
                    candidate.setAgeProfile(ageProfileField.getAsString());
                }
            } catch (Exception e) {
                candidate.setAgeProfile(null);
            }
            try {
                JsonElement addressField = candidateInfo.get("address");
                if (addressField == null || addressField.isJsonNull()) {
                    candidate.setAddress(null);
                } else {
                    candidate.setAddress(addressField.getAsString());
                }
            } catch (Exception e) {
                candidate.setAddress(null);
            }
            try {
                JsonElement nftProfileField = candidateInfo.get("nft_profile");
                if (nftProfileField == null || nftProfileField.isJsonNull()) {
                    candidate.setNftProfile(null);
                } else {
                    // Any failure while Gson maps the object onto NftProfile leaves the profile
                    // null.
                    candidate.setNftProfile(gson.fromJson(nftProfileField, NftProfile.class));
                }
            } catch (Exception e) {
                candidate.setNftProfile(null);
            }
            return candidate;
        }
    }

    public String getAddress() {
        return this.address;
    }

    public String getAgeProfile() {
        return this.ageProfile;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public String getGender() {
        return this.gender;
    }

    public Long getId() {
        return this.id;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMessage() {
        return this.message;
    }

    public NftProfile getNftProfile() {
        return this.nftProfile;
    }

    public Integer getPremiumType() {
        return this.premiumType;
    }

    public Integer getState() {
        return this.state;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }

    public User getUser() {
        return this.user;
    }

    public boolean isRecentlyActive() {
        return this.isRecentlyActive;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgeProfile(String ageProfile) {
        this.ageProfile = ageProfile;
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

    public void setLatestInviteTime(Date date) {
        this.latestInviteTime = date;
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

    public void setPremiumType(Integer premiumType) {
        this.premiumType = premiumType;
    }

    public void setRecentlyActive(boolean isRecentlyActive) {
        this.isRecentlyActive = isRecentlyActive;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
