/*
 * Receives the WalletConnect dapp events that NftWalletSignClientDAppDelegate forwards. There is
 * one method per SignClient.DappDelegate callback, each taking the same model argument: connection
 * state, errors, and session approval, rejection, update, extension, deletion, events and request
 * responses.
 */
package com.vr.heymandi.controller.nft

import com.walletconnect.sign.client.Sign

interface NftWalletSignListener {
    fun onConnectionStateChange(state: Sign.Model.ConnectionState)
    fun onError(error: Sign.Model.Error)
    fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession)
    fun onSessionDelete(deletedSession: Sign.Model.DeletedSession)
    fun onSessionEvent(sessionEvent: Sign.Model.SessionEvent)
    fun onSessionExtend(session: Sign.Model.Session)
    fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession)
    fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse)
    fun onSessionUpdate(updatedSession: Sign.Model.UpdatedSession)
}
