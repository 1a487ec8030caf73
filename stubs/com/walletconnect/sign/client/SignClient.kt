// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): no relay is reached, so no wallet session exists and every request fails.
package com.walletconnect.sign.client

import android.os.Handler
import android.os.Looper

/**
 * Unlike the SDK, which reaches wallets over the relay, connect and request never call onSuccess
 * but post onError on the main looper; the delegate is never called.
 */
object SignClient {
    private var dappDelegate: DappDelegate? = null

    fun setDappDelegate(delegate: DappDelegate) {
        dappDelegate = delegate
    }

    fun connect(connect: Sign.Params.Connect, onSuccess: () -> Unit, onError: (Sign.Model.Error) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onError(Sign.Model.Error(IllegalStateException("No wallet can answer pairing ${connect.pairing.topic}: the WalletConnect relay is not available")))
        }
    }

    fun request(request: Sign.Params.Request, onSuccess: (Sign.Model.SentRequest) -> Unit = {}, onError: (Sign.Model.Error) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            onError(Sign.Model.Error(IllegalStateException("No wallet session for topic ${request.sessionTopic}: the WalletConnect relay is not available")))
        }
    }

    interface DappDelegate {
        fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession)

        fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession)

        fun onSessionUpdate(updatedSession: Sign.Model.UpdatedSession)

        fun onSessionExtend(session: Sign.Model.Session)

        fun onSessionEvent(sessionEvent: Sign.Model.SessionEvent)

        fun onSessionDelete(deletedSession: Sign.Model.DeletedSession)

        fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse)

        fun onConnectionStateChange(state: Sign.Model.ConnectionState)

        fun onError(error: Sign.Model.Error)
    }
}
