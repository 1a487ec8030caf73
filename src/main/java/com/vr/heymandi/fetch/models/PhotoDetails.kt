/*
 * Minimal photo reference holding only its integer id.
 */
package com.vr.heymandi.fetch.models

class PhotoDetails(val id: Int)
