package com.vr.heymandi.fetch.models;

import db.c_2;

/**
 * Both values are set only by the constructor and are never read back here.
 */
public class FcmDeviceTokenBody {

    private String token;

    @c_2("system_language")
    private String systemLang;

    public FcmDeviceTokenBody(String token, String systemLang) {
        this.token = token;
        this.systemLang = systemLang;
    }
}
