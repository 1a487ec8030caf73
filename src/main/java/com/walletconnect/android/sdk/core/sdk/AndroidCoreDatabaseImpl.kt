/*
 * Builds three query objects over one SqlDriver when constructed, passing each this database and
 * the driver.
 */
package com.walletconnect.android.sdk.core.sdk

import com.squareup.sqldelight.db.SqlDriver

internal class AndroidCoreDatabaseImpl(driver: SqlDriver) {
    val accountsQueries: AccountsQueriesImpl = AccountsQueriesImpl(this, driver)

    val identitiesQueries: IdentitiesQueriesImpl = IdentitiesQueriesImpl(this, driver)

    val storeValuesQueries: StoreValuesQueriesImpl = StoreValuesQueriesImpl(this, driver)
}
