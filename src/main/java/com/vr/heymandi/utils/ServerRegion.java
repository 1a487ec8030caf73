/*
 * Two server regions, each carrying the integer code getValue returns: ASIA 0 and NA 1.
 */
package com.vr.heymandi.utils;

public enum ServerRegion {

    ASIA(0),
    NA(1);

    private Integer value;

    ServerRegion(Integer value){
        this.value = value;
    }

    public Integer getValue(){
        return value;
    }
}
