/*
 * Holds an SMS authentication token, which Gson writes under the authentication_token key; it is
 * set only by the constructor.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class SmsToken {
    @SerializedName("authentication_token")
    private String token;

    public SmsToken(String token) {
        this.token = token;
    }
}
