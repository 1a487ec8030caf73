package com.vr.heymandi.fetch.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

// Custom deserializer to handle different formats of the age profile
class AgeProfileDeserializer : JsonDeserializer<AgeProfile> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): AgeProfile {
        if (json == null) {
            // A null element yields a disabled range of 0 to 99.
            return AgeProfile(0, 0, 99)
        }

        val jsonObject = json.asJsonObject

        // Handle is_age_range_enabled which might be a boolean or integer
        val isEnabledElement = jsonObject.get("is_age_range_enabled")
        // Booleans become 1 or 0, numbers pass through, and anything else, including a missing
        // key, gives 0.
        val isAgeRangeEnabled = when {
            isEnabledElement?.isJsonPrimitive == true && isEnabledElement.asJsonPrimitive.isBoolean -> 
                if (isEnabledElement.asBoolean) 1 else 0
            isEnabledElement?.isJsonPrimitive == true && isEnabledElement.asJsonPrimitive.isNumber -> 
                isEnabledElement.asInt
            else -> 0
        }

        val minimumAge = jsonObject.get("minimum_age")?.asInt ?: 0
        // A missing key gives 99 here, the same as for a null element.
        val maximumAge = jsonObject.get("maximum_age")?.asInt ?: 99

        return AgeProfile(isAgeRangeEnabled, minimumAge, maximumAge)
    }
}
