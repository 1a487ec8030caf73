package com.walletconnect.android.sdk.core.sdk

import com.walletconnect.android.sdk.storage.data.dao.IdentitiesQueries
import com.walletconnect.mw6
import com.walletconnect.nh5
import com.walletconnect.ow6
import com.walletconnect.qc7
import com.walletconnect.qg2

internal class IdentitiesQueriesImpl(
    val database: AndroidCoreDatabaseImpl,
    val driver: ow6,
) : qc7(driver), IdentitiesQueries {

    internal val getAccountIdByIdentity: MutableList<nh5<*>> = qg2.a()

    override fun getAccountIdByIdentity(identity: String): nh5<String> = GetAccountIdByIdentityQuery(identity) { cursor ->
        cursor.getString(0)!!
    }

    override fun insertOrAbortIdentity(
        identity: String,
        accountId: String,
    ) {
        driver.q0(-1162611636, """
        |INSERT OR ABORT INTO Identities(identity, accountId)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
            // Bind indexes are 1-based and follow the placeholder order.
            bindString(1, identity)
            bindString(2, accountId)
        }
        // Listeners on getAccountIdByIdentity are told to re-run, so observers see the new mapping
        // once the insert has run.
        notifyQueries(-1162611636) { database.identitiesQueries.getAccountIdByIdentity }
    }

    inner class GetAccountIdByIdentityQuery<out T : Any>(
        val identity: String,
        mapper: (mw6) -> T,
    ) : nh5<T>(getAccountIdByIdentity, mapper) {
        override fun execute(): mw6 = driver.b0(-2038262995, """
        |SELECT accountId
        |FROM Identities
        |WHERE identity = ?
        """.trimMargin(), 1) {
            bindString(1, identity)
        }

        override fun toString(): String = "Identities.sq:getAccountIdByIdentity"
    }
}
