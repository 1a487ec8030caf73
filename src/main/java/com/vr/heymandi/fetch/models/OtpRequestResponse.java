/*
 * Reads the JSON id as the OTP verification ID, which is null when the key is absent.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class OtpRequestResponse {

    @SerializedName("id")
    private Integer otpVerificationID;

    public Integer getOtpVerificationID() {
        return otpVerificationID;
    }
}
