package com.vr.heymandi.fetch.models

import com.google.gson.o_2

import db.c_2

/**
 * Profile as received. Tags are full Tag objects and address is present, but the upload payload
 * built from this leaves both address and is_birth_year_set out.
 */
data class UserProfile(
    @c_2("geo") val geo: Int,
    @c_2("coordinate") val coordinate: o_2?,
    @c_2("address") val address: Address?,
    @c_2("preferred_gender") val preferredGender: Int,
    @c_2("is_gender_visible") val isGenderVisible: Int,
    @c_2("is_visible") val isVisible: Int,
    @c_2("is_premium_badge_visible") val isPremiumBadgeVisible: Int,
    @c_2("system_language") val systemLanguage: String,
    @c_2("age_profile") val ageProfile: AgeProfile,
    @c_2("nft_profile") val nftProfile: NftProfile?,
    @c_2("tags") val tags: List<Tag>,
    @c_2("is_birth_year_set") val isBirthDaySet: Boolean = false,
    @c_2("is_unavailable_visible") val isUnavailableVisible: Int
)
