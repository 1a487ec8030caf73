/*
 * Callbacks raised by a past-invitations list for row actions, each given the row's adapter
 * position.
 */
package com.vr.heymandi.controller.pastInvitations;

public interface PastInvitationListener {
    void deletePastInvitation(int position);

    void onClickMore(int position);
    void onClickReport(int position);
    void onClickBlock(int position);
    void onClickNftDetails(int position);
    void onItemClick(int position);
}
