/*
 * Declares the callbacks for acting on one InvitationListItem: removing it, accepting, rejecting
 * or ignoring its inviter.
 */
package com.vr.heymandi.controller.candidate;

public interface InvitationDelegate {
    void removeInvitation(InvitationListItem invitation, boolean isRemoveConversation);
    void acceptInvitation(InvitationListItem invitation);
    void rejectInvitation(InvitationListItem invitation);
    void ignoreInvitationInvitor(InvitationListItem invitation);
}
