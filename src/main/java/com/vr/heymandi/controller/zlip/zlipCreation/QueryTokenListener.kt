/*
 * A one-method callback that is handed a query string to act on.
 */
package com.vr.heymandi.controller.zlip.zlipCreation

interface QueryTokenListener{

    fun onQueryReceived(query: String)

}
