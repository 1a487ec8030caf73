package com.vr.heymandi.controller.zlip.view

/**
 * Picks which drawable family WaveformPresets.background returns for a color.
 */
enum class WaveformBackgroundShape {
    R12,   // preview
    R8,    // floating player
    RECT   // player
}
