/*
 * Holds a user's name, ID and status, filled either by Gson through the user_id key or by
 * loadFromJson from a JsonObject.
 */
package com.vr.heymandi.fetch.models.zlip

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class ZlipUserProfile {

    var username: String? = null

    @SerializedName("user_id")
    var userID: Int = -1
    var status: Int = 0

    fun loadFromJson(jsonObj: JsonObject) {
        // A missing key or wrong type is recorded to Crashlytics, not rethrown; fields read before
        // the failure keep their new values.
        try {
            username = jsonObj["username"].asString
            // An absent user_id or a JSON null user_id falls back
            // to id.
            if (jsonObj["user_id"] == null || jsonObj["user_id"].isJsonNull) {
                userID = jsonObj["id"].asInt
            } else {
                userID = jsonObj["user_id"].asInt
            }
            status = jsonObj["status"].asInt
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

}
