/*
 * Lets ObjectBox store a List<Tag> property as one JSON string column: Gson writes the list out on
 * save and parses it back on load.
 */
package com.vr.heymandi.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vr.heymandi.fetch.models.Tag

import io.objectbox.converter.PropertyConverter

import java.lang.reflect.Type

class TagListConverter : PropertyConverter<List<Tag>, String> {
    companion object {
        private val GSON = Gson()
        /**
         * The TypeToken keeps the generic element type at runtime, so Gson builds Tag objects
         * rather than untyped maps.
         */
        private val TYPE: Type = object : TypeToken<List<Tag>>() {}.type
    }

    override fun convertToEntityProperty(databaseValue: String?): List<Tag> {
        if (databaseValue.isNullOrEmpty()) {
            return emptyList()
        }
        // A stored JSON null makes Gson return null, which becomes an empty list.
        return GSON.fromJson<List<Tag>?>(databaseValue, TYPE) ?: emptyList()
    }

    override fun convertToDatabaseValue(entityProperty: List<Tag>?): String? {
        if (entityProperty == null) {
            return null
        }
        return GSON.toJson(entityProperty)
    }
}
