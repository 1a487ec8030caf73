/*
 * Builds an Invitation from a server message and stores it in the ObjectBox store from
 * ObjectBox.get() only when isValidInvitation passes; the invitation is returned either way.
 */
package com.vr.heymandi.utils;

import com.google.gson.Gson;
import com.vr.heymandi.controller.candidate.Invitation;
import com.vr.heymandi.socket.models.ServerMessage;

public class RealmUtils {

    public static Invitation createInvitationToRealm(ServerMessage serverMessage) {

        Invitation invitation = new Invitation();
        invitation.load(serverMessage);

        if (invitation.isValidInvitation()) {
            ObjectBox.get().boxFor(Invitation.class).put(invitation);
        } else {
            Gson gson=new Gson();
            gson.toJson(invitation);
        }

        return invitation;
    }
}
