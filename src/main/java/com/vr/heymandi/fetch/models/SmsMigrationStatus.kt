/*
 * Migration status reply; both fields default to null, so a key missing from the JSON leaves that
 * value null instead of false or empty.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

data class SmsMigrationStatus(
        @SerializedName("account_migrated")
        val acMigrated: Boolean? = null,
        @SerializedName("original_sms_credential")
        val originalSmsCredential: String? = null
)
