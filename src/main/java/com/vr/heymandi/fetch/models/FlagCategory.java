package com.vr.heymandi.fetch.models;

import db.c_2;

/**
 * There is no constructor or setter, so each field stays null unless filled by reflection.
 */
public class FlagCategory {

    @c_2("name_en")
    private String enName;

    /**
     * This is boxed, so getId() can return null.
     */
    private Integer id;

    @c_2("name_key")
    private String key;

    @c_2("name_sc")
    private String scName;

    @c_2("name_tc")
    private String tcName;

    public String getEnName() {
        return enName;
    }

    public Integer getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getScName() {
        return scName;
    }

    public String getTcName() {
        return tcName;
    }
}
