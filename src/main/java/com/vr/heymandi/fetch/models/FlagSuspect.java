/*
 * Body that flags a target, built in one of two shapes. One constructor carries should_random, the
 * existed IDs and tags. The other carries a photo_id instead.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlagSuspect {

    private Long target;

    @SerializedName("should_random")
    private boolean shouldRandom;

    private List<Long> existed;

    private Integer category;

    private String remarks;

    @SerializedName("photo_id")
    private Integer photoID;


    private List<String> tags;

    /**
     * Leaves photoID null, so this shape carries no photo reference.
     */
    public FlagSuspect(Long target, boolean shouldRandom, List<Long> existed, Integer category, String remarks, List<String> tags) {
        this.target = target;
        this.shouldRandom = shouldRandom;
        this.existed = existed;
        this.category = category;
        this.remarks = remarks;
        this.tags = tags;
    }

    /**
     * shouldRandom is set to false explicitly, while existed and tags stay null.
     */
    public FlagSuspect(Long target, Integer category, String remarks, Integer photoID) {
        this.target = target;
        this.shouldRandom = false;
        this.category = category;
        this.remarks = remarks;
        this.photoID = photoID;
    }

}
