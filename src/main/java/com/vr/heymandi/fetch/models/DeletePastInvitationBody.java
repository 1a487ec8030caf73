/*
 * Request body carrying a list of past invitation IDs, which Gson writes under the JSON key
 * invitation_id.
 */
package com.vr.heymandi.fetch.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeletePastInvitationBody {

    @SerializedName("invitation_id")
    List<Long> pastInvitationIDList;

    public DeletePastInvitationBody(List<Long> pastInvitationIDList) {
        this.pastInvitationIDList = pastInvitationIDList;
    }
}
