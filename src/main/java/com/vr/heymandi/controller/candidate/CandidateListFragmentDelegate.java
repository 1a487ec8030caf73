/*
 * Declares the callbacks a candidate list needs from its host: acting on a candidate by partner
 * user id and list position, refreshing one row, and giving a Context.
 */
package com.vr.heymandi.controller.candidate;

import android.content.Context;

public interface CandidateListFragmentDelegate {
    void ignoreCandidate(Long partnerUserId, int position);
    void flagCandidate(Long partnerUserId, int position, int pos);
    void refreshSingleCandidate(int position);
    void viewNFTAttribute(Long partnerUserId, int position);
    void sendSuperInvite(Long partnerUserId, int position);
    Context getContext();
}
