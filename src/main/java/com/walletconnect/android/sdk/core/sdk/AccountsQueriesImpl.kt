/*
 * Implements the SQLDelight-style queries for the Accounts table: one insert and two lookups by
 * accountId. Each lookup returns a Query object whose execute runs the SQL on demand and whose
 * listeners live in one of the two copy-on-write lists. After an insert, notifyQueries is called
 * so that listeners registered in those lists re-run their queries.
 */
package com.walletconnect.android.sdk.core.sdk

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.walletconnect.android.sdk.storage.data.dao.sync.AccountsQueries
import com.walletconnect.android.sdk.storage.data.dao.sync.GetAccountByAccountId

internal class AccountsQueriesImpl(
        private val database: AndroidCoreDatabaseImpl,
        private val driver: SqlDriver
    ) : TransacterImpl(driver), AccountsQueries {
      /**
       * Listeners for every GetAccountByAccountIdQuery are kept here. The copy-on-write list
       * allows notification to iterate while listeners are added or removed.
       */
      internal val getAccountByAccountId: MutableList<Query<*>> = copyOnWriteList()

      internal val doesAccountNotExists: MutableList<Query<*>> = copyOnWriteList()

      /**
       * INSERT OR ABORT makes any constraint violation abort this statement and surface as an
       * exception from the driver, leaving the table as it was.
       */
      public override fun insertOrAbortAccount(accountId: String, entropy: String) {
        driver.execute(787698044, """
        |INSERT OR ABORT INTO Accounts(accountId, entropy)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(1, accountId)
          bindString(2, entropy)
        }
        // Both account queries read the Accounts table and must be refreshed after an insert
        notifyQueries(787698044, {database.accountsQueries.doesAccountNotExists +
            database.accountsQueries.getAccountByAccountId})
      }

      /**
       * The mapper receives the columns in SELECT order. The !! operator throws if either column
       * reads as null.
       */
      public override fun <T : Any> getAccountByAccountId(accountId: String, mapper: (
        accountId: String,
        entropy: String,
      ) -> T): Query<T> = GetAccountByAccountIdQuery(accountId) { cursor ->
        mapper(
          cursor.getString(0)!!,
          cursor.getString(1)!!
        )
      }

      public override fun getAccountByAccountId(accountId: String): Query<GetAccountByAccountId> =
          getAccountByAccountId(accountId) { accountId_, entropy ->
        GetAccountByAccountId(
          accountId_,
          entropy
        )
      }

      /**
       * For an unknown accountId the subquery finds no row, so NOT EXISTS yields 1 and the query
       * returns true. A stored id yields 0, which maps to false.
       */
      public override fun doesAccountNotExists(accountId: String): Query<Boolean> =
          DoesAccountNotExistsQuery(accountId) { cursor ->
        val long = cursor.getLong(0)!!
        long == 1L
      }

      inner class GetAccountByAccountIdQuery<out T : Any>(
        public val accountId: String,
        mapper: (SqlCursor) -> T,
      ) : Query<T>(getAccountByAccountId, mapper) {
        /**
         * The driver uses the integer identifier to reuse the prepared statement. Bind indexes
         * start at 1.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(394512247, """
            |SELECT accountId, entropy
            |FROM Accounts
            |WHERE accountId = ?
            """.trimMargin(), 1) {
              bindString(1, accountId)
            }

        public override fun toString(): String = "Accounts.sq:getAccountByAccountId"
      }

      inner class DoesAccountNotExistsQuery<out T : Any>(
        public val accountId: String,
        mapper: (SqlCursor) -> T,
      ) : Query<T>(doesAccountNotExists, mapper) {
        /**
         * LIMIT 1 lets the inner scan stop at the first matching row.
         */
        public override fun execute(): SqlCursor = driver.executeQuery(-1675970050, """
            |SELECT NOT EXISTS (
            |    SELECT 1
            |    FROM Accounts
            |    WHERE accountId = ?
            |    LIMIT 1
            |)
            """.trimMargin(), 1) {
              bindString(1, accountId)
            }

        public override fun toString(): String = "Accounts.sq:doesAccountNotExists"
      }
    }
