/*
 * Describes one element of AppConfig.events as Gson reads it; all three fields are nullable.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class AppEvent(
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("data")
    val data: JsonObject?,
) {
    companion object {
        /**
         * Plain string constant; nothing here compares it with name.
         */
        const val MY_FRIEND_HO_LAN_JENG = "my-friend-ho-lan-jeng"
    }
}
