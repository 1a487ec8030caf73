/*
 * Body naming a target ID, which Gson writes under the key target, plus a should_random flag,
 * existed IDs and tags, all fixed by the constructor.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IgnoreTarget {

    @SerializedName("target")
    private Long targetId;

    @SerializedName("should_random")
    private boolean shouldRandom;
    private List<Long> existed;
    private List<String> tags;

    public IgnoreTarget(Long targetId, boolean shouldRandom, List<Long> existed, List<String> tags) {
        this.targetId = targetId;
        this.shouldRandom = shouldRandom;
        this.existed = existed;
        this.tags = tags;
    }
}
