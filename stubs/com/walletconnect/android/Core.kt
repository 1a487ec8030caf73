// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): core models.
package com.walletconnect.android

object Core {
    sealed class Model {
        data class Pairing(val topic: String, val uri: String) : Model()

        data class Error(val throwable: Throwable) : Model()
    }
}
