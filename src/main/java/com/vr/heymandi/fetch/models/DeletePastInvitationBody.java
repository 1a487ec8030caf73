package com.vr.heymandi.fetch.models;

import db.c_2;

import java.util.List;

/**
 * The caller's list is kept by reference, not copied.
 */
public class DeletePastInvitationBody {

    @c_2("invitation_id")
    List<Long> pastInvitationIDList;

    public DeletePastInvitationBody(List<Long> pastInvitationIDList) {
        this.pastInvitationIDList = pastInvitationIDList;
    }
}
