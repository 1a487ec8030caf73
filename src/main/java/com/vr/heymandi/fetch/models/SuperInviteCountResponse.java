/*
 * Holds the current and maximum super invite counts as Gson reads them. Either count is 0 when its
 * key is absent.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

public class SuperInviteCountResponse {
    @SerializedName("super_invite_count")
    private int superInviteCount;
    @SerializedName("maximum_super_invite_count")
    private int maxSuperInviteCount;


    public int getMaxSuperInviteCount() {
        return maxSuperInviteCount;
    }

    public int getSuperInviteCount() {
        return superInviteCount;
    }
}
