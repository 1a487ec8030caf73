/*
 * Holds a user's profile as Gson reads it from JSON, each property bound to its snake_case key by
 * @SerializedName. UserProfileApiPayload.from turns it into the outgoing form, dropping the
 * address and reducing tags to strings.
 */
package com.vr.heymandi.fetch.models

import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

/**
 * Most flags arrive as Int rather than Boolean; only the birth-year flag is a Boolean.
 */
data class UserProfile(
    @SerializedName("geo") val geo: Int,
    @SerializedName("coordinate") val coordinate: JsonObject?,
    @SerializedName("address") val address: Address?,
    @SerializedName("preferred_gender") val preferredGender: Int,
    @SerializedName("is_gender_visible") val isGenderVisible: Int,
    @SerializedName("is_visible") val isVisible: Int,
    @SerializedName("is_premium_badge_visible") val isPremiumBadgeVisible: Int,
    @SerializedName("system_language") val systemLanguage: String,
    @SerializedName("age_profile") val ageProfile: AgeProfile,
    @SerializedName("nft_profile") val nftProfile: NftProfile?,
    @SerializedName("tags") val tags: List<Tag>,
    @SerializedName("is_birth_year_set") val isBirthDaySet: Boolean = false,
    @SerializedName("is_unavailable_visible") val isUnavailableVisible: Int
)
