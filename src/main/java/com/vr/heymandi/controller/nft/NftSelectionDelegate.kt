/*
 * Callback for a list item click, given by its adapter position.
 */
package com.vr.heymandi.controller.nft

interface NftSelectionDelegate {
    fun onItemClicked(position: Int)
}
