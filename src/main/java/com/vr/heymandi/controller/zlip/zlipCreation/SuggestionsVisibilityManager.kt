package com.vr.heymandi.controller.zlip.zlipCreation

/**
 * isDisplayingSuggestions should match the state set by the last displaySuggestions call.
 */
interface SuggestionsVisibilityManager {

    /**
     * Called to display or hide suggestions list
     *
     * @param display True if the list should be displayed, false if it should be hidden
     */
    fun displaySuggestions(display: Boolean)

    /**
     * Check if suggestions are currently being displayed
     *
     * @return True if suggestions list is visible, false otherwise
     */
    val isDisplayingSuggestions: Boolean
}
