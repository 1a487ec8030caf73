/*
 * Outgoing profile body built from a fetched UserProfile, keeping the same JSON keys. Address and
 * the birth-year flag are left out, and tags are sent as plain strings.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

data class UserProfileApiPayload(
    @SerializedName("geo") val geo: Int,
    @SerializedName("coordinate") val coordinate: JsonObject?,
    @SerializedName("preferred_gender") val preferredGender: Int,
    @SerializedName("is_gender_visible") val isGenderVisible: Int,
    @SerializedName("is_visible") val isVisible: Int,
    @SerializedName("is_premium_badge_visible") val isPremiumBadgeVisible: Int,
    @SerializedName("system_language") val systemLanguage: String,
    @SerializedName("age_profile") val ageProfile: AgeProfile,
    @SerializedName("nft_profile") val nftProfile: NftProfile?,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("is_unavailable_visible") val isUnavailableVisible: Int
) {
    companion object {
        /**
         * Arguments are passed by position, so their order must match the constructor's; several
         * same-typed Int flags would swap without any error if reordered.
         */
        fun from(profile: UserProfile): UserProfileApiPayload {
            // Each Tag becomes its tag string, so two Tag objects yield two strings in the same
            // order.
            return UserProfileApiPayload(
                profile.geo,
                profile.coordinate,
                profile.preferredGender,
                profile.isGenderVisible,
                profile.isVisible,
                profile.isPremiumBadgeVisible,
                profile.systemLanguage,
                profile.ageProfile,
                profile.nftProfile,
                profile.tags.map { it.tag },
                profile.isUnavailableVisible
            )
        }
    }
}
