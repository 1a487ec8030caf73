// Stand-in for the WalletConnect Kotlin SDK (android-core/sign, not served): the StoreValues table's queries (SQLDelight-generated there).
package com.walletconnect.android.sdk.storage.data.dao.sync

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface StoreValuesQueries : Transacter {
    fun <T : Any> getStoreValuesByStoreId(storeId: Long, mapper: (key: String, value_: String, timestamp: Long) -> T): Query<T>

    fun getStoreValuesByStoreId(storeId: Long): Query<GetStoreValuesByStoreId>

    fun <T : Any> getStoreValueByStoreIdAndKey(storeId: Long, key: String, mapper: (key: String, value_: String, timestamp: Long) -> T): Query<T>

    fun getStoreValueByStoreIdAndKey(storeId: Long, key: String): Query<GetStoreValueByStoreIdAndKey>

    fun doesStoreValueNotExists(storeId: Long, key: String): Query<Boolean>

    fun insertOrAbortStoreValue(storeId: Long, key: String, value_: String, timestamp: Long)

    fun updateStoreValue(value_: String, timestamp: Long, storeId: Long, key: String)

    fun deleteStoreValue(storeId: Long, key: String)
}
