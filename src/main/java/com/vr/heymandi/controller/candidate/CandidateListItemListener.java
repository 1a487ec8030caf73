/*
 * Callbacks an item uses to report invite counts and swipe registration; CandidateListItem calls
 * only the two minus methods.
 */
package com.vr.heymandi.controller.candidate;

interface CandidateListItemListener {
    void addSearchListItemSuperInviteInvitationCount();
    void addCandidateListItemInviteCount();
    void minusSearchListItemInviteCount();
    void minusSearchListItemSuperInviteInvitationCount();
    void registerSwipeListItem(CandidateViewHolder inViewHolder);
    void unregisterSwipeListItem();
}
