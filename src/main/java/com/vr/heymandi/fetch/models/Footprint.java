/*
 * Counts and flags that Gson reads through snake_case keys. There are no setters, so values come
 * only from deserialization. A missing numeric key leaves its int at 0, and a missing recent_flags
 * leaves the list null.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Footprint {

    @SerializedName("chosen_count")
    private int chosenCount;

    @SerializedName("conversation_count")
    private int conversationCount;

    @SerializedName("invite_success_count")
    private int inviteSuccessCount;

    /**
     * The elements have no SerializedName keys of their own; FootprintFlagGsonHandler reads
     * flag_type and timestamp for them when it is registered with Gson.
     */
    @SerializedName("recent_flags")
    private List<FootprintFlag> recentFlags;

    @SerializedName("system_flag")
    private int systemFlag;

    @SerializedName("user_flag")
    private int userFlag;

    public int getChosenCount() {
        return chosenCount;
    }

    public int getConversationCount() {
        return conversationCount;
    }

    public int getInviteSuccessCount() {
        return inviteSuccessCount;
    }

    public List<FootprintFlag> getRecentFlags() {
        return recentFlags;
    }

    public int getSystemFlag() {
        return systemFlag;
    }

    public int getUserFlag() {
        return userFlag;
    }
}
