/*
 * Forwards every SignClient dapp callback unchanged to a single NftWalletSignListener. Each
 * override dereferences the listener with !!, so setListener must be called before SignClient
 * delivers any event. Otherwise the callback throws NullPointerException.
 */
package com.vr.heymandi.controller.nft

import android.content.Context

import com.vr.heymandi.utils.SingletonHolder
import com.walletconnect.sign.client.SignClient
import com.walletconnect.sign.client.Sign

/**
 * One shared instance comes from the companion; construction registers it with SignClient as the
 * dapp delegate.
 */
class NftWalletSignClientDAppDelegate(var context: Context): SignClient.DappDelegate {
    /**
     * This stays null until setListener is called.
     */
    private var listener: NftWalletSignListener? = null

    companion object: SingletonHolder<NftWalletSignClientDAppDelegate, Context>(::NftWalletSignClientDAppDelegate)

    init {
        /**
         * Registration happens at construction, so events can arrive from this point on, even
         * before a listener exists.
         */
        SignClient.setDappDelegate(this)
    }

    override fun onConnectionStateChange(state: Sign.Model.ConnectionState) {
        listener!!.onConnectionStateChange(state)
    }

    override fun onError(error: Sign.Model.Error) {
        listener!!.onError(error)
    }

    override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {
        listener!!.onSessionApproved(approvedSession)
    }

    override fun onSessionDelete(deletedSession: Sign.Model.DeletedSession) {
        listener!!.onSessionDelete(deletedSession)
    }

    override fun onSessionEvent(sessionEvent: Sign.Model.SessionEvent) {
        listener!!.onSessionEvent(sessionEvent)
    }

    override fun onSessionExtend(session: Sign.Model.Session) {
        listener!!.onSessionExtend(session)
    }

    override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {
        listener!!.onSessionRejected(rejectedSession)
    }

    override fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse) {
        listener!!.onSessionRequestResponse(response)
    }
    override fun onSessionUpdate(updatedSession: Sign.Model.UpdatedSession) {
        listener!!.onSessionUpdate(updatedSession)
    }

    /**
     * A later call replaces the earlier listener, and from then on only the newest one receives
     * callbacks.
     */
    fun setListener(callback: NftWalletSignListener) {
        listener = callback
    }
}
