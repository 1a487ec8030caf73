/*
 * Wraps one birth year so Gson maps it to the birth_year JSON key.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class BirthYear (
    @SerializedName("birth_year")
    val birthYear: Int,
)
