/*
 * Body for requesting a school email code; language defaults to en and Gson also sends the private
 * client value mobile.
 */
package com.vr.heymandi.fetch.models

class SchoolEmailRequestBody(
        private var email: String,
        private var language: String = "en"
) {
    private val client = "mobile"
}
