package com.vr.heymandi.fetch.models;

import db.c_2;

import java.util.List;

public class IgnoreTarget {

    @c_2("target")
    private Long targetId;

    @c_2("should_random")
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
