/*
 * Holds a swear-word regex with its latest timestamp and an update flag, which are 0 and false
 * when missing. The fields are package-private, so code in this package can also read them
 * directly.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class SwearWordResponse {
    @SerializedName("regex")
    String regex;

    @SerializedName("latest_timestamp")
    long latestTimestamp;

    @SerializedName("should_update")
    boolean shouldUpdate;

    public long getLatestTimestamp() {
        return latestTimestamp;
    }

    public String getRegex() {
        return regex;
    }

    public boolean isShouldUpdate() {
        return shouldUpdate;
    }
}
