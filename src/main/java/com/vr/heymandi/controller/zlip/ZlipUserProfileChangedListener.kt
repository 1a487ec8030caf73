/*
 * Declares one no-argument callback, onZlipUserRegistered, for implementers.
 */
package com.vr.heymandi.controller.zlip

interface ZlipUserProfileChangedListener {
    fun onZlipUserRegistered()
}
