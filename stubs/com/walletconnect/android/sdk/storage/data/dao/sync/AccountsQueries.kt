// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): the Accounts table's queries (SQLDelight-generated there).
package com.walletconnect.android.sdk.storage.data.dao.sync

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface AccountsQueries : Transacter {
    fun <T : Any> getAccountByAccountId(accountId: String, mapper: (accountId: String, entropy: String) -> T): Query<T>

    fun getAccountByAccountId(accountId: String): Query<GetAccountByAccountId>

    fun doesAccountNotExists(accountId: String): Query<Boolean>

    fun insertOrAbortAccount(accountId: String, entropy: String)
}
