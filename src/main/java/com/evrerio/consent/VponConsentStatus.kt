package com.evrerio.consent

/**
 * An enumeration of possible consent statuses.
 */
enum class VponConsentStatus(private val value: Int) {
    /**
     * The publisher's user's consent status is unknown.
     */
    UNKNOWN(-1),

    /**
     * The publisher's user consents to receiving non-personalized
     * ads from Vpon.
     */
    NON_PERSONALIZED(0),

    /**
     * The publisher's user consents to receiving personalized ads
     * from Vpon.
     */
    PERSONALIZED(1);

    /**
     * Returns the numeric value of this consent status.
     */
    fun getValue(): Int {
        // UNKNOWN is -1, so it never equals either real answer, 0 or 1.
        return value
    }
}
