// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): a stored pairing.
package com.walletconnect.android.internal.common.model

import com.walletconnect.foundation.common.model.Topic

data class Pairing(val topic: Topic, val expiry: Expiry)
