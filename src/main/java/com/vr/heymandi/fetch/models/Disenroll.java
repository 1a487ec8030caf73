/*
 * Holds one cid value, set once by the constructor and exposed by no getter.
 */
package com.vr.heymandi.fetch.models;

public class Disenroll {

    private Long cid;

    public Disenroll (Long cid) {
        this.cid = cid;
    }
}
