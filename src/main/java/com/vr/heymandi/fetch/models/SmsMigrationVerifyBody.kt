/*
 * Mutable body for confirming SMS migration, filled in by setting its fields one at a time after
 * it is constructed.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

class SmsMigrationVerifyBody {
    /**
     * Fields that are never set are still serialized with their initial false or empty-string
     * values.
     */
    @SerializedName("target_override")
    var targetOverride: Boolean = false

    var otp: String = ""

    @SerializedName("otp_verification_id")
    var otpVerificationId: String = ""

    @SerializedName("target_verification_type")
    var targetVerificationType: String = ""

    @SerializedName("target_authorization_code")
    var targetAuthCode: String = ""
}
