/*
 * Maps the device's primary locale to one of three language codes, and falls back to English for
 * anything that is not Chinese.
 */
package com.vr.heymandi.utils

import android.content.Context
import java.util.Locale

class LanguageUtils {

    enum class DeviceLanguage(val language: String) {
        en("en"),
        zh_hans("zh-hans"),
        zh_hant("zh-hant")
    }

    companion object {

        /**
         * Chinese with the Hans script maps to simplified; Chinese with any other script, or with
         * none, maps to traditional.
         */
        fun getDeviceLanguage(context: Context): DeviceLanguage {
            val locale = locale(context)
            val language = locale.language.lowercase()
            val defaultLanguage = DeviceLanguage.en

            if (language.lowercase() != "zh") {
                return defaultLanguage
            }

            val script = locale.script.lowercase()
            return when (script) {
                "hans" -> DeviceLanguage.zh_hans
                else -> DeviceLanguage.zh_hant
            }
        }

        fun locale(context: Context): Locale {
            val config = context.resources.configuration
            // Takes the first entry of the configuration's locale list, which is the user's top
            // preference.
            return config.locales.get(0)
        }
    }
}
