package com.vr.heymandi.controller.nft

import android.content.Context

import com.vr.heymandi.utils.SingletonHolder
import com.walletconnect.sign.client.SignClient
import com.walletconnect.sign.client.a

/**
 * One shared instance comes from the companion; construction registers it with SignClient.b as the
 * dapp delegate.
 */
class NftWalletSignClientDAppDelegate(var context: Context): SignClient.DappDelegate {
    private var listener: NftWalletSignListener? = null

    companion object: SingletonHolder<NftWalletSignClientDAppDelegate, Context>(::NftWalletSignClientDAppDelegate)

    init {
        SignClient.b.setDappDelegate(this)
    }

    override fun onConnectionStateChange(state: a.b_2) {
        // Every callback goes to the listener, so setListener must run before any arrives, or the
        // forced unwrap throws.
        listener!!.onConnectionStateChange(state)
    }

    override fun onError(error: a.d) {
        listener!!.onError(error)
    }

    override fun onSessionApproved(approvedSession: a.a_2) {
        listener!!.onSessionApproved(approvedSession)
    }

    override fun onSessionDelete(deletedSession: a.c) {
        listener!!.onSessionDelete(deletedSession)
    }

    override fun onSessionEvent(sessionEvent: a.m) {
        listener!!.onSessionEvent(sessionEvent)
    }

    override fun onSessionExtend(session: a.l) {
        listener!!.onSessionExtend(session)
    }

    override fun onSessionRejected(rejectedSession: a.j) {
        listener!!.onSessionRejected(rejectedSession)
    }

    override fun onSessionRequestResponse(response: a.p) {
        listener!!.onSessionRequestResponse(response)
    }
    override fun onSessionUpdate(updatedSession: a.s) {
        listener!!.onSessionUpdate(updatedSession)
    }

    /**
     * Replaces any earlier listener, so only one receives callbacks.
     */
    fun setListener(callback: NftWalletSignListener) {
        listener = callback
    }
}
