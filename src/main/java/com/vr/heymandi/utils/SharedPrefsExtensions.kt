/*
 * Saves objects in SharedPreferences as Gson JSON strings and reads them back by reified type.
 */
package com.vr.heymandi.utils

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

inline fun <reified T> SharedPreferences.getObject(key: String): T? {
    val json = getString(key, null) ?: return null
    return try {
        // The anonymous TypeToken keeps the full generic type, such as List<String>, for Gson.
        val type = object : TypeToken<T>() {}.type
        Gson().fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> SharedPreferences.putObject(key: String, value: T) {
    val json = Gson().toJson(value)
    edit().putString(key, json).apply()
}
