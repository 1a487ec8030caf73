// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): the Identities table's queries (SQLDelight-generated there).
package com.walletconnect.android.sdk.storage.data.dao

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface IdentitiesQueries : Transacter {
    fun getAccountIdByIdentity(identity: String): Query<String>

    fun insertOrAbortIdentity(identity: String, accountId: String)
}
