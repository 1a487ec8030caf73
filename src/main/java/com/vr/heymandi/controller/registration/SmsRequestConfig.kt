package com.vr.heymandi.controller.registration

import db.c_2

/**
 * Each field is tagged with its snake_case key. Renaming a property leaves the key unchanged.
 */
class SmsRequestConfig(
    @c_2("initial_interval") val initialInterval: Int,
    @c_2("interval_multiplier") val intervalMultiplier: Double,
    @c_2("max_interval") val maxInterval: Int
)
