/*
 * Callbacks a host implements to receive card taps, more-button taps and create-tile taps.
 */
package com.vr.heymandi.controller.zlip

import com.vr.heymandi.controller.zlip.model.ZlipItem

interface VoizePreviewListener {
    fun onVoizePreviewItemClicked(voize: ZlipItem)
    fun onVoizePreviewItemMoreClicked(position: Int, voize: ZlipItem)
    fun onCreateVoizeClicked()
}
