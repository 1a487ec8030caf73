/*
 * Holds five nullable location strings; checkIfParamsNull mutates this object so every null field
 * becomes an empty string.
 */
package com.vr.heymandi.fetch.models

class Address(
    var admin: String?,
    var city: String?,
    var state: String?,
    var country: String?,
    var countryCode: String?
) {

    fun checkIfParamsNull(): Address {
        if (admin == null)
            admin = ""
        if (city == null)
            city = ""
        if (state == null)
            state = ""
        if (country == null)
            country = ""
        if (countryCode == null)
            countryCode = ""

        // Returns the same mutated instance, not a copy, so the call can be chained after
        // construction.
        return this
    }
}
