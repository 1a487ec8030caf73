/*
 * Holds registration details that Gson reads, with Java names that differ from some JSON keys:
 * account_migrated maps to acMigrated and verification_type maps to type.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class RegistrationInfo {
    @SerializedName("identifier")
    private String identifier;
    @SerializedName("original_sms_credential")
    private String originalSmsCredential;
    @SerializedName("account_migrated")
    private Boolean acMigrated;
    @SerializedName("verification_type")
    private String type;

    public String getIdentifier() {
        return identifier;
    }

    public String getOriginalSmsCredential() {
        return originalSmsCredential;
    }

    public String getType() {
        return type;
    }

    /**
     * Unboxes acMigrated, so this throws NullPointerException when account_migrated was absent and
     * setAcMigrated was never called with a value.
     */
    public boolean isAcMigrated() {
        return acMigrated;
    }

    public void setAcMigrated(Boolean acMigrated) {
        this.acMigrated = acMigrated;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOriginalSmsCredential(String originalSmsCredential) {
        this.originalSmsCredential = originalSmsCredential;
    }

    public void setType(String type) {
        this.type = type;
    }
}
