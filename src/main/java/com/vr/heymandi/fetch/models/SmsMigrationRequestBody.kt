/*
 * Body for starting SMS migration that carries only the language, which Gson serializes even
 * though the field is private.
 */
package com.vr.heymandi.fetch.models

class SmsMigrationRequestBody(
        private val language: String,
)
