/*
 * Carries a registration expiry as raw text along with an expired flag, and parses the text only
 * when getExpiryDate is called.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class RegistrationBufferResponse {
    @SerializedName("expiry_date")
    private String expiryDate;
    @SerializedName("is_expired")
    private boolean isExpired;

    /**
     * Parses again on every call, and the pattern has no zone, so Joda applies its default zone.
     * Text that does not match the pattern throws IllegalArgumentException.
     */
    public DateTime getExpiryDate() {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(expiryDate);
    }

    public boolean isExpired() {
        return isExpired;
    }
}
