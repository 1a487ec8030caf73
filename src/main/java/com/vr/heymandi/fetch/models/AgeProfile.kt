package com.vr.heymandi.fetch.models

import com.google.gson.annotations.SerializedName

// Define the data class for age profile
data class AgeProfile(
    @SerializedName("is_age_range_enabled") var isAgeRangeEnabled: Int,
    @SerializedName("minimum_age") var minimumAge: Int,
    @SerializedName("maximum_age") var maximumAge: Int
)
