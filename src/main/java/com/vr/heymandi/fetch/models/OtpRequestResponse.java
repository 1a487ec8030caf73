package com.vr.heymandi.fetch.models;

import db.c_2;

/**
 * This is boxed, so the getter returns null unless the field was filled.
 */
public class OtpRequestResponse {

    @c_2("id")
    private Integer otpVerificationID;

    public Integer getOtpVerificationID() {
        return otpVerificationID;
    }
}
