package com.vr.heymandi.utils

import com.google.gson.f_2
import com.google.gson.reflect.a_2
import com.vr.heymandi.fetch.models.Tag

import io.objectbox.converter.PropertyConverter

import java.lang.reflect.Type

class TagListConverter : PropertyConverter<List<Tag>, String> {
    companion object {
        private val GSON = f_2()
        private val TYPE: Type = object : a_2<List<Tag>>() {}.type
    }

    /**
     * A null or empty stored string becomes an empty list, never null.
     */
    override fun convertToEntityProperty(databaseValue: String?): List<Tag> {
        if (databaseValue.isNullOrEmpty()) {
            return emptyList()
        }
        // A null result from the call also falls back to an empty list.
        return GSON.l<List<Tag>?>(databaseValue, TYPE) ?: emptyList()
    }

    /**
     * A null list is stored as null.
     */
    override fun convertToDatabaseValue(entityProperty: List<Tag>?): String? {
        if (entityProperty == null) {
            return null
        }
        return GSON.u(entityProperty)
    }
}
