/*
 * Response with a total, a cursor string, and items kept as raw JsonObjects.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject

class NftCollectionsResponse(val total: Int, val cursor: String, val data: List<JsonObject>)
