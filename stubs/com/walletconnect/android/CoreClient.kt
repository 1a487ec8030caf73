// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): pairings made on the device; no relay is reached.
package com.walletconnect.android

import java.security.SecureRandom
import java.util.Collections

object CoreClient {
    object Pairing {
        private val pairings = Collections.synchronizedList(mutableListOf<Core.Model.Pairing>())

        fun getPairings(): List<Core.Model.Pairing> = synchronized(pairings) { pairings.toList() }

        fun create(onError: (Core.Model.Error) -> Unit): Core.Model.Pairing? {
            val topic = randomHex()
            val pairing = Core.Model.Pairing(topic, "wc:$topic@2?relay-protocol=irn&symKey=${randomHex()}")
            pairings.add(pairing)
            return pairing
        }

        private fun randomHex(): String =
            ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
    }
}
