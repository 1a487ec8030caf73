// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): a StoreValues row.
package com.walletconnect.android.sdk.storage.data.dao.sync

data class GetStoreValueByStoreIdAndKey(val key: String, val value_: String, val timestamp: Long)
