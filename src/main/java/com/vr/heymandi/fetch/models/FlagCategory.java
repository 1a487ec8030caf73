/*
 * Read-only category parsed by Gson: an integer id, a name_key and three display names mapped from
 * name_en, name_sc and name_tc. There are no setters, so each getter returns null when its key was
 * absent.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class FlagCategory {

    @SerializedName("name_en")
    private String enName;

    private Integer id;

    @SerializedName("name_key")
    private String key;

    @SerializedName("name_sc")
    private String scName;

    @SerializedName("name_tc")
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
