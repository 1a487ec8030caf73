// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): sign models and request parameters.
package com.walletconnect.sign.client

import com.walletconnect.android.Core

object Sign {
    sealed class Model {
        data class ApprovedSession(val topic: String, val accounts: List<String> = emptyList()) : Model()

        data class RejectedSession(val topic: String, val reason: String) : Model()

        data class UpdatedSession(val topic: String) : Model()

        data class Session(val topic: String) : Model()

        data class SessionEvent(val name: String, val data: String) : Model()

        data class DeletedSession(val topic: String, val reason: String) : Model()

        data class SessionRequestResponse(val topic: String, val method: String, val result: JsonRpcResponse) : Model()

        sealed class JsonRpcResponse : Model() {
            abstract val id: Long

            data class JsonRpcResult(override val id: Long, val result: String) : JsonRpcResponse()

            data class JsonRpcError(override val id: Long, val code: Int, val message: String) : JsonRpcResponse()
        }

        data class SentRequest(val sessionTopic: String, val method: String, val params: String, val chainId: String) : Model()

        data class ConnectionState(val isAvailable: Boolean) : Model()

        data class Error(val throwable: Throwable) : Model()

        sealed class Namespace : Model() {
            data class Proposal(val chains: List<String>, val methods: List<String>, val events: List<String>) : Namespace()
        }
    }

    sealed class Params {
        data class Request(val sessionTopic: String, val method: String, val params: String, val chainId: String) : Params()

        /**
         * The SDK's Connect also takes optional namespaces and properties; this stub takes only
         * the required namespaces and the pairing.
         */
        data class Connect(val namespaces: Map<String, Model.Namespace.Proposal>, val pairing: Core.Model.Pairing) : Params()
    }
}
