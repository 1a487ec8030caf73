/*
 * Pairs a device token with the system language; Gson writes the language under the key
 * system_language.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class FcmDeviceTokenBody {

    private String token;

    @SerializedName("system_language")
    private String systemLang;

    public FcmDeviceTokenBody(String token, String systemLang) {
        this.token = token;
        this.systemLang = systemLang;
    }
}
