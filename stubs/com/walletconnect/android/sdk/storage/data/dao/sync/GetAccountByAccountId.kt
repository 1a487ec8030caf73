// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): an Accounts row.
package com.walletconnect.android.sdk.storage.data.dao.sync

data class GetAccountByAccountId(val accountId: String, val entropy: String)
