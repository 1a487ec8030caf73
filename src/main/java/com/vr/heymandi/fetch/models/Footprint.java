package com.vr.heymandi.fetch.models;

import db.c_2;

import java.util.List;

/**
 * Counts are primitive ints, so any that are never filled read as 0. recentFlags instead stays
 * null.
 */
public class Footprint {

    @c_2("chosen_count")
    private int chosenCount;

    @c_2("conversation_count")
    private int conversationCount;

    @c_2("invite_success_count")
    private int inviteSuccessCount;

    @c_2("recent_flags")
    private List<FootprintFlag> recentFlags;

    @c_2("system_flag")
    private int systemFlag;

    @c_2("user_flag")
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
