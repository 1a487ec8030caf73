/*
 * Stores and looks up identity-to-account pairs in an Identities table through a SqlDriver.
 * Inserting binds both values into an INSERT OR ABORT, then notifies the queries registered in
 * getAccountIdByIdentity so they re-run. Each lookup binds the identity and maps column 0 of each
 * row to a String.
 */
package com.walletconnect.android.sdk.core.sdk

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.walletconnect.android.sdk.storage.data.dao.IdentitiesQueries

internal class IdentitiesQueriesImpl(
    val database: AndroidCoreDatabaseImpl,
    val driver: SqlDriver,
) : TransacterImpl(driver), IdentitiesQueries {

    /**
     * Listener list shared by every lookup query; after an insert, notifyQueries reaches it
     * through database.identitiesQueries.
     */
    internal val getAccountIdByIdentity: MutableList<Query<*>> = copyOnWriteList()

    override fun getAccountIdByIdentity(identity: String): Query<String> = GetAccountIdByIdentityQuery(identity) { cursor ->
        cursor.getString(0)!!
    }

    override fun insertOrAbortIdentity(
        identity: String,
        accountId: String,
    ) {
        driver.execute(-1162611636, """
        |INSERT OR ABORT INTO Identities(identity, accountId)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
            bindString(1, identity)
            bindString(2, accountId)
        }
        // This runs only after execute returns, so an aborted insert triggers no re-query.
        notifyQueries(-1162611636) { database.identitiesQueries.getAccountIdByIdentity }
    }

    inner class GetAccountIdByIdentityQuery<out T : Any>(
        val identity: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(getAccountIdByIdentity, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(-2038262995, """
        |SELECT accountId
        |FROM Identities
        |WHERE identity = ?
        """.trimMargin(), 1) {
            bindString(1, identity)
        }

        override fun toString(): String = "Identities.sq:getAccountIdByIdentity"
    }
}
