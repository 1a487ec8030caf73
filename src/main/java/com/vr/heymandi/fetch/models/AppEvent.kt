package com.vr.heymandi.fetch.models

import com.google.gson.o_2
import db.c_2

/**
 * All three fields are nullable, so an event may have no name, url or data.
 */
class AppEvent(
    @c_2("name")
    val name: String?,
    @c_2("url")
    val url: String?,
    @c_2("data")
    val data: o_2?,
) {
    companion object {
        const val MY_FRIEND_HO_LAN_JENG = "my-friend-ho-lan-jeng"
    }
}
