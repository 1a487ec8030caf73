/*
 * Gson request body with only a username, sent under the property's own name.
 */
package com.vr.heymandi.fetch.models.zlip

class RegisterBody(val username: String)
