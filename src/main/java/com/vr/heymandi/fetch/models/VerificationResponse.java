/*
 * Holds the fields Gson reads from a verification response. These are candidate data, a token, a
 * user id, nested registration details, a raw profile object and the new-registration and
 * force-migration flags. Boxed fields read as null when their keys are absent, and primitive ones
 * read as false.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class VerificationResponse {
    @SerializedName("candidate_message")
    private String candidateMessage;
    @SerializedName("candidate_id")
    private Long candidateID;
    @SerializedName("is_gender_selected")
    private Boolean isGenderSelected;
    /**
     * Has no SerializedName, so Gson's default field naming matches it to the token key.
     */
    private String token;
    @SerializedName("user_id")
    private Long userID;
    @SerializedName("is_new_registration")
    private boolean isNewRegistration;
    @SerializedName("registration")
    private RegistrationInfo registrationInfo;
    /**
     * Kept as an untyped JsonObject, so callers read its keys themselves.
     */
    @SerializedName("profile")
    private JsonObject profile;
    @SerializedName("force_migration")
    private boolean shouldForceMigration = false;

    public Long getCandidateID() {
        return candidateID;
    }

    public String getCandidateMessage() {
        return candidateMessage;
    }

    /**
     * Boxed, so this returns null when is_gender_selected was absent; callers that unbox it must
     * check for null first.
     */
    public Boolean getGenderSelected() {
        return isGenderSelected;
    }

    public JsonObject getProfile() {
        return profile;
    }

    public RegistrationInfo getRegistration() {
        return registrationInfo;
    }

    public String getToken() {
        return token;
    }

    public Long getUserID() {
        return userID;
    }

    public boolean isNewRegistration() {
        return isNewRegistration;
    }

    public boolean shouldForceMigration() {
        return shouldForceMigration;
    }
}
