// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): when a pairing expires.
package com.walletconnect.android.internal.common.model

data class Expiry(val seconds: Long)
