/*
 * Holds the single title string that each carousel row shows.
 */
package com.vr.heymandi.controller.registration

class RegistrationCarouselItem(val title: String)
