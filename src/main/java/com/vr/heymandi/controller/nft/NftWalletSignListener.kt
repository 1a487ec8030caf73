package com.vr.heymandi.controller.nft

import com.walletconnect.sign.client.a

/**
 * Receives each callback that NftWalletSignClientDAppDelegate forwards, one to one.
 */
interface NftWalletSignListener {
    fun onConnectionStateChange(state: a.b_2)
    fun onError(error: a.d)
    fun onSessionApproved(approvedSession: a.a_2)
    fun onSessionDelete(deletedSession: a.c)
    fun onSessionEvent(sessionEvent: a.m)
    fun onSessionExtend(session: a.l)
    fun onSessionRejected(rejectedSession: a.j)
    fun onSessionRequestResponse(response: a.p)
    fun onSessionUpdate(updatedSession: a.s)
}
