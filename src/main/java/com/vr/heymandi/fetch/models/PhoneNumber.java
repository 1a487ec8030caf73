/*
 * Holds one phone number, which Gson writes under the phone_number key; it is set only through the
 * constructor.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {
    @SerializedName("phone_number")
    private String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
