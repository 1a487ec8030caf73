// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): a pairing or session topic.
package com.walletconnect.foundation.common.model

data class Topic(val value: String)
