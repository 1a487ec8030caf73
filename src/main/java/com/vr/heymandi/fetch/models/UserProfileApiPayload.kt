package com.vr.heymandi.fetch.models

import com.google.gson.o_2

import db.c_2

/**
 * Upload form of a profile. It carries no address or birth-year flag, and tags are plain strings.
 */
data class UserProfileApiPayload(
    @c_2("geo") val geo: Int,
    @c_2("coordinate") val coordinate: o_2?,
    @c_2("preferred_gender") val preferredGender: Int,
    @c_2("is_gender_visible") val isGenderVisible: Int,
    @c_2("is_visible") val isVisible: Int,
    @c_2("is_premium_badge_visible") val isPremiumBadgeVisible: Int,
    @c_2("system_language") val systemLanguage: String,
    @c_2("age_profile") val ageProfile: AgeProfile,
    @c_2("nft_profile") val nftProfile: NftProfile?,
    @c_2("tags") val tags: List<String>,
    @c_2("is_unavailable_visible") val isUnavailableVisible: Int
) {
    companion object {
        /**
         * Each tag is reduced to its tag string. Arguments are passed by position, so their order
         * must stay matched to the constructor.
         */
        fun from(profile: UserProfile): UserProfileApiPayload {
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
