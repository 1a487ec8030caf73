/*
 * Request body for creating a zlip: its text and tag strings.
 */
package com.vr.heymandi.fetch.models

class ZlipCreationBody(val body: String, val tags: List<String>)
