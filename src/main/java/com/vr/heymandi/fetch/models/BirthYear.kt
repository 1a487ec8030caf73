package com.vr.heymandi.fetch.models

import db.c_2

/**
 * This wraps a single year under "birth_year", with no range check applied.
 */
class BirthYear (
    @c_2("birth_year")
    val birthYear: Int,
)
