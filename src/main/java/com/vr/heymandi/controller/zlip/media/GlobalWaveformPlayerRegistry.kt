package com.vr.heymandi.controller.zlip.media

import java.lang.ref.WeakReference

/**
 * When a [WaveformPlayerController] requests play, every other registered
 * controller is paused first.
 *
 * Uses [WeakReference] so destroyed controllers don't leak.
 */
object GlobalWaveformPlayerRegistry {

    private val controllers = mutableSetOf<WeakReference<WaveformPlayerController>>()

    fun onPlayRequested(requestor: WaveformPlayerController) {
        // An explicit iterator lets cleared references be removed during the loop without
        // ConcurrentModificationException.
        val iterator = controllers.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next()
            val controller = ref.get()
            if (controller == null) {
                iterator.remove()
                continue
            }
            // Identity check, so only the requestor keeps playing.
            if (controller !== requestor) controller.pause()
        }
        // Make sure the requestor is in the set too.
        controllers.add(WeakReference(requestor))
    }

}
