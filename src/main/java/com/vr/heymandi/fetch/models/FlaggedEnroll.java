/*
 * Holds a udid, an integer type and a message, each set once in the constructor.
 */
package com.vr.heymandi.fetch.models;

public class FlaggedEnroll {

    private String udid;

    private int type;

    private String message;

    public FlaggedEnroll(String udid, int type, String message) {
        this.udid = udid;
        this.type = type;
        this.message = message;
    }


}
