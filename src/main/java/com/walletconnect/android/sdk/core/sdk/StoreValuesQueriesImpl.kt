/*
 * Runs SQL over the StoreValues table, whose rows are keyed by storeId and key, through the given
 * SqlDriver. Each read method returns a Query whose SQL runs only when the query is executed, and
 * whose cursor rows become results through a mapper. Each live query is tied to one of three
 * shared listener lists. Insert, delete and update run their statement directly and then call
 * notifyQueries with all three lists, so queries watching any of the three reads are told to
 * refresh.
 */
package com.walletconnect.android.sdk.core.sdk

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import com.walletconnect.android.sdk.storage.data.dao.sync.GetStoreValueByStoreIdAndKey
import com.walletconnect.android.sdk.storage.data.dao.sync.GetStoreValuesByStoreId
import com.walletconnect.android.sdk.storage.data.dao.sync.StoreValuesQueries

internal class StoreValuesQueriesImpl(
    private val database: AndroidCoreDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver), StoreValuesQueries {
    /**
     * Listener list for queries built by getStoreValuesByStoreId, handed to the Query constructor
     * so write methods can notify them; copy-on-write so registration during notification does not
     * disturb iteration.
     */
    internal val getStoreValuesByStoreId: MutableList<Query<*>> = copyOnWriteList()

    internal val getStoreValueByStoreIdAndKey: MutableList<Query<*>> = copyOnWriteList()

    internal val doesStoreValueNotExists: MutableList<Query<*>> = copyOnWriteList()

    /**
     * Cursor columns are read by position 0, 1, 2, matching the SELECT order key, value,
     * timestamp; each !! throws if that column comes back NULL.
     */
    override fun <T : Any> getStoreValuesByStoreId(storeId: Long, mapper: (key: String, value_: String, timestamp: Long) -> T): Query<T> = GetStoreValuesByStoreIdQuery(storeId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getLong(2)!!
        )
    }

    /**
     * Uses the generic overload with a mapper that packs the three columns into a
     * GetStoreValuesByStoreId row.
     */
    override fun getStoreValuesByStoreId(storeId: Long): Query<GetStoreValuesByStoreId> = getStoreValuesByStoreId(storeId) { key, value_, timestamp ->
        GetStoreValuesByStoreId(
            key,
            value_,
            timestamp
        )
    }

    /**
     * Same positional mapping as getStoreValuesByStoreId, but the query filters on both storeId
     * and key.
     */
    override fun <T : Any> getStoreValueByStoreIdAndKey(storeId: Long, key: String, mapper: (key: String, value_: String, timestamp: Long) -> T): Query<T> =
        GetStoreValueByStoreIdAndKeyQuery(storeId, key) { cursor ->
            mapper(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getLong(2)!!
            )
        }

    override fun getStoreValueByStoreIdAndKey(storeId: Long, key: String): Query<GetStoreValueByStoreIdAndKey> =
        getStoreValueByStoreIdAndKey(storeId, key) { key_, value_, timestamp ->
            GetStoreValueByStoreIdAndKey(
                key_,
                value_,
                timestamp
            )
        }

    /**
     * The single column is 1 when no row matches and 0 when one does, so true means the key is
     * absent; for storeId 7 and a missing key "a", SQL yields 1 and the query returns true.
     */
    override fun doesStoreValueNotExists(storeId: Long, key: String): Query<Boolean> = DoesStoreValueNotExistsQuery(storeId, key) { cursor ->
        cursor.getLong(0)!! == 1L
    }

    /**
     * If a constraint rejects the row, OR ABORT makes execute throw, so notifyQueries below is
     * skipped and no listener is told of a change.
     */
    override fun insertOrAbortStoreValue(
        storeId: Long,
        key: String,
        value_: String,
        timestamp: Long,
    ) {
        driver.execute(
            identifier = -1005312062,
            sql = """
                |INSERT OR ABORT INTO StoreValues(storeId, key, value, timestamp)
                |VALUES (?, ?, ?, ?)
            """.trimMargin(),
            parameters = 4
        ) {
            // Placeholder indexes are 1-based and follow the column order in the INSERT.
            bindLong(1, storeId)
            bindString(2, key)
            bindString(3, value_)
            bindLong(4, timestamp)
        }
        // All three listener lists are notified, since a new row can change each read's result.
        notifyQueries(-1005312062) {
            database.storeValuesQueries.getStoreValueByStoreIdAndKey +
                database.storeValuesQueries.doesStoreValueNotExists +
                database.storeValuesQueries.getStoreValuesByStoreId
        }
    }

    /**
     * Deleting a pair that does not exist changes nothing, yet listeners are still notified.
     */
    override fun deleteStoreValue(
        storeId: Long,
        key: String,
    ) {
        driver.execute(
            identifier = 845266269,
            sql = """
                |DELETE FROM StoreValues
                |WHERE storeId = ? AND key = ?
            """.trimMargin(),
            parameters = 2
        ) {
            bindLong(1, storeId)
            bindString(2, key)
        }
        notifyQueries(845266269) {
            database.storeValuesQueries.getStoreValueByStoreIdAndKey +
                database.storeValuesQueries.doesStoreValueNotExists +
                database.storeValuesQueries.getStoreValuesByStoreId
        }
    }

    /**
     * Parameters bind in SQL order: the SET values first, then the WHERE filter.
     */
    override fun updateStoreValue(
        value_: String,
        timestamp: Long,
        storeId: Long,
        key: String,
    ) {
        driver.execute(
            identifier = 1082434299,
            sql = """
                |UPDATE OR ABORT StoreValues
                |SET value = ?, timestamp = ?
                |WHERE storeId = ? AND key = ?
            """.trimMargin(),
            parameters = 4
        ) {
            // Index 1 and 2 fill the SET clause, 3 and 4 the WHERE clause; swapping them would
            // update the wrong row or none.
            bindString(1, value_)
            bindLong(2, timestamp)
            bindLong(3, storeId)
            bindString(4, key)
        }
        // As with insert, if OR ABORT makes the update throw, this notification does not happen.
        notifyQueries(1082434299) {
            database.storeValuesQueries.getStoreValueByStoreIdAndKey +
                database.storeValuesQueries.doesStoreValueNotExists +
                database.storeValuesQueries.getStoreValuesByStoreId
        }
    }

    /**
     * Inner class so execute can use the outer driver; passing getStoreValuesByStoreId registers
     * this query where write methods will notify it.
     */
    inner class GetStoreValuesByStoreIdQuery<out T : Any>(
        val storeId: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(getStoreValuesByStoreId, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -192632490,
            sql = """
                |SELECT key, value, timestamp
                |FROM StoreValues
                |WHERE storeId = ?
            """.trimMargin(),
            parameters = 1
        ) {
            bindLong(1, storeId)
        }

        /**
         * The label names the source file and query, for use in logs and debugging.
         */
        override fun toString(): String = "StoreValues.sq:getStoreValuesByStoreId"
    }

    inner class GetStoreValueByStoreIdAndKeyQuery<out T : Any>(
        val storeId: Long,
        val key: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(getStoreValueByStoreIdAndKey, mapper) {
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -1930579383,
            sql = """
                |SELECT key, value, timestamp
                |FROM StoreValues
                |WHERE storeId = ? AND key = ?
            """.trimMargin(),
            parameters = 2
        ) {
            bindLong(1, storeId)
            bindString(2, key)
        }

        override fun toString(): String = "StoreValues.sq:getStoreValueByStoreIdAndKey"
    }

    /**
     * Registers in doesStoreValueNotExists, so inserts, updates and deletes on any key notify it.
     */
    inner class DoesStoreValueNotExistsQuery<out T : Any>(
        val storeId: Long,
        val key: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(doesStoreValueNotExists, mapper) {
        /**
         * The inner LIMIT 1 lets the check stop at the first matching row.
         */
        override fun execute(): SqlCursor = driver.executeQuery(
            identifier = -942421980,
            sql = """
                |SELECT NOT EXISTS (
                |    SELECT 1
                |    FROM StoreValues
                |    WHERE storeId = ? AND key = ?
                |    LIMIT 1
                |)
            """.trimMargin(),
            parameters = 2
        ) {
            bindLong(1, storeId)
            bindString(2, key)
        }

        override fun toString(): String = "StoreValues.sq:doesStoreValueNotExists"
    }
}
