package com.vr.heymandi.controller.registration;

import com.google.gson.annotations.SerializedName;

/**
 * One region of res/raw/dial_code.json: display name, dial code without "+", ISO country code.
 */
public class DialCode {
    private String name;

    @SerializedName("dial_code")
    private String dialCode;

    @SerializedName("country_code")
    private String countryCode;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
