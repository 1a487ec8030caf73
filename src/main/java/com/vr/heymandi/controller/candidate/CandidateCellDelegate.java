/*
 * Callbacks that candidate and invitation cells use to pass user actions back to their host:
 * accepting, rejecting or removing invitations, sending normal or super invites, blocking,
 * reporting, tutorial clicks and NFT viewing. The host also supplies a Context. The list adapter
 * stores one through setCandidateListFragmentDelegate.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;
import android.view.View;

public interface CandidateCellDelegate {
    void acceptInvitation(InvitationListItem invitationListItem);

    void blockCandidate(Long id, String name);

    Context getContext();

    void markPrivilegeTutorialDone();

    void onPrivilegeTutorialItemClicked(CandidateViewHolder holder);

    void openCandidateMoreOptionsDialog(Long id, String candidateName);

    void refreshSingleCandidate(int index);

    void rejectInvitation(String invitationId);

    void removeInvitation(InvitationListItem invitationListItem, boolean isAccepted);

    void reportCandidate(Long id, String name);

    void sendNormalInvite(View sendButton, int candidatePosition);

    void sendSuperInvite(Long id, int candidatePosition);

    void viewNFTAttribute(Long id);
}
